/*
 * Describes a blog profile: name, description, follow date, URL, follower count, following flag,
 * thumbnail list and owners. Its getters turn some nulls into empty strings or an empty list.
 * Constructors chain from the id-only form, each adding fields, so strings a constructor does not
 * set keep their empty defaults. writeToParcel and the Parcel constructor share one field order,
 * which CREATOR relies on to restore a profile; owners are not part of that order. getUniqueItemId
 * builds a numeric key from name, follow state, URL and id.
 */
package se.yo.android.bloglovincore.entity.blog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.person.Follower;

public class BlogProfile extends Item implements Parcelable {

    private String name = "";
    private String description = "";
    private long dateFollowed = 0l;
    private String blogUrl = "";
    private int followCount = 0;
    private Boolean isFollowing = false;
    private List<String> thumbUrl = null;
    private List<Follower> blogOwners;

    /**
     * Reads in writeToParcel's order. The thumbnail list grows to whatever was written; 3 is only
     * its starting capacity.
     */
    public BlogProfile(Parcel in) {
        super(in.readString());
        this.name = in.readString();
        this.description = in.readString();
        this.dateFollowed = in.readLong();
        this.blogUrl = in.readString();
        this.followCount = in.readInt();
        boolean[] bs = new boolean[1];
        in.readBooleanArray(bs);
        this.isFollowing = bs[0];
        thumbUrl = new ArrayList<String>(3);
        in.readStringList(thumbUrl);
    }

    public BlogProfile(String id) {
        super(id);
    }

    public BlogProfile(String id, String name) {
        this(id);
        this.name = name;
    }

    public BlogProfile(String id, String name, String blogUrl, boolean isFollowing){
        this(id, name);
        this.blogUrl = blogUrl;
        this.isFollowing = isFollowing;
    }

    public BlogProfile(String id, String name, String description, long dateFollowed, String blogUrl, int followCount, Boolean isFollowing) {
        this(id, name, blogUrl, isFollowing);
        this.description = description;
        this.dateFollowed = dateFollowed;
        this.followCount = followCount;
    }

    public String getBlogId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getDateFollowed() {
        return dateFollowed;
    }

    public String getBlogUrl() {
        return blogUrl == null ? "" : blogUrl;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public Boolean getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(Boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setThumbUrl(List<String> thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * Returns the first entry that getThumbUrl does not blank, so ["null", "", "a.jpg"] gives
     * "a.jpg". An empty or null list gives "".
     */
    public String getSingleThumbUrl() {
        if (thumbUrl != null) {
            for (int i = 0; i < thumbUrl.size(); i++) {
                String value = getThumbUrl(i);
                if (!value.equalsIgnoreCase("")) {
                    return value;
                }
            }
        }
        return "";
    }

    /**
     * Out-of-range indexes, null entries and the literal text "null" in any letter case all come
     * back as "".
     */
    public String getThumbUrl(int i) {
        if (thumbUrl != null && thumbUrl.size() > i && thumbUrl.get(i) != null && !thumbUrl.get(i).equalsIgnoreCase("null")) {
            return thumbUrl.get(i);
        }
        return "";
    }

    public List<Follower> getBlogOwners() {
        return blogOwners == null ? Collections.<Follower>emptyList() : blogOwners;
    }

    public void setBlogOwners(List<Follower> blogOwners) {
        this.blogOwners = blogOwners;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeLong(dateFollowed);
        dest.writeString(blogUrl);
        dest.writeInt(followCount);
        // isFollowing is a Boolean that is unboxed here, so a null value throws
        // NullPointerException.
        dest.writeBooleanArray(new boolean[]{isFollowing});
        dest.writeStringList(thumbUrl);
    }

    public static final Creator<BlogProfile> CREATOR
            = new Creator<BlogProfile>() {
        public BlogProfile createFromParcel(Parcel in) {
            return new BlogProfile(in);
        }

        public BlogProfile[] newArray(int size) {
            return new BlogProfile[size];
        }
    };

    @Override
    public long getUniqueItemId() {
        // Concatenates a prefix, the name, the follow state, the URL and the id, then hashes the
        // result. For example, name A, true, URL u and id 3 give "BLOGAtrueu3". Changing the
        // follow state therefore changes the key.
        return Math.abs(("BLOG" + name + isFollowing + blogUrl + id).hashCode());
    }

    public boolean isOverrideDB() {
        // True only once a non-empty thumbnail list has been set or read from a parcel.
        return thumbUrl != null && thumbUrl.size() > 0;
    }
}
