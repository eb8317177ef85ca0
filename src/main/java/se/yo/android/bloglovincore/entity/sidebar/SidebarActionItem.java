/*
 * Turns one fixed sidebar action into a sidebar row. The name, icon and whether the row can be
 * highlighted all come from the wrapped SidebarAction constant, and only the unread count varies
 * per instance. Clicks are reported through SidebarActionListener with the item itself.
 */
package se.yo.android.bloglovincore.entity.sidebar;

import android.support.annotation.DrawableRes;

import se.yo.android.bloglovin.R;

public class SidebarActionItem extends SidebarBaseItem {
    public final SidebarAction sidebarAction;

    public SidebarActionItem(SidebarAction sidebarAction) {
        // Zero unread count and an empty id; the action alone identifies the row.
        super(0, "");
        this.sidebarAction = sidebarAction;
    }

    public SidebarActionItem( int numUnread, SidebarAction sidebarAction) {
        super(numUnread, "");
        this.sidebarAction = sidebarAction;
    }

    @Override public String getName() {
        // The enum's toString gives the display text, such as "Settings".
        return sidebarAction.toString();
    }

    public boolean getIsHighlightable() {
        return sidebarAction.isHighlightable;
    }

    @Override public int getIconDrawableId() {
        return sidebarAction.iconRes;
    }

    public static interface SidebarActionListener {
        public void onSidebarActionClick(SidebarActionItem sidebarActionItem);
    }

    /**
     * @return a unique id for this action
     */
    @Override
    public long getUniqueItemId() {
        // Keyed on the display text, so "My Feed" gives the hash of "SidebarActionMy Feed"
        // whatever the unread count.
        return ("SidebarAction" + sidebarAction.text).hashCode();
    }

    public static enum SidebarAction {

        MY_FEED("My Feed", R.drawable.ic_feed, true),
        SAVED_POSTS("My Profile", R.drawable.ic_my_profile, true),
        POPULAR_POSTS("Explore", R.drawable.ic_explore, true),
        SEND_FEEDBACK("Send Feedback", R.drawable.ic_feedback, false),
        SETTING("Settings", R.drawable.ic_settings, false),
        ACTIVITY("Activity", R.drawable.ic_activity, true),
        CREATE_POST("Create Post", R.drawable.ic_create_post, false);
        ;
        /**
         * True for MY_FEED, SAVED_POSTS, POPULAR_POSTS and ACTIVITY, and false for the rest.
         */
        public final boolean isHighlightable;
        @DrawableRes private final int iconRes;

        private final String text;

        private SidebarAction(String t, @DrawableRes int iconRes, boolean isHighlightable) {
            text = t;
            this.iconRes = iconRes;
            this.isHighlightable = isHighlightable;
        }

        public String toString() {
            return text;
        }
    }
}
