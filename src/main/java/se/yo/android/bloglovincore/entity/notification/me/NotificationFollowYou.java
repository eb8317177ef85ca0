/*
 * Single-user notification with type code fixed at 1; the follower supplies the primary id and
 * avatar, and the secondary avatar stays empty.
 */
package se.yo.android.bloglovincore.entity.notification.me;

import se.yo.android.bloglovincore.entity.notification.BaseSingleUserNotification;
import se.yo.android.bloglovincore.entity.person.Follower;

public class NotificationFollowYou extends BaseSingleUserNotification {

    public NotificationFollowYou(String id, long dateLong, Follower follower) {
        super(id, dateLong, 1, follower);
    }

}
