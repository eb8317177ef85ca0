package se.yo.android.bloglovincore.adaptor.sidebarAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.ActionMenuView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogGroupItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogItem;

/**
 * Sidebar groups and blogs in each group group adapter.
 */
public class SidebarBlogGroupAdapter extends BaseSidebarBlogGroupAdapter {

    // Blogs unread list of current group.
    private ArrayList<SidebarBlogItem> unreadBlogs;

    // Blogs already read list of current group.
    private ArrayList<SidebarBlogItem> readBlogs;

    // Blog group item, capable of tracking: 1. group name; 2. number of blogs; 3. the read and unread blogs lists.
    private SidebarBlogGroupItem sidebarBlogGroupItem;
    private View.OnClickListener onClickListener;

    /**
     * Constructor.
     * @param context Context, from the sidebar view.
     */
    public SidebarBlogGroupAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    public String getName() {
        if (sidebarBlogGroupItem != null) {
            return sidebarBlogGroupItem.getName();
        } else {
            return "";
        }
    }

    // Type includes Dividers (blog/blog group), All, and blog items.
    @Override
    public int getItemViewType(int position) {
        int type;

        if (position == 0 || position == 2) {
            type = VIEW_TYPE_DIVIDER;
        } else if (position == 1) {
            type = VIEW_TYPE_ITEM_BLOG_GROUP_ALL;
        } else {
            type = VIEW_TYPE_ITEM_BLOG;
        }
        return type;
    }

    // Includes dividers, all and blogs.
    @Override
    public int getViewTypeCount() {
        return 3;
    }


    // Blogs number of the current group.
    @Override
    public int getCount() {
        // Includes two dividers and the "All" tab.
        return 3 + sidebarBlogGroupItem.getNumBlog();
    }


    // Get the blog at current position.
    @Override
    public Object getItem(int position) {
        Object requestItem;

        if (position == 0 || position == 2) {
            requestItem = null;
        } else if (position == 1) {
            requestItem = sidebarBlogGroupItem;
        } else {
            int itemIndex = position - 3;
            if (itemIndex < unreadBlogs.size()) {
                requestItem = unreadBlogs.get(itemIndex);
            } else {
                requestItem = readBlogs.get(itemIndex - unreadBlogs.size());
            }
        }

        return requestItem;
    }

    // No Ids needed.
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Maps browse blog information to corresponding UI based on its type: divider, blog item or group item.
     * @param position Position of the item in the list.
     * @param view View to be displayed on screen.
     * @param parent Parent view group.
     * @return Inflated UI for BlogProfile.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_ITEM_BLOG || viewType == VIEW_TYPE_ITEM_BLOG_GROUP_ALL) {

            // Set up the item view, and item holder, in order to show UI.
            TextView tvSidebar;
            TextView tvUnReadCounter;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.sidebar_item, parent, false);

                tvSidebar = (TextView) view.findViewById(R.id.tv_title);
                tvUnReadCounter = (TextView) view.findViewById(R.id.tv_unread_count);
                view.setTag(new SidebarItemViewHolder(tvSidebar, tvUnReadCounter));

            } else {
                SidebarItemViewHolder holder = (SidebarItemViewHolder) view.getTag();
                tvSidebar = holder.getTvSidebar();
                tvUnReadCounter = holder.getTvUnReadCounter();
            }

            if (viewType == VIEW_TYPE_ITEM_BLOG) {
                // The item is a blog.
                SidebarBlogItem item = (SidebarBlogItem) this.getItem(position);
                String title = item.getName();
                int count = item.getUnreadCount();
                String countTxt = "";
                if (count > 0) {
                    countTxt = String.valueOf(count);
                }
                tvSidebar.setText(title);
                tvUnReadCounter.setText(countTxt);

            } else {
                // The item is the group.
                SidebarBlogGroupItem item = (SidebarBlogGroupItem) this.getItem(position);

                tvSidebar.setText("All");
                tvUnReadCounter.setText(String.valueOf(item.getUnreadCount()));
            }

            if (position == highLightedPosition) {
                tvSidebar.setTextColor(context.getResources().getColor(R.color.btnFollowUnchecked));
                tvSidebar.setTypeface(null, Typeface.BOLD);
            } else {
                tvSidebar.setTextColor(Color.BLACK);
                tvSidebar.setTypeface(null, Typeface.NORMAL);
            }

        } else if (viewType == VIEW_TYPE_DIVIDER) {
            SidebarDividerHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.sidebar_divider, parent, false);
                TextView divider = (TextView) view.findViewById(R.id.tv_title);
                ActionMenuView actionMenuView = (ActionMenuView) view.findViewById(R.id.amvMenu);
                actionMenuView.setOnClickListener(this.onClickListener);
                holder = new SidebarDividerHolder(divider, actionMenuView);
                view.setTag(holder);

            } else {
                holder = (SidebarDividerHolder) view.getTag();
            }
            if (position == 0) {
                holder.getTvDivider().setText(getName());
                holder.getTvDivider().setVisibility(View.VISIBLE);
                holder.actionMenuView.setVisibility(View.VISIBLE);
            } else {
                holder.getTvDivider().setVisibility(View.GONE);
                holder.actionMenuView.setVisibility(View.GONE);
            }

        }
        return view;
    }

    /**
     * Replaces the shown group and its read and unread blogs.
     * @param sidebarBlogGroupItem Group to show.
     */
    public void updateData(SidebarBlogGroupItem sidebarBlogGroupItem) {
        this.sidebarBlogGroupItem = sidebarBlogGroupItem;
        this.readBlogs = this.sidebarBlogGroupItem.getReadBlog();
        this.unreadBlogs = this.sidebarBlogGroupItem.getUnreadBlogs();
        notifyDataSetChanged();
    }
}
