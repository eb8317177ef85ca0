/*
 * Adds an image URL to a category and makes it parcelable. The Category parcel constructor runs
 * first and the URL is read after it. writeToParcel must therefore write the name and id in
 * exactly the order that constructor reads them, with the URL last.
 */
package se.yo.android.bloglovincore.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class OnBoardCategory extends Category implements Parcelable {

    public static final Creator<OnBoardCategory> CREATOR = new Creator<OnBoardCategory>() {
        @Override
        public OnBoardCategory createFromParcel(Parcel in) {
            return new OnBoardCategory(in);
        }

        @Override
        public OnBoardCategory[] newArray(int size) {
            return new OnBoardCategory[size];
        }
    };

    private final String imageUrl;
    private boolean isSelected = false;

    public OnBoardCategory(Parcel in) {
        super(in);
        this.imageUrl = in.readString();
    }

    /**
     * Takes the name and id from the given category, which must not be null.
     */
    public OnBoardCategory(Category category, String imageUrl) {
        super(category.name, category.id);
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeString(getImageUrl());
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
