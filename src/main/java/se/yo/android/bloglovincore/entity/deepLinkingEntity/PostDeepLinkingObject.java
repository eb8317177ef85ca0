/*
 * Formats a post's deep-link URI from its blog id and the inherited id and token bundle.
 */
package se.yo.android.bloglovincore.entity.deepLinkingEntity;

public class PostDeepLinkingObject extends BaseDeepLinkingObject {
    @SuppressWarnings("unused")
    public final String blogId;

    public PostDeepLinkingObject(String postId, String blogId, String tokenBundle) {
        super(tokenBundle, postId);
        this.blogId = blogId;
    }

    @Override
    public String toString() {
        return String.format("bloglovin://bloglovin.com/blogs/%s/%s", blogId, id)
                .concat((tokenBundle == null || tokenBundle.isEmpty()) ? "" : "?tb=" + tokenBundle);
    }
}
