package se.yo.android.bloglovincore.entity.sidebar;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.singleton.BloglovinSidebar;

/**
 * Build the structure of the sidebar
 *
 */
public class SidebarBuilder {

    /**
     * Build the static navigation actions of the sidebar
     * @return The list of actions users can take here
     */
    public static List<SidebarBaseItem> buildSidebarNavigation() {
        // Capacity 4 matches the four items added below.
        final List<SidebarBaseItem> sidebarBaseItems = new ArrayList<>(4);
        // Only My Feed carries an unread count. It is read from BloglovinSidebar.numUnread at
        // build time, so a later change needs a rebuild.
        sidebarBaseItems.add(new SidebarActionItem(BloglovinSidebar.numUnread, SidebarActionItem.SidebarAction.MY_FEED));
        sidebarBaseItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.SAVED_POSTS));
        sidebarBaseItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.ACTIVITY));
        sidebarBaseItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.POPULAR_POSTS));
        return sidebarBaseItems;
    }

    /**
     * Build the components for the Settings section of the sidebar
     * @return A list of components
     */
    public static List<SidebarBaseItem> buildSidebarSetting() {
        // The header placeholder comes first, followed by its two actions.
        final List<SidebarBaseItem> sidebarBaseItems = new ArrayList<>(3);
        sidebarBaseItems.add(new SidebarPlaceHolderItem(SidebarPlaceHolderItem.SidebarPlaceHolder.SETTINGS));
        sidebarBaseItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.SETTING));
        sidebarBaseItems.add(new SidebarActionItem(SidebarActionItem.SidebarAction.SEND_FEEDBACK));
        return sidebarBaseItems;
    }
}
