/*
 * Subclasses the platform underline span so it can be rebuilt from a Parcel. Its CREATOR returns
 * this subclass rather than the base type.
 */
package se.yo.android.bloglovincore.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.UnderlineSpan;

public class UnderLineSpan extends UnderlineSpan {

    public UnderLineSpan() {
    }

    /**
     * Used only by CREATOR; the base constructor reads the span's state back from the parcel.
     */
    private UnderLineSpan(Parcel src) {
        super(src);
    }

    public static final Parcelable.Creator<UnderLineSpan> CREATOR = new Parcelable.Creator<UnderLineSpan>() {
        @Override
        public UnderLineSpan createFromParcel(Parcel source) {
            return new UnderLineSpan(source);
        }

        @Override
        public UnderLineSpan[] newArray(int size) {
            return new UnderLineSpan[size];
        }
    };
}
