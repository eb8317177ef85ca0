/*
 * Feed entry wrapping a blog post, tagged post. It takes its unique id from the post when one is
 * present, and falls back to the post's last activity id when its own activity id is missing.
 */
package se.yo.android.bloglovincore.entity.feed;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;

public class PostFeedObject extends BaseFeedObject {

    private BlogPost blogPost;

    public PostFeedObject(BlogPost blogPost, String id, Inclusion inclusion,String metaId, String activityId) {
        super(FeedEntityType.post, id, inclusion, metaId, activityId);
        this.blogPost = blogPost;
    }

    public BlogPost getBlogPost() {
        return blogPost;
    }

    public void setBlogPost(BlogPost blogPost) {
        this.blogPost = blogPost;
    }

    @Override
    public long getUniqueItemId() {
        // Uses the post's id when a post is set, otherwise the inherited id.
        return blogPost != null ? blogPost.getUniqueItemId() : super.getUniqueItemId();
    }

    @Override
    public String getActivityId() {
        // Order of choice: its own activity id if non-null and non-empty, else the post's last
        // activity id if a post exists and that id is non-empty, else the empty string. Example:
        // own id null and the post's last id a5 give a5.
        return activityId != null && !activityId.isEmpty() ? activityId :
           ( blogPost != null && !blogPost.getLastActivityId().equalsIgnoreCase("" ) ? blogPost.getLastActivityId() : "" );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PostFeedObject)) return false;
        if (!super.equals(o)) return false;

        PostFeedObject that = (PostFeedObject) o;

        return blogPost != null ? blogPost.equals(that.blogPost) : that.blogPost == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (blogPost != null ? blogPost.hashCode() : 0);
        return result;
    }
}
