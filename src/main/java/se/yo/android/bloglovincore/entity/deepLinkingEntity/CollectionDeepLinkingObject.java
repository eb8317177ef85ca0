/*
 * Deep link to a collection, identified by a collection id and a user id that both appear in the
 * path. It writes its own parcel layout (token bundle, id, uid) instead of the base order, so its
 * Parcel constructor must read in that same order.
 */
package se.yo.android.bloglovincore.entity.deepLinkingEntity;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectionDeepLinkingObject extends BaseDeepLinkingObject implements Parcelable {

    public final String uid;

    public CollectionDeepLinkingObject(String cid, String uid, String tokenBundle) {
        super(tokenBundle, cid);
        this.uid = uid;
    }

    protected CollectionDeepLinkingObject(Parcel in) {
        // Java evaluates arguments left to right, so the first string read becomes the token
        // bundle and the second the id for the base (tokenBundle, id) constructor, matching
        // writeToParcel.
        super(in.readString(), in.readString());
        this.uid = in.readString();
    }

    @Override
    public String toString() {
        // Example: id c1, uid u9 and no token bundle give a path ending collections/c1/u9.
        return String.format("bloglovin://bloglovin.com/collections/%s/%s",id, uid)
                .concat((tokenBundle == null || tokenBundle.isEmpty()) ? "" : "?tb="+tokenBundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super.writeToParcel is not called because the base writes id before token bundle, which
        // would not match the constructor's read order.
        dest.writeString(this.tokenBundle);
        dest.writeString(this.id);
        dest.writeString(this.uid);
    }

    public static final Creator<CollectionDeepLinkingObject> CREATOR = new Creator<CollectionDeepLinkingObject>() {
        @Override
        public CollectionDeepLinkingObject createFromParcel(Parcel source) {
            return new CollectionDeepLinkingObject(source);
        }

        @Override
        public CollectionDeepLinkingObject[] newArray(int size) {
            return new CollectionDeepLinkingObject[size];
        }
    };
}
