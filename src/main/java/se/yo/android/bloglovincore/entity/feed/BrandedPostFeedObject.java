/*
 * Feed entry for a sponsored post, tagged nativeBrandPost. It can be created empty and filled
 * through the setter, or made with build, which returns null instead of an entry when no sponsor
 * post is given. Its unique id and equality follow the sponsor post when one is set.
 */
package se.yo.android.bloglovincore.entity.feed;

import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;
import se.yo.android.bloglovincore.entity.nativeBrandPost.SponsorPost;

public class BrandedPostFeedObject extends BaseFeedObject {

    public SponsorPost nativeBrandPost;

    /**
     * Leaves nativeBrandPost null, so getUniqueItemId uses the inherited id until the setter is
     * called.
     */
    public BrandedPostFeedObject(String id, Inclusion inclusion, String metaId,String activityId) {
        super(FeedEntityType.nativeBrandPost, id, inclusion, metaId, activityId);
    }

    /**
     * Returns null for a null sponsorPost, so callers get either a populated entry or nothing. Its
     * parameters put id before the sponsor post, while the constructor it calls takes the sponsor
     * post first.
     */
    public static BrandedPostFeedObject build(String id, SponsorPost sponsorPost, Inclusion inclusion, String metaId, String activityId) {
        BrandedPostFeedObject brandedPostFeedObject = null;
        if (sponsorPost != null) {
            brandedPostFeedObject = new BrandedPostFeedObject(sponsorPost,id, inclusion, metaId,activityId);
        }
        return brandedPostFeedObject;
    }

    public BrandedPostFeedObject(SponsorPost nativeBrandPost, String id, Inclusion inclusion,String metaId, String activityId) {
        super(FeedEntityType.nativeBrandPost, id, inclusion, metaId,activityId);
        this.nativeBrandPost = nativeBrandPost;
    }

    public SponsorPost getNativeBrandPost() {
        return nativeBrandPost;
    }

    public void setNativeBrandPost(SponsorPost nativeBrandPost) {
        this.nativeBrandPost = nativeBrandPost;
    }

    @Override
    public long getUniqueItemId() {
        // Uses the sponsor post's id if one is set, otherwise the inherited id.
        return nativeBrandPost != null ? nativeBrandPost.getUniqueItemId() : super.getUniqueItemId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BrandedPostFeedObject)) return false;
        if (!super.equals(o)) return false;

        BrandedPostFeedObject that = (BrandedPostFeedObject) o;

        // Two entries that both have a null sponsor post compare equal here, provided the
        // inherited check passes.
        return nativeBrandPost != null ? nativeBrandPost.equals(that.nativeBrandPost) : that.nativeBrandPost == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (nativeBrandPost != null ? nativeBrandPost.hashCode() : 0);
        return result;
    }
}
