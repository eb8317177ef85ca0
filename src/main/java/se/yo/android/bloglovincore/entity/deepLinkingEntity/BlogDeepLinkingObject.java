/*
 * Deep link to a blog profile, with the blog id placed in the path after blogs/; parceling reuses
 * the base two-string layout unchanged.
 */
package se.yo.android.bloglovincore.entity.deepLinkingEntity;

import android.os.Parcel;

public class BlogDeepLinkingObject extends BaseDeepLinkingObject {

    /**
     * Argument order is the reverse of the base constructor: blog id first, then token bundle.
     */
    public BlogDeepLinkingObject(String bid, String tokenBundle) {
        super(tokenBundle, bid);
    }

    public BlogDeepLinkingObject(Parcel in) {
        super(in);
    }

    @Override
    public String toString() {
        // Example: id 42 with token bundle abc gives a path ending blogs/42?tb=abc; a null or
        // empty bundle drops the query part.
        return String.format("bloglovin://bloglovin.com/blogs/%s",id)
                .concat((tokenBundle == null || tokenBundle.isEmpty()) ? "" : "?tb="+tokenBundle);
    }

    public static final Creator<BlogDeepLinkingObject> CREATOR = new Creator<BlogDeepLinkingObject>() {
        public BlogDeepLinkingObject createFromParcel(Parcel source) {
            return new BlogDeepLinkingObject(source);
        }

        public BlogDeepLinkingObject[] newArray(int size) {
            return new BlogDeepLinkingObject[size];
        }
    };
}
