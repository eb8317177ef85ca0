/*
 * Sidebar entry whose label comes from a string resource, or from a name set later when the
 * resource is -1.
 */
package se.yo.android.bloglovincore.entity.sidebar;

import se.yo.android.bloglovincore.model.api.Api;

public class MyProfileMeItem extends SidebarBaseItem {
    
    //lets either handle string res or name
    public final int stringResource;
    private String name;
    
    /**
     * The id is the resource number as text, and the unread count starts at zero.
     */
    public MyProfileMeItem(int title) {
        super(0, String.valueOf(title));
        stringResource = title;
    }
    
    public String getName() {
        return stringResource != -1 ? Api.context.getString(stringResource) : name; 
    }

    public void setName(String name) {
        this.name = name;
    }
}
