/*
 * User-with-post notification whose type code is fixed at 7; id and avatar come from the follower,
 * and the secondary avatar comes from the post thumbnail.
 */
package se.yo.android.bloglovincore.entity.notification.me;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.notification.BaseUserWithPostNotification;
import se.yo.android.bloglovincore.entity.person.Follower;

public class NotificationLovesYourPost extends BaseUserWithPostNotification {

    public NotificationLovesYourPost(String id, long dateLong, Follower follower, BlogPost blogPost) {
        super(id, dateLong, 7, follower, blogPost);
    }
}
