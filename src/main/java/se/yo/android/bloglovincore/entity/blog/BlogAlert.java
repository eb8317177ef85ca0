/*
 * Holds an id, a name and an alert-enabled flag, and carries them through Android Parcels.
 * writeToParcel writes the id, then the name, then the flag as a one-element boolean array. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package se.yo.android.bloglovincore.entity.blog;

import android.os.Parcel;
import android.os.Parcelable;

import se.yo.android.bloglovincore.entity.Item;

public class BlogAlert extends Item implements Parcelable  {

	protected boolean isBlogAlertEnabled;
	public final String name;

	public BlogAlert(String id, String name, boolean isBlogAlertEnabled){
		super(id);
		this.isBlogAlertEnabled = isBlogAlertEnabled;
		this.name = name;
	}

	/**
	 * Reads must follow writeToParcel's order exactly. The flag comes back through a one-element
	 * array because it was written as one, and the reading array's length must match the written
	 * length.
	 */
	public BlogAlert(Parcel in) {
		super(in.readString());
		this.name = in.readString();
		boolean[] bs = new boolean[1];
		in.readBooleanArray(bs);
		this.isBlogAlertEnabled = bs[0];
	}

	public boolean isBlogAlertEnabled() {
		return isBlogAlertEnabled;
	}

	public void setBlogAlertEnabled(boolean blogAlertEnabled) {
		isBlogAlertEnabled = blogAlertEnabled;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeBooleanArray(new boolean[]{this.isBlogAlertEnabled});
	}

	public static final Parcelable.Creator<BlogAlert> CREATOR
			= new Parcelable.Creator<BlogAlert>() {
		public BlogAlert createFromParcel(Parcel in) {
			return new BlogAlert(in);
		}

		public BlogAlert[] newArray(int size) {
			return new BlogAlert[size];
		}
	};

}
