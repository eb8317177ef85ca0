/*
 * User-with-post notification with type code fixed at 9; the follower gives the primary id and
 * avatar, and the post thumbnail gives the secondary avatar.
 */
package se.yo.android.bloglovincore.entity.notification;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.person.Follower;

public class NotificationPublishFirstTime extends BaseUserWithPostNotification {

    public NotificationPublishFirstTime(String id, long dateLong, Follower follower, BlogPost blogPost) {
        super(id, dateLong, 9, follower, blogPost);
    }

}
