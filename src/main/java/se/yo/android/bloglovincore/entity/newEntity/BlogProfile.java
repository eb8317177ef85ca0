/*
 * Holds one blog's profile (name, description, follow date and count, follow state, thumbnail URLs
 * and owners) and carries it between Android components through a Parcel. The constructors chain,
 * each adding fields to the previous one, so any field not passed keeps its default. Several
 * getters turn null, or the literal text "null", into an empty string so that callers always get a
 * non-null value. The Parcel constructor must read fields in the same order that writeToParcel
 * writes them. Blog owners are not written, so a copy read back from a Parcel has none.
 */
package se.yo.android.bloglovincore.entity.newEntity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlogProfile extends se.yo.android.bloglovincore.entity.Item implements Parcelable {
    private String name = "";
    private String description = "";
    private long dateFollowed = 0;
    private String blogUrl = "";
    private int followCount = 0;
    /**
     * Boxed Boolean, but writeToParcel unboxes it into a boolean array, so it must not be null
     * when the object is parcelled.
     */
    private Boolean isFollowing = false;
    private List<String> thumbUrl = null;
    private List<se.yo.android.bloglovincore.entity.person.Follower> blogOwners;

    public BlogProfile(String blogId) {
        super(blogId);
    }

    public BlogProfile(String blogId, String blogName) {
        this(blogId);
        this.name = blogName;
    }

    public BlogProfile(String blogId, String blogName, String blogUrl, boolean isFollowing) {
        this(blogId, blogName);
        this.blogUrl = blogUrl;
        this.isFollowing = isFollowing;
    }

    public BlogProfile(String blogId, String blogName, String description,
                       long dateFollowed, String blogUrl, int followCount, Boolean isFollowing) {
        this(blogId, blogName, blogUrl, isFollowing);
        this.description = description;
        this.dateFollowed = dateFollowed;
        this.followCount = followCount;
    }

    /**
     * Reads the same fields in the same order that writeToParcel writes them, so any change to one
     * order has to be matched in the other.
     */
    public BlogProfile(Parcel sourceParcel) {
        super(sourceParcel.readString());
        name = sourceParcel.readString();
        description = sourceParcel.readString();
        dateFollowed = sourceParcel.readLong();
        blogUrl = sourceParcel.readString();
        followCount = sourceParcel.readInt();
        // The follow flag is sent as a one-element boolean array, so the array here is sized 1 to
        // match what writeToParcel wrote.
        boolean[] followToggle = new boolean[1];
        sourceParcel.readBooleanArray(followToggle);
        isFollowing = followToggle[0];
        // readStringList fills the list it is given. The capacity of 3 is only a starting size,
        // and the list grows as needed.
        thumbUrl = new ArrayList<String>(3);
        sourceParcel.readStringList(thumbUrl);
    }

    public String getBlogId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setDateFollowed(Long dateFollowed) {
        this.dateFollowed = dateFollowed;
    }

    @NonNull
    public String getBlogUrl() {
        return blogUrl == null ? "" : blogUrl;
    }

    public void setBlogUrl(String blogUrl) {
        this.blogUrl = blogUrl;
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

    public List<String> getThumbUrl() {
        return thumbUrl;
    }

    /**
     * Returns the first entry that getThumbUrl(i) does not blank out. For example, ["", "null",
     * "a.jpg"] gives "a.jpg", and a null list or one with only blank entries gives "".
     */
    @NonNull
    public String getSingleThumbUrl() {
        if (this.thumbUrl != null) {
            for (int i = 0; i < this.thumbUrl.size(); i++) {
                String url = getThumbUrl(i);
                if (!url.equalsIgnoreCase("")) {
                    return url;
                }
            }
        }
        return "";
    }

    @NonNull
    public String getThumbUrl(int index) {
        // An index past the end, a null entry, or the text "null" in any letter case all give ""
        // instead of a URL.
        return thumbUrl == null || thumbUrl.size() <= index || thumbUrl.get(index) == null ||
                thumbUrl.get(index).toLowerCase().equalsIgnoreCase("null") ? "" : thumbUrl.get(index);
    }

    @NonNull
    public List<se.yo.android.bloglovincore.entity.person.Follower> getBlogOwners() {
        // Falls back to an immutable empty list when no owners were set, so callers can loop over
        // the result without checking for null.
        if (blogOwners == null) {
            return Collections.emptyList();
        }
        return blogOwners;
    }

    public void setBlogOwners(List<se.yo.android.bloglovincore.entity.person.Follower> owners) {
        blogOwners = owners;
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
        boolean[] followToggle = {isFollowing};
        dest.writeBooleanArray(followToggle);
        dest.writeStringList(thumbUrl);
    }

    public static final Parcelable.Creator<BlogProfile> CREATOR = new Parcelable.Creator<BlogProfile>() {

        @Override
        public BlogProfile createFromParcel(Parcel source) {
            return new BlogProfile(source);
        }

        @Override
        public BlogProfile[] newArray(int size) {
            return new BlogProfile[size];
        }
    };


    @Override
    public long getUniqueItemId() {
        final String itemType = "BLOG";
        // Combines a type tag, name, follow state, URL and blog id, so the same blog gets a
        // different id after a rename or a follow toggle.
        String uniqueItemId = itemType + name + isFollowing + blogUrl + id;
        return Math.abs(uniqueItemId.hashCode());
    }

    public boolean isOverrideDB() {
        // True when the list holds at least one entry, even if that entry is blank or "null".
        return thumbUrl != null && thumbUrl.size() > 0;
    }
}
