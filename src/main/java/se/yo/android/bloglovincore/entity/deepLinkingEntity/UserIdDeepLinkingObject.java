/*
 * Deep link to a user profile by user id, rendered under people/; it carries only the base id and
 * token bundle, so the base parcel layout applies.
 */
package se.yo.android.bloglovincore.entity.deepLinkingEntity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserIdDeepLinkingObject extends BaseDeepLinkingObject implements Parcelable {

    public UserIdDeepLinkingObject(String uid, String tokenBundle) {
        super(tokenBundle, uid);
    }

    public UserIdDeepLinkingObject(Parcel in) {
        super(in);
    }

    @Override
    public String toString() {
        // Example: id 12 with no bundle gives people/12; with bundle k it gives people/12?tb=k.
        return String.format("bloglovin://bloglovin.com/people/%s",id)
                .concat((tokenBundle == null || tokenBundle.isEmpty()) ? "" : "?tb="+tokenBundle);
    }

    public static final Creator<UserIdDeepLinkingObject> CREATOR = new Creator<UserIdDeepLinkingObject>() {
        @Override
        public UserIdDeepLinkingObject createFromParcel(Parcel source) {
            return new UserIdDeepLinkingObject(source);
        }

        @Override
        public UserIdDeepLinkingObject[] newArray(int size) {
            return new UserIdDeepLinkingObject[size];
        }
    };
}
