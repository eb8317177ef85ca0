/*
 * Deep link to a post's discussion thread, keyed by post id; it adds no fields, so parceling uses
 * the base id-then-token-bundle layout.
 */
package se.yo.android.bloglovincore.entity.deepLinkingEntity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentDeepLinkingObject extends BaseDeepLinkingObject implements Parcelable {

    /**
     * Takes the post id first and the token bundle second, the reverse of the base constructor's
     * order.
     */
    public CommentDeepLinkingObject(String pid, String tokenBundle) {
        super(tokenBundle, pid);
    }

    protected CommentDeepLinkingObject(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Example: id 7 with bundle t gives discussion/7?tb=t; an empty bundle leaves only
        // discussion/7.
        return String.format("bloglovin://bloglovin.com/discussion/%s",id)
                .concat((tokenBundle == null || tokenBundle.isEmpty()) ? "" : "?tb="+tokenBundle);
    }

    public static final Creator<CommentDeepLinkingObject> CREATOR = new Creator<CommentDeepLinkingObject>() {
        @Override
        public CommentDeepLinkingObject createFromParcel(Parcel source) {
            return new CommentDeepLinkingObject(source);
        }

        @Override
        public CommentDeepLinkingObject[] newArray(int size) {
            return new CommentDeepLinkingObject[size];
        }
    };
}
