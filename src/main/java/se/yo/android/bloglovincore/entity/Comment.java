/*
 * Immutable comment value holding an id, author, publish time, body text and discussion id; it is
 * parcelable so it can travel between Android components. A missing discussion id, either null or
 * the text "null" in any letter case, is stored as "-1". The author getters fall back to an empty
 * string, or to a default avatar URL, when there is no author.
 */
package se.yo.android.bloglovincore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import se.yo.android.bloglovincore.entity.person.Follower;

public class Comment implements Parcelable, _Item {
    public final String id;
    public final String discussionId;
    public final Follower author;
    public final long publishDate;
    public final String bodyText;

    public Comment(String id, Follower author, long publishDate, String bodyText, String discussionId) {
        this.id = id;
        this.author = author;
        this.publishDate = publishDate;
        this.bodyText = bodyText;
        // For example, "NULL" becomes "-1" while "17" is kept as is.
        if (discussionId != null && !discussionId.equalsIgnoreCase("null")) {
            this.discussionId = discussionId;
        } else {
            this.discussionId = "-1";
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, author, publish date,
     * body, discussion id.
     */
    protected Comment(Parcel in) {
        id = in.readString();
        // The Follower class loader is passed so that the nested parcelable author can be
        // recreated.
        author = (Follower) in.readParcelable(Follower.class.getClassLoader());
        publishDate = in.readLong();
        bodyText = in.readString();
        // No "null" normalization here; the parcelled value was already normalized by the other
        // constructor.
        discussionId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(this.author, flags);
        dest.writeLong(this.publishDate);
        dest.writeString(this.bodyText);
        dest.writeString(this.discussionId);
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public final String getAuthorId() {
        return author != null ? author.id : "";
    }

    public final String getAuthorName() {
        return author != null ? author.getFirstName() : "";
    }

    public final String getAuthorAvatar() {
        // Without an author, a fixed default avatar URL is returned instead of an empty string.
        return author != null ? author.getAvatarUrl() : "https://www.app.example/images/user-default-120-6.png";
    }

    @Override
    public String toString() {
        return "Comment{" +
                "author=" + author +
                ", publishDate=" + publishDate +
                ", bodyText='" + bodyText + '\'' +
                ", discussionId='" + discussionId + '\'' +
                '}';
    }
}
