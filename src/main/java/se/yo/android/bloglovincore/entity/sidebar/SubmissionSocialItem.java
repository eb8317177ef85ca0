/*
 * Sidebar entry for a social option, with its own icon and an enabled flag that starts false.
 */
package se.yo.android.bloglovincore.entity.sidebar;

import se.yo.android.bloglovincore.model.api.Api;

public class SubmissionSocialItem extends SidebarBaseItem {
    public final String name;
    public final int icon;
    private boolean isEnabled;
    
    public SubmissionSocialItem(int title, int icon) {
        super(0, String.valueOf(title));
        // The label is resolved once here, so Api.context must be set before construction.
        name = Api.context.getString(title);
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
    
    public int getIconDrawableId() {
        return icon;
    }
}
