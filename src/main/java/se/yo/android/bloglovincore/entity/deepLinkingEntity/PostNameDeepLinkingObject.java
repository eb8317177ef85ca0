/*
 * Deep link to a post addressed by user name and post name. The post name is stored as the base
 * id, and the user name is appended to the parcel after the base id and token bundle.
 */
package se.yo.android.bloglovincore.entity.deepLinkingEntity;

import android.os.Parcel;
import android.os.Parcelable;

public class PostNameDeepLinkingObject extends BaseDeepLinkingObject implements Parcelable {

    public final String userName;

    /**
     * Arguments run post name, user name, token bundle; the base constructor receives them as
     * (tokenBundle, postName).
     */
    public PostNameDeepLinkingObject(String postName, String userName , String tokenBundle) {
        super(tokenBundle, postName);
        this.userName = userName;
    }

    protected PostNameDeepLinkingObject(Parcel in) {
        super(in);
        this.userName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the super fields and then userName mirrors the Parcel constructor, which reads
        // super(in) first.
        super.writeToParcel(dest, flags);
        dest.writeString(this.userName);
    }

    @Override
    public String toString() {
        // The user name follows the @ sign: user u1, post p1 and bundle x give @u1/p1?tb=x.
        return String.format("bloglovin://bloglovin.com/@%s/%s",userName, id)
                .concat((tokenBundle == null || tokenBundle.isEmpty()) ? "" : "?tb="+tokenBundle);
    }

    public static final Creator<PostNameDeepLinkingObject> CREATOR = new Creator<PostNameDeepLinkingObject>() {
        @Override
        public PostNameDeepLinkingObject createFromParcel(Parcel source) {
            return new PostNameDeepLinkingObject(source);
        }

        @Override
        public PostNameDeepLinkingObject[] newArray(int size) {
            return new PostNameDeepLinkingObject[size];
        }
    };

}
