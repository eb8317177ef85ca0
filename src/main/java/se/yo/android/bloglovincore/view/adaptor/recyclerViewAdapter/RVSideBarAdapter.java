/*
 * Turns a list of sidebar items into a RecyclerView with one extra header row at position 0 that
 * is not stored in the list, so every other position maps to sidebarItems at position minus one.
 * getItemViewType picks header, caption or item from that mapping, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder then fills each row by its holder class, reading the
 * signed-in user live for the header. Until setData runs, the list holds only the header.
 */
package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.sidebarViewHolder.SidebarHeaderViewHolder;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.entity.sidebar.SidebarActionItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBaseItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogGroupItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarPlaceHolderItem;
import se.yo.android.bloglovincore.singleton.BloglovinSidebar;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.image.ImageLoaderHelper;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.sidebarViewHolder.BaseSidebarViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.sidebarViewHolder.SidebarBlogViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.sidebarViewHolder.SidebarPlaceholderViewHolder;

/**
 * Sidebar list: [signed-in user's header, actions..., groups caption, blog groups..., blogs caption, blogs..., settings
 * actions...]. A section and its caption are left out when it has no items. Action, blog and group
 * rows share one click listener and carry their item under the R.id.preference_key tag.
 */
public class RVSideBarAdapter extends RecyclerView.Adapter<BaseSidebarViewHolder> {
    /**
     * onCreateViewHolder builds a clickable item row for any view type other than 0 and 2.
     */
    private static final int PLACEHOLDER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;
    private static final int HEADER_VIEW_TYPE = 2;

    private final View.OnClickListener sidebarOnClickListener;
    /**
     * Index i here is adapter position i + 1; the header has no entry.
     */
    private final List<SidebarBaseItem> sidebarItems = new ArrayList<>();

    public RVSideBarAdapter(View.OnClickListener sidebarOnClickListener) {
        this.sidebarOnClickListener = sidebarOnClickListener;
    }

    /**
     * Rebuilds the whole list from the given blogs and groups and redraws it. The lists are copied,
     * so later changes to them are not shown until the next call.
     */
    public void setData(List<SidebarBlogItem> sidebarBlogItems, List<SidebarBlogGroupItem> sidebarBlogGroupItems) {
        // Clearing first makes each call replace the list rather than append to it. The MY_FEED
        // unread count is read from BloglovinSidebar at this moment, so a later change to it is
        // not shown until setData runs again.
        sidebarItems.clear();
        // The actions the old SidebarMainAdapter listed; FeedActivity.onSidebarActionClick runs them.
        sidebarItems.add(new SidebarActionItem(BloglovinSidebar.numUnread, SidebarActionItem.SidebarAction.MY_FEED));
        sidebarItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.SAVED_POSTS));
        sidebarItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.ACTIVITY));
        sidebarItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.POPULAR_POSTS));
        sidebarItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.CREATE_POST));
        // A null or empty list adds neither the caption nor any rows.
        if (sidebarBlogGroupItems != null && sidebarBlogGroupItems.size() > 0) {
            sidebarItems.add(new SidebarPlaceHolderItem(R.string.sidebar_groups));
            sidebarItems.addAll(sidebarBlogGroupItems);
        }
        if (sidebarBlogItems != null && sidebarBlogItems.size() > 0) {
            sidebarItems.add(new SidebarPlaceHolderItem(R.string.sidebar_blogs));
            sidebarItems.addAll(sidebarBlogItems);
        }
        // The settings actions are added after both optional sections, so they always close the
        // list.
        sidebarItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.SETTING));
        sidebarItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.SEND_FEEDBACK));
        // A full redraw, since any row may have moved.
        notifyDataSetChanged();
    }

    @Override
    public BaseSidebarViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        BaseSidebarViewHolder holder;
        View v;
        if (viewType == HEADER_VIEW_TYPE) {
            v = LayoutInflater.from(context).inflate(R.layout.vh_sidebar_header, viewGroup, false);
            holder = new SidebarHeaderViewHolder(v);
        } else if (viewType == PLACEHOLDER_VIEW_TYPE) {
            // Captions are not clickable.
            v = LayoutInflater.from(context).inflate(R.layout.vh_sidebar_placeholder, viewGroup, false);
            holder = new SidebarPlaceholderViewHolder(v);
        } else {
            // Action, group and blog rows all share the vh_sidebar layout and
            // SidebarBlogViewHolder, so only the tagged item tells them apart on click.
            v = LayoutInflater.from(context).inflate(R.layout.vh_sidebar, viewGroup, false);
            v.setOnClickListener(sidebarOnClickListener);
            holder = new SidebarBlogViewHolder(v);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; no list entry is read for it.
        if (position == 0) {
            return HEADER_VIEW_TYPE;
        }
        // Example with no groups and three blogs: indices 0 to 4 are actions and 5 is the blogs
        // caption. Position 6 therefore reads index 5 and gives the placeholder type.
        return sidebarItems.get(position - 1) instanceof SidebarPlaceHolderItem ? PLACEHOLDER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(BaseSidebarViewHolder baseHolder, int position) {
        // The holder class set in onCreateViewHolder decides the binding, so it must stay in step
        // with getItemViewType.
        if (baseHolder instanceof SidebarHeaderViewHolder) {
            User user = BloglovinUser.getUser();
            SidebarHeaderViewHolder holder = (SidebarHeaderViewHolder) baseHolder;
            // With no signed-in user, the header views are left unchanged.
            if (user != null) {
                holder.tvName.setText(user.getFirstName());
                holder.tvDescription.setText(user.getAbout());
                ImageLoaderHelper.loadCircularImageUrl(user.getAvatarUrl(), holder.ivIcon, null);
            }
            return;
        }
        // Same position minus one shift as in getItemViewType.
        SidebarBaseItem item = sidebarItems.get(position - 1);
        if (baseHolder instanceof SidebarPlaceholderViewHolder) {
            ((SidebarPlaceholderViewHolder) baseHolder).tvTitle.setText(item.getName());
        } else if (baseHolder instanceof SidebarBlogViewHolder) {
            SidebarBlogViewHolder holder = (SidebarBlogViewHolder) baseHolder;
            holder.tvTitle.setText(item.getName());
            // The counter stays empty when nothing is unread.
            int count = item.getNumUnread();
            holder.tvUnReadCounter.setText(count > 0 ? String.valueOf(count) : "");
            // Read back by SidebarFragment.onClick to open the blog or group feed.
            holder.itemView.setTag(R.id.preference_key, item);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list for the header. The example above has 11 items, so the count is
        // 12; before setData it is 1.
        return sidebarItems.size() + 1;
    }
}
