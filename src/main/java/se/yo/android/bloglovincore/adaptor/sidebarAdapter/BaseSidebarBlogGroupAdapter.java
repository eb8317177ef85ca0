package se.yo.android.bloglovincore.adaptor.sidebarAdapter;

import android.content.Context;
import android.support.v7.widget.ActionMenuView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Sidebar base item, includes two subclasses: sidebarItemViewHolder & sidebarDividerHolder.
 */
public abstract class BaseSidebarBlogGroupAdapter extends BaseAdapter {

    // Title for blog and blog group divider.
    protected static final String DIVIDER_TITLE_BLOG = "BLOGS";
    protected static final String DIVIDER_TITLE_BLOG_GROUP = "GROUPS";

    protected static final String VIEW_TYPE_TAG = "TAG";
    // View types in the sidebar list.
    protected static final int VIEW_TYPE_DIVIDER = 0;
    protected static final int VIEW_TYPE_ITEM_BLOG_GROUP = 1;
    protected static final int VIEW_TYPE_ITEM_BLOG = 1;
    protected static final int VIEW_TYPE_ITEM_BLOG_GROUP_ALL = 2;

    // Context, from the activity.
    protected Context context;

    public int highLightedPosition;


    /**
     * Each item of the list comes with a view holder.
     */
    public static class SidebarItemViewHolder {

        // UI components.
        private TextView tvSidebar;
        private TextView tvUnReadCounter;

        // Constructor.
        public SidebarItemViewHolder(TextView tvSidebar, TextView tvUnReadCounter) {
            this.tvSidebar = tvSidebar;
            this.tvUnReadCounter = tvUnReadCounter;
        }

        // Getters and setters.
        public TextView getTvSidebar() {
            return tvSidebar;
        }

        public TextView getTvUnReadCounter() {
            return tvUnReadCounter;
        }
    }

    /**
     * Divider holder for blog/blog group divider in both adapters.
     */
    public static class SidebarDividerHolder {
        public final TextView tvDivider;
        public final ActionMenuView actionMenuView;

        // Constructor for blog group, and main view's title.
        public SidebarDividerHolder(TextView tvDivider) {
            this.tvDivider = tvDivider;
            this.actionMenuView = null;
        }

        // Constructor for blog list, with the group action dropdown.
        public SidebarDividerHolder(TextView tvDivider, ActionMenuView actionMenuView) {
            this.tvDivider = tvDivider;
            this.actionMenuView = actionMenuView;
        }

        // Get the textview instance.
        public TextView getTvDivider() {
            return tvDivider;
        }
    }

    public void setSelectedPosition(int position) {
        if (this.highLightedPosition != position) {
            this.highLightedPosition = position;
            notifyDataSetChanged();
        }
    }

}
