/*
 * Formats a user's deep-link URI from the inherited id and token bundle.
 */
package se.yo.android.bloglovincore.entity.deepLinkingEntity;

public class UserDeepLinkingObject extends BaseDeepLinkingObject {
    public UserDeepLinkingObject(String id, String tokenBundle) {
        super(tokenBundle, id);
    }

    @Override
    public String toString() {
        return String.format("bloglovin://bloglovin.com/people/%s", id)
                .concat((tokenBundle == null || tokenBundle.isEmpty()) ? "" : "?tb=" + tokenBundle);
    }
}
