/*
 * Holds the common profile data for a person: a user id inherited from Item, first and last name,
 * an about text, an avatar URL and a follower count. Getters smooth over missing values: the id
 * and about text come back as an empty string when null, and an empty avatar URL is replaced by
 * the shared default image. Equality and hashing build on Item's and add only first name and
 * avatar URL.
 */
package se.yo.android.bloglovincore.entity.person;

import se.yo.android.bloglovincore.entity.Item;

/**
 * Includes general information for people of any type.
 *
 */
public class BasePerson extends Item {

    protected String firstName = "";
    protected String about = "";
    protected String lastName = "";
    /**
     * Starts at the default image so a person built without an avatar still has one to show.
     */
    protected String avatarUrl = DEFAULT_AVATAR_URL;
    protected int followerCount;

    public BasePerson(String id) {
        super(id);
    }

    /**
     * Any avatarUrl is stored, including null, and getAvatarUrl passes null through unchanged.
     */
    public BasePerson(String name, String avatarUrl, String id) {
        this(id);
        this.firstName = name;
        this.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return id == null ? "" : id;
    }

    public void setUserId(String userId) {
        this.id = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getAbout() {
        return about == null ? "" : about;
    }

    public void setAbout(String about) {
        // A null argument leaves the previous text in place, so about stays non-null unless a
        // subclass writes the field directly.
        if (about != null) {
            this.about = about;
        }
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAvatarUrl() {
        // Only the empty string matches here, so a null avatarUrl is returned as null.
        if ("".equalsIgnoreCase(avatarUrl))
            return DEFAULT_AVATAR_URL;
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also rejects null before the cast below.
        if (!(o instanceof BasePerson) || !super.equals(o)) return false;

        BasePerson that = (BasePerson) o;

        if (firstName != null ? !firstName.equals(that.firstName) : that.firstName != null)
            return false;
        return avatarUrl != null ? avatarUrl.equals(that.avatarUrl) : that.avatarUrl == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes in the same fields that equals compares, so equal persons get equal hashes.
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
        return result;
    }

    public static final String DEFAULT_AVATAR_URL = "https://avatars.example/images/user-default-120-6.png";
}
