/*
 * User-with-post notification whose type code is fixed at 8; id and avatar come from the follower,
 * and the secondary avatar comes from the post thumbnail.
 */
package se.yo.android.bloglovincore.entity.notification.me;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.notification.BaseUserWithPostNotification;
import se.yo.android.bloglovincore.entity.person.Follower;

public class NotificationCommentYourPost extends BaseUserWithPostNotification {

    public NotificationCommentYourPost(String id, long dateLong, Follower follower, BlogPost blogPost) {
        super(id, dateLong, 8, follower, blogPost);
    }
}
