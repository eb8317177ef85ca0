/*
 * Base for notification items: the id goes to Item, plus a timestamp and an int type code passed
 * up by subclasses.
 */
package se.yo.android.bloglovincore.entity.notification;

import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity._Item;

public abstract class BaseNotification extends Item implements _Item {

    public final long dateLong;
    public final int type;

    public BaseNotification(String id, long dateLong, int type) {
        super(id);
        this.dateLong = dateLong;
        this.type = type;
    }

    /**
     * Default avatars are a fixed image URL here and an empty secondary string below; subclasses
     * with a user, post or collection override them.
     */
    public String getPrimaryAvatarUrl() {
        return "https://www.feedreader.example/images/user-default-120-6.png";
    }

    public String getSecondaryAvatar() {
        return "";
    }

}
