/*
 * Shared base for deep-link targets: it holds an id, which goes to the inherited Item constructor,
 * and an optional token bundle. Both are parceled as two strings, id first and then token bundle.
 * Each subclass renders its link in toString and may append its own fields after these two.
 */
package se.yo.android.bloglovincore.entity.deepLinkingEntity;

import android.os.Parcel;
import android.os.Parcelable;

import se.yo.android.bloglovincore.entity.Item;

public abstract class BaseDeepLinkingObject extends Item implements Parcelable {

    /**
     * Optional; subclasses add it as a tb query parameter only when it is non-null and non-empty.
     */
    public final String tokenBundle;

    protected BaseDeepLinkingObject(String tokenBundle, String id) {
        super(id);
        this.tokenBundle = tokenBundle;
    }

    /**
     * Read order must mirror writeToParcel (id, then token bundle), or the fields swap after a
     * round trip.
     */
    protected BaseDeepLinkingObject(Parcel in) {
        super(in.readString());
        this.tokenBundle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.tokenBundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public abstract String toString();
}
