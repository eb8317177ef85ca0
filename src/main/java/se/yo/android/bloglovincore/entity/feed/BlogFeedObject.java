/*
 * Feed entry wrapping a blog profile, tagged blog, with the blog id stored as metaId; its unique
 * id and equality follow the wrapped profile when one is set.
 */
package se.yo.android.bloglovincore.entity.feed;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;

public class BlogFeedObject extends BaseFeedObject {

    private BlogProfile blogProfile;

    public BlogFeedObject(BlogProfile blogProfile, String uniqueDbId, Inclusion inclusion, String blogId, String activityId) {
        super(FeedEntityType.blog, uniqueDbId, inclusion, blogId, activityId);
        this.blogProfile = blogProfile;
    }

    public BlogProfile getBlogProfile() {
        return blogProfile;
    }

    public void setBlogProfile(BlogProfile blogProfile) {
        this.blogProfile = blogProfile;
    }

    @Override
    public long getUniqueItemId() {
        // Uses the profile's id when present, so the entry and its profile share an id; falls back
        // to the inherited id when the profile is null.
        return blogProfile != null ? blogProfile.getUniqueItemId() : super.getUniqueItemId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BlogFeedObject)) return false;
        // Equality needs the inherited check and then profiles that are both null or equal;
        // hashCode mixes in the same profile with factor 31 to stay consistent with equals.
        if (!super.equals(o)) return false;

        BlogFeedObject that = (BlogFeedObject) o;

        return blogProfile != null ? blogProfile.equals(that.blogProfile) : that.blogProfile == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (blogProfile != null ? blogProfile.hashCode() : 0);
        return result;
    }
}
