/*
 * Deep link to a user profile, rendered as @ followed by the id; parceling uses the base
 * id-then-token-bundle layout.
 */
package se.yo.android.bloglovincore.entity.deepLinkingEntity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserNameDeepLinkingObject  extends BaseDeepLinkingObject implements Parcelable {

    /**
     * The uid parameter is stored as the base id and is the value rendered after @.
     */
    public UserNameDeepLinkingObject(String uid, String tokenBundle) {
        super(tokenBundle, uid);
    }

    public UserNameDeepLinkingObject(Parcel in) {
        super(in);
    }

    @Override
    public String toString() {
        // Example: id u1 with bundle b gives @u1?tb=b; a null bundle gives just @u1.
        return String.format("bloglovin://bloglovin.com/@%s",id)
                .concat((tokenBundle == null || tokenBundle.isEmpty()) ? "" : "?tb="+tokenBundle);
    }

    public static final Creator<UserNameDeepLinkingObject> CREATOR = new Creator<UserNameDeepLinkingObject>() {
        @Override
        public UserNameDeepLinkingObject createFromParcel(Parcel source) {
            return new UserNameDeepLinkingObject(source);
        }

        @Override
        public UserNameDeepLinkingObject[] newArray(int size) {
            return new UserNameDeepLinkingObject[size];
        }
    };
}
