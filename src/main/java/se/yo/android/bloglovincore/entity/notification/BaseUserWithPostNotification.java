/*
 * Adds a blog post to the single-user notification; the post's thumbnail replaces the base empty
 * secondary avatar.
 */
package se.yo.android.bloglovincore.entity.notification;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.person.Follower;

public abstract class BaseUserWithPostNotification extends BaseSingleUserNotification {

    protected BlogPost blogPost;

    public BaseUserWithPostNotification(String id, long dateLong, int type, Follower follower, BlogPost blogPost) {
        super(id, dateLong, type, follower);
        this.blogPost = blogPost;
    }

    public BlogPost getBlogPost() {
        return blogPost;
    }

    /**
     * blogPost is dereferenced without a check, so it must be non-null when this is called.
     */
    public String getSecondaryAvatar() {
        return blogPost.getThumbUrl();
    }

}
