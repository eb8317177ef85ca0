/*
 * Deep link to a blog post addressed by post id and blog id. The post id is stored as the base id
 * and the blog id is an extra field. Parceling extends the base layout by appending the blog id
 * after id and token bundle, and the Parcel constructor reads in that same order.
 */
package se.yo.android.bloglovincore.entity.deepLinkingEntity;

import android.os.Parcel;
import android.os.Parcelable;

public class PostIdDeepLinkingObject extends BaseDeepLinkingObject implements Parcelable {

    public final String blogId;

    public PostIdDeepLinkingObject(String postId, String blogId, String tokenBundle) {
        super(tokenBundle, postId);
        this.blogId = blogId;
    }

    protected PostIdDeepLinkingObject(Parcel in) {
        super(in);
        this.blogId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first because the Parcel constructor calls super(in) before it reads
        // blogId.
        super.writeToParcel(dest, flags);
        dest.writeString(this.blogId);
    }

    @Override
    public String toString() {
        // The blog id comes before the post id in the path: post 5 in blog 3 gives blogs/3/5.
        return String.format("bloglovin://bloglovin.com/blogs/%s/%s",blogId, id)
                .concat((tokenBundle == null || tokenBundle.isEmpty()) ? "" : "?tb="+tokenBundle);
    }

    public static final Creator<PostIdDeepLinkingObject> CREATOR = new Creator<PostIdDeepLinkingObject>() {
        @Override
        public PostIdDeepLinkingObject createFromParcel(Parcel source) {
            return new PostIdDeepLinkingObject(source);
        }

        @Override
        public PostIdDeepLinkingObject[] newArray(int size) {
            return new PostIdDeepLinkingObject[size];
        }
    };
}
