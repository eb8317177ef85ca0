/*
 * Adds to a person a user name, a flag for whether they are followed, their blogs and a flag for
 * database writes, and lets it travel between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must read and write the same fields in the same order: id, user name,
 * first name, last name, about, avatar URL, follower count, then the following flag. The owned
 * blogs and the database flag are not parcelled, so a copy rebuilt from a Parcel has null blogs
 * and the flag back at true. Equality extends BasePerson's with the user name and following flag.
 */
package se.yo.android.bloglovincore.entity.person;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;

public class Follower extends BasePerson implements Parcelable {
    public static final Creator<Follower> CREATOR = new Creator<Follower>() {
        @Override
        public Follower createFromParcel(Parcel in) {
            return new Follower(in);
        }

        @Override
        public Follower[] newArray(int size) {
            return new Follower[size];
        }
    };
    protected String userName = "";
    private boolean isFollowing;
    private List<BlogProfile> ownerBlogs;
    // false keeps an existing user row when this follower is written to the DB
    private boolean isOverwriteDb = true;

    /**
     * Each read must match the write order in writeToParcel; swapping two lines would silently put
     * one string in the other's field.
     */
    public Follower(Parcel in) {
        super(in.readString());
        userName = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        about = in.readString();
        avatarUrl = in.readString();
        setFollowerCount(in.readInt());
        // The flag travels as a one-element boolean array, and readBooleanArray needs an array of
        // that same length to fill.
        boolean[] b = new boolean[1];
        in.readBooleanArray(b);
        isFollowing = b[0];
    }

    public Follower(String id) {
        super(id);
    }

    public Follower(String id, String name, String avatarUrl) {
        this(id);
        this.firstName = name;
        this.avatarUrl = avatarUrl;
    }


    /**
     * Delegating first sets firstName from name and avatarUrl from url.
     */
    public Follower(String id, String usname, String name, String about, String url, int follwerCount, boolean isFollowing) {
        this(id, name, url);

        this.userName = usname;
        this.about = about;
        this.followerCount = follwerCount;
        this.isFollowing = isFollowing;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public boolean getIsFollowing() {
        return isFollowing;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String n) {
        userName = n;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(about);
        dest.writeString(avatarUrl);
        dest.writeInt(followerCount);
        boolean[] b = {isFollowing};
        dest.writeBooleanArray(b);
    }

    /**
     * @return a unique id of this follower
     */
    @Override
    public long getUniqueItemId() {
        // Builds a string key and hashes it to an int widened to long; for user name "ann",
        // following true and id "7" the key is "FOLLOWERanntrue7". Toggling isFollowing changes
        // the id.
        return ("FOLLOWER" + userName + isFollowing + id).hashCode();
    }

    public List<BlogProfile> getOwnerBlogs() {
        return ownerBlogs;
    }

    public void setOwnerBlogs(List<BlogProfile> ownerBlogs) {
        this.ownerBlogs = ownerBlogs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // super.equals already compares first name, avatar URL and Item's own equality.
        if (!(o instanceof Follower) || !super.equals(o)) return false;

        Follower follower = (Follower) o;

        if (isFollowing != follower.isFollowing) return false;
        return userName != null ? userName.equals(follower.userName) : follower.userName == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Hashes the same two fields that equals adds, keeping equal followers on equal hashes.
        result = 31 * result + (isFollowing ? 1 : 0);
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        return result;
    }


    public boolean getIsOverwriteDb() {
        return isOverwriteDb;
    }

    public void setOverwriteDb(boolean isOverwriteDb) {
        this.isOverwriteDb = isOverwriteDb;
    }
}
