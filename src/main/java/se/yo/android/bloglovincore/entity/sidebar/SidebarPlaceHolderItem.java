/*
 * Sidebar entry with id "0" and no unread count; its label is looked up from a string resource
 * each time it is read.
 */
package se.yo.android.bloglovincore.entity.sidebar;

import se.yo.android.bloglovincore.model.api.Api;

public class SidebarPlaceHolderItem extends SidebarBaseItem {
    private int placeHolderValue;

    public SidebarPlaceHolderItem(int name){
        super(0, "0");
        placeHolderValue = name;
    }

    @Override
    public String getName() {
        return Api.context.getResources().getString(placeHolderValue);
    }
}
