package se.yo.android.bloglovincore.adaptor.sidebarAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.caching.sharedPreferences.SPConfigure;
import se.yo.android.bloglovincore.entity.sidebar.SidebarActionItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBaseItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogGroupItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarPlaceHolderItem;
import se.yo.android.bloglovincore.singleton.BloglovinSidebar;

/**
 * Sidebar main view adapter.
 */
public class SidebarMainAdapter extends BaseSidebarBlogGroupAdapter {

    // All sidebar action items.
    private final ArrayList<SidebarBaseItem> sidebarBaseItems;


    /**
     * Constructor.
     * @param context Context, from the sidebar view.
     * @param sidebarBlogItems List of blogs directly follows by this user.
     * @param sidebarBlogGroupItems List of blog groups this user has on his/her sidebar.
     */
    public SidebarMainAdapter(Context context, ArrayList<SidebarBlogItem> sidebarBlogItems,
                              ArrayList<SidebarBlogGroupItem> sidebarBlogGroupItems) {
        this.context = context;
        sidebarBaseItems = new ArrayList<>();
        this.updateSidebar(sidebarBlogItems, sidebarBlogGroupItems);

        highLightedPosition = SPConfigure.getFeedType() == 3 ? 1 : 2;
    }

    public void updateSidebar(ArrayList<SidebarBlogItem> sidebarBlogItems,
                              ArrayList<SidebarBlogGroupItem> sidebarBlogGroupItems) {
        sidebarBaseItems.clear();
        sidebarBaseItems.add(new SidebarPlaceHolderItem(SidebarPlaceHolderItem.SidebarPlaceHolder.ME));
        sidebarBaseItems.add(new SidebarActionItem(BloglovinSidebar.numUnread, SidebarActionItem.SidebarAction.MY_FEED));
        sidebarBaseItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.SAVED_POSTS, true, true));
        sidebarBaseItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.ACTIVITY, true, true));
        sidebarBaseItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.POPULAR_POSTS, true, true));
        sidebarBaseItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.TOP_BLOGS, true, true));

        if (sidebarBlogGroupItems != null && sidebarBlogGroupItems.size() > 0) {
            sidebarBaseItems.add(new SidebarPlaceHolderItem(SidebarPlaceHolderItem.SidebarPlaceHolder.GROUPS));
            sidebarBaseItems.addAll(sidebarBlogGroupItems);
        }

        if (sidebarBlogItems != null && sidebarBlogItems.size() > 0) {
            sidebarBaseItems.add(new SidebarPlaceHolderItem(SidebarPlaceHolderItem.SidebarPlaceHolder.BLOGS));
            sidebarBaseItems.addAll(sidebarBlogItems);
        }

        sidebarBaseItems.add(new SidebarPlaceHolderItem(SidebarPlaceHolderItem.SidebarPlaceHolder.SETTINGS));
        sidebarBaseItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.SETTING, false, false));
        sidebarBaseItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.SEND_FEEDBACK, false, false));

        notifyDataSetChanged();
    }


    // Number of all the sidebar items.
    @Override
    public int getCount() {
        return sidebarBaseItems.size();
    }

    // Get sidebar item at a certain position.
    @Override
    public Object getItem(int position) {
        return sidebarBaseItems.get(position);
    }

    // Types including: (1) Dividers (placeholders). (2) Items (blog/blog group/actions).
    @Override
    public int getItemViewType(int position) {
        SidebarBaseItem item = (SidebarBaseItem) this.getItem(position);
        return (item instanceof SidebarPlaceHolderItem) ? VIEW_TYPE_DIVIDER : VIEW_TYPE_ITEM_BLOG_GROUP;
    }

    // Number of total view item types, divider and item.
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // No ID map is needed.
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Maps sidebar information to corresponding UI.
     * @param position Position of the item in the list.
     * @param view View to be displayed on screen.
     * @param parent Parent view group.
     * @return Inflated UI for BlogProfile.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        SidebarBaseItem item = (SidebarBaseItem) this.getItem(position);

        if (this.getItemViewType(position) == VIEW_TYPE_ITEM_BLOG_GROUP) {
            // Item view is used for: blog, blog group, and all action items.

            TextView tvSidebar;
            TextView tvUnReadCounter;
            if (view == null) {
                // If it is not a view holder reused, set up the view holder and inflate the view.
                view = LayoutInflater.from(context).inflate(R.layout.sidebar_item, parent, false);

                tvSidebar = (TextView) view.findViewById(R.id.tv_title);
                tvUnReadCounter = (TextView) view.findViewById(R.id.tv_unread_count);

                view.setTag(new SidebarItemViewHolder(tvSidebar, tvUnReadCounter));
            } else {
                // View holder reused.
                SidebarItemViewHolder holder = (SidebarItemViewHolder) view.getTag();
                tvSidebar = holder.getTvSidebar();
                tvUnReadCounter = holder.getTvUnReadCounter();
            }

            String title = item.getName();
            if (!(item instanceof SidebarActionItem)) {

                // Item is blog or group item.
                int count = item.getNumUnread();
                String countTxt = "";
                if (count > 0) {
                    countTxt += count;
                }
                tvSidebar.setText(title);
                tvUnReadCounter.setText(countTxt);
                tvSidebar.setTypeface(null, Typeface.NORMAL);

                if (position == highLightedPosition) {
                    tvSidebar.setTextColor(context.getResources().getColor(R.color.btnFollowUnchecked));
                    tvSidebar.setTypeface(null, Typeface.BOLD);
                } else {
                    tvSidebar.setTextColor(Color.BLACK);
                    tvSidebar.setTypeface(null, Typeface.NORMAL);
                }
            } else if (((SidebarActionItem) item).sidebarAction == SidebarActionItem.SidebarAction.MY_FEED ||
                        ((SidebarActionItem) item).sidebarAction == SidebarActionItem.SidebarAction.SMART_FEED) {
                    int count = item.getNumUnread();
                    String countTxt = "";
                    if (count > 0) {
                        countTxt += count;
                    }
                    tvSidebar.setText(title);
                    tvUnReadCounter.setText(countTxt);
                    tvSidebar.setTypeface(null, Typeface.BOLD);
                    if (position == highLightedPosition) {
                        tvSidebar.setTextColor(context.getResources().getColor(R.color.btnFollowUnchecked));
                        tvSidebar.setTypeface(null, Typeface.BOLD);
                    } else {
                        tvSidebar.setTextColor(Color.BLACK);
                    }
            } else {

                // Item is action item except FEED, bolded or not decided by isBolded.
                tvSidebar.setText(item.getName());
                tvUnReadCounter.setText("");

                if (((SidebarActionItem) item).isBolded) {
                    tvSidebar.setTypeface(null, Typeface.BOLD);
                } else {
                    tvSidebar.setTypeface(null, Typeface.NORMAL);
                }

                tvSidebar.setTextColor(Color.BLACK);
            }

        } else if (this.getItemViewType(position) == VIEW_TYPE_DIVIDER) {

            // Item is a divider placeholder.
            TextView tvSidebar;
            if (view == null) {
                // If view is not reused, inflate it and set the view holder.
                view = LayoutInflater.from(context).inflate(R.layout.sidebar_divider, parent, false);
                tvSidebar = (TextView) view.findViewById(R.id.tv_title);
                view.setTag(new SidebarDividerHolder(tvSidebar));
            } else {
                // View holder reused.
                SidebarDividerHolder holder = (SidebarDividerHolder) view.getTag();
                tvSidebar = holder.getTvDivider();
            }

            tvSidebar.setText(item.getName());
            tvSidebar.setTypeface(null, Typeface.NORMAL);
        }

        return view;
    }

}
