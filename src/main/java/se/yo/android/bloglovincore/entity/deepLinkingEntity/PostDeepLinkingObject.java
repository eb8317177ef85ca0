package se.yo.android.bloglovincore.entity.deepLinkingEntity;

public class PostDeepLinkingObject extends BaseDeepLinkingObject {
    @SuppressWarnings("unused")
    public final String blogId;

    public PostDeepLinkingObject(String postId, String blogId, String tokenBundle) {
        super(BaseDeepLinkingObject.DEEP_LINKING_TYPE_POST, tokenBundle);
        // The post id becomes the inherited id; the blog id is kept separately.
        this.id = postId;
        this.blogId = blogId;
    }
}
