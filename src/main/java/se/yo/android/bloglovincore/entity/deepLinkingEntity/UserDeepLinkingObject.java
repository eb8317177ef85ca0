package se.yo.android.bloglovincore.entity.deepLinkingEntity;

public class UserDeepLinkingObject extends BaseDeepLinkingObject {
    public UserDeepLinkingObject(String id, String tokenBundle) {
        super(BaseDeepLinkingObject.DEEP_LINKING_TYPE_USER, tokenBundle);
        // Set after super because the base constructor gives Item an empty id.
        this.id = id;
    }
}
