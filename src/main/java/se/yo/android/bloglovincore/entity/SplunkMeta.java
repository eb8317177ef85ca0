/*
 * Carries analytics tags for a blog or post (blog id, post id, page type, feed type and an enum
 * kind) and moves them through Android parcels. writeToParcel stores the five values as strings in
 * a fixed order, and the Parcel constructor reads them back in that same order. Adding or
 * reordering a field therefore means changing both together.
 */
package se.yo.android.bloglovincore.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SplunkMeta implements Parcelable {

    public String blogId = null;
    public String postId = null;
    public String pageType = null;
    public String feedType = null;
    public SplunkType splunkType;

    public static final Parcelable.Creator<SplunkMeta> CREATOR = new Parcelable.Creator<SplunkMeta>() {
        public SplunkMeta createFromParcel(Parcel in) {
            return new SplunkMeta(in);
        }

        public SplunkMeta[] newArray(int size) {

            return new SplunkMeta[size];
        }
    };

    public SplunkMeta(Parcel parcel) {
        this.blogId = parcel.readString();
        this.postId = parcel.readString();
        this.pageType = parcel.readString();
        this.feedType = parcel.readString();
        // The enum travels as its name. A null type was written as the text "null", which matches
        // no constant, so it reads back as null.
        this.splunkType = SplunkType.fromString(parcel.readString());
    }

    public SplunkMeta(String blogId, String postId, String pageType, String feedType, SplunkType splunkType) {
        this.blogId = blogId;
        this.postId = postId;
        this.pageType = pageType;
        this.feedType = feedType;
        this.splunkType = splunkType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.blogId);
        parcel.writeString(this.postId);
        parcel.writeString(this.pageType);
        parcel.writeString(this.feedType);
        // String.valueOf turns a null type into the text "null" rather than throwing.
        parcel.writeString(String.valueOf(this.splunkType));
    }

    public enum SplunkType {
        A, B, C;

        /**
         * Compares against each constant name ignoring case, so "b" gives B. Null or unmatched
         * text gives null.
         */
        public static SplunkType fromString(String s) {
        SplunkType ret = null;
        if (s != null) {
            for (SplunkType type : values()) {
                if (s.equalsIgnoreCase(String.valueOf(type))) {
                    ret = type;
                    break;
                }
            }
        }
        return ret;
    }
    }
}
