/*
 * Base for sidebar entries: an id, an unread count fixed at construction, an abstract label, and a
 * default icon that subclasses may replace.
 */
package se.yo.android.bloglovincore.entity.sidebar;

import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.R;

abstract public class SidebarBaseItem extends Item{
    protected int numUnread;

    public SidebarBaseItem(int unread, String id) {
        super(id);
        this.numUnread = unread;
    }

    abstract public String getName();

    public int getNumUnread() {
        return numUnread;
    }

    public String getId() {
        return id;
    }

    /**
     * Subclasses such as SubmissionSocialItem override this to supply their own drawable.
     */
    public int getIconDrawableId() {
        //what ever id here
        return R.drawable.ic_sidebar_item_default;
    }
}
