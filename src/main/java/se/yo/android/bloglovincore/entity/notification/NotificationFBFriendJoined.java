/*
 * Single-user notification with type code fixed at 2; the follower supplies its primary id and
 * avatar.
 */
package se.yo.android.bloglovincore.entity.notification;

import se.yo.android.bloglovincore.entity.person.Follower;

public class NotificationFBFriendJoined extends BaseSingleUserNotification {

    public NotificationFBFriendJoined(String id, long dateLong, Follower follower) {
        super(id, dateLong, 2, follower);
    }
}
