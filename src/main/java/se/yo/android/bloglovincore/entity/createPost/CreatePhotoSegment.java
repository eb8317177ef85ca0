/*
 * Represents a photo within a post being composed, with the inherited id holding the local path
 * that getFile and the EXIF reader open. The path constructor computes an aspect ratio once from
 * EXIF width, height and orientation, and falls back to 1 when those values are missing or the
 * file cannot be read. The upload URL and selection state are filled in later through setters. The
 * segment can be written to and rebuilt from a Parcel, and equality covers the base fields, the
 * ratio and the uploaded URL but not the selection flag.
 */
package se.yo.android.bloglovincore.entity.createPost;

import android.media.ExifInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;

import se.yo.android.bloglovincore.utility.MathHelper;

public class CreatePhotoSegment extends BaseCreatePostSegment implements Parcelable {


    private String uploadedUrl;
    private boolean isSelected = false;
    /**
     * Computed only in the path constructor or restored from a Parcel; no setter changes it
     * afterwards.
     */
    private double imageRatio;

    /**
     * Reads fields in the exact order writeToParcel writes them: id, uploadedUrl, isSelected
     * as one byte, then imageRatio. Both methods must change together.
     */
    protected CreatePhotoSegment(Parcel in) {
        super(in.readString());
        this.uploadedUrl = in.readString();
        this.isSelected = in.readByte() != 0;
        this.imageRatio = in.readDouble();
    }

    public CreatePhotoSegment(String uri) {
        super(uri);
        try {
            ExifInterface exifInterface = new ExifInterface(uri);
            int width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, -1);
            int height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, -1);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            // If either dimension tag is absent, the -1 default is hit and the ratio becomes 1, so
            // the orientation value is ignored.
            if (width == -1 || height == -1) {
                imageRatio = 1f;
            } else {
                switch (orientation) {
                    // A 90 or 270 rotation swaps the displayed axes, so width and height go to
                    // MathHelper.divideOperation in the opposite order from the default branch.
                    // For example, a 4000x3000 image rotated 90 is shown 3000 wide and 4000 tall.
                    case ExifInterface.ORIENTATION_ROTATE_90:
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        imageRatio = MathHelper.divideOperation(width,height);
                        break;
                    default:
                        imageRatio = MathHelper.divideOperation(height,width);
                        break;
                }
            }

        } catch (IOException e) {
            imageRatio = 1f;
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getUploadedUrl() {
        // A null URL reads as an empty string here, while toString, equals and hashCode still see
        // the raw null.
        return uploadedUrl != null ? uploadedUrl : "";
    }

    public void setUploadedUrl(String uploadedUrl) {
        this.uploadedUrl = uploadedUrl;
    }

    public double getImageRatio() {
        return imageRatio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(this.uploadedUrl);
        // The boolean is packed as one byte; the Parcel constructor turns any nonzero byte back
        // into true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.imageRatio);
    }

    public static final Creator<CreatePhotoSegment> CREATOR = new Creator<CreatePhotoSegment>() {
        @Override
        public CreatePhotoSegment createFromParcel(Parcel source) {
            return new CreatePhotoSegment(source);
        }

        @Override
        public CreatePhotoSegment[] newArray(int size) {
            return new CreatePhotoSegment[size];
        }
    };

    public File getFile() {
        return new File(id);
    }

    @Override
    public String toString() {
        return "CreatePhotoSegment{" +
                "uploadedUrl='" + uploadedUrl + '\'' +
                ", imageRatio=" + imageRatio +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // isSelected is left out, so toggling selection changes neither equality nor hashCode.
        if (!(o instanceof CreatePhotoSegment) || !super.equals(o)) return false;

        CreatePhotoSegment that = (CreatePhotoSegment) o;

        // Double.compare matches the doubleToLongBits hashing below, so NaN equals NaN and 0.0
        // differs from -0.0 in both.
        if (Double.compare(that.imageRatio, imageRatio) != 0) return false;
        return uploadedUrl != null ? uploadedUrl.equals(that.uploadedUrl) : that.uploadedUrl == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (uploadedUrl != null ? uploadedUrl.hashCode() : 0);
        long temp = Double.doubleToLongBits(imageRatio);
        // Folds the 64-bit pattern of the double into 32 bits by XOR-ing its high and low halves.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
