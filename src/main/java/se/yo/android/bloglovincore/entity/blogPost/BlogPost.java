/*
 * Models one blog post: ids, text, links, read/love/follow flags, counters, tags, and optional
 * story, author and content splits. Instances come from the two constructors or from a Parcel
 * through CREATOR; the Parcel path carries only the fields writeToParcel writes, in its exact
 * order. Several getters substitute defaults for null or negative values, and some setters ignore
 * null or negative input, so the field keeps its old value. equals and hashCode compare the same
 * set of fields, while getUniqueItemId derives a separate key from the title, the read state and
 * the ids.
 */
package se.yo.android.bloglovincore.entity.blogPost;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.StoryEntity;
import se.yo.android.bloglovincore.entity.person.Follower;

public class BlogPost extends Item implements Parcelable {
    private int numLove = 0;
    private int numSave = 0;
    private int numComment = 0;
    private String thirdPartyImageUrl;
    private String postBlogId;
    private String title;
    private long dateLong;
    private String thumbUrl;
    private String content;
    private String link;
    private String blogUrl;
    private String shareableUrl;
    private boolean isRead;
    private boolean isLove;
    public boolean isFollow;
    private boolean isMarkAsReadRespectable = false;
    private int nativeType;
    private List<String> tags;
    private String blogName;
    private StoryEntity story;
    private JSONArray tagsJSONArray;
    private List<BlogPostContentSplit> contentSplits;
    private String lastActivityId = "";
    private String authorId;
    private Follower author;
    private float imageRatio = -1;

    /**
     * Counters, native type, author, story, content splits and image ratio are not parceled. A
     * post read here keeps their declared defaults: 0 for the numbers, -1 for the ratio, and null
     * for the objects.
     */
    public BlogPost(Parcel in) {
        super(in.readString());
        this.postBlogId = in.readString();
        this.title = in.readString();
        this.blogName = in.readString();
        this.dateLong = in.readLong();
        this.thumbUrl = in.readString();
        this.content = in.readString();
        this.link = in.readString();
        this.blogUrl = in.readString();
        this.shareableUrl = in.readString();

        // The flags were written as a three-element array in the order love, read, follow. The
        // array length and these indexes must stay in step with writeToParcel.
        boolean[] bs = new boolean[3];
        in.readBooleanArray(bs);
        this.isLove = bs[0];
        this.isRead = bs[1];
        this.isFollow = bs[2];

        // tags must already be a list before readStringList can fill it.
        this.tags = new ArrayList<>();
        in.readStringList(this.tags);

        this.lastActivityId = in.readString();
    }

    /**
     * Gives the text fields empty strings so their getters return "" rather than null. blogUrl,
     * tags and authorId stay null; the tags and authorId getters supply fallbacks.
     */
    public BlogPost(String pid, String bid) {
        super(pid);
        postBlogId = bid;
        title = "";
        dateLong = 0;
        thumbUrl = "";
        content = "";
        link = "";
        shareableUrl = "";
        isRead = false;
        isLove = false;
        numLove = 0;
        numSave = 0;
        numComment = 0;
        blogName = "";
    }

    /**
     * Sets each field it is given. blogUrl, tags, story, author, content splits and image ratio
     * are left to their setters or defaults.
     */
    public BlogPost(String pid, String bid, String title, long date_long, String thumbUrl, String content, String link,
                    String shareableUrl, boolean isRead, boolean isLove, int numSave, int numLove, int numComment,
                    String blogName, int nativeType, String authorId) {
        super(pid);
        postBlogId = bid;
        this.title = title;
        dateLong = date_long;
        this.thumbUrl = thumbUrl;
        this.content = content;
        this.link = link;
        this.shareableUrl = shareableUrl;
        this.isRead = isRead;
        this.isLove = isLove;
        this.numLove = numLove;
        this.numSave = numSave;
        this.numComment = numComment;
        this.blogName = blogName;
        this.nativeType = nativeType;
        this.authorId = authorId;
    }

    public JSONArray getTagsJSONArray() {
        // While the field is null, each call returns a new empty array that is not stored, so
        // changes made to it are lost.
        return tagsJSONArray == null ? new JSONArray() : tagsJSONArray;
    }

    public void setTagsJSONArray(JSONArray tagsJSONArray) {
        this.tagsJSONArray = tagsJSONArray;
    }

    public List<String> getTags() {
        // The fallback list is likewise fresh on each call and not kept, so only setTags makes
        // tags persist.
        return tags == null ? new ArrayList<String>(1) : tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getPostId() {
        return id;
    }

    public String getPostBlogId() {
        // Returns "0" when no blog id was set. equals, hashCode and getInternalDeeplink read the
        // field directly instead.
        return postBlogId == null ? "0" : postBlogId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDateLong() {
        return dateLong;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getShareableUrl() {
        return shareableUrl;
    }

    public void setShareableUrl(String shareableUrl) {
        this.shareableUrl = shareableUrl;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean getIsLoved() {
        return isLove;
    }

    public void setIsLoved(boolean isLoved) {
        this.isLove = isLoved;
    }

    public String getLastActivityId() {
        return lastActivityId != null ? lastActivityId : "";
    }

    public void setLastActivityId(String lastActivityId) {
        // Null input is ignored, so this setter can replace the id but never clear it back to
        // null.
        if (lastActivityId != null) {
            this.lastActivityId = lastActivityId;
        }
    }

    public String getBlogName() {
        return blogName != null ? blogName : "";
    }

    public void setBlogName(String blogName) {
        this.blogName = blogName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(postBlogId);
        dest.writeString(title);
        dest.writeString(blogName);
        dest.writeLong(dateLong);
        dest.writeString(thumbUrl);
        dest.writeString(content);
        dest.writeString(link);
        dest.writeString(blogUrl);
        dest.writeString(shareableUrl);
        // This order fixes the indexes the Parcel constructor reads: love at 0, read at 1, follow
        // at 2.
        boolean[] b = {isLove, isRead, isFollow};
        dest.writeBooleanArray(b);
        dest.writeStringList(tags);
        dest.writeString(lastActivityId);
    }

    public static final Parcelable.Creator<BlogPost> CREATOR
            = new Parcelable.Creator<BlogPost>() {
        public BlogPost createFromParcel(Parcel in) {
            return new BlogPost(in);
        }

        public BlogPost[] newArray(int size) {
            return new BlogPost[size];
        }
    };

    public List<BlogPostContentSplit> getContentSplits() {
        return contentSplits;
    }

    public void setContentSplits(List<BlogPostContentSplit> contentSplits) {
        this.contentSplits = contentSplits;
    }

    public StoryEntity getStory() {
        return story;
    }

    public void setStory(StoryEntity story) {
        this.story = story;
    }

    public String getThirdPartyImageUrl() {
        return thirdPartyImageUrl;
    }

    public void setThirdPartyImageUrl(String thirdPartyImageUrl) {
        this.thirdPartyImageUrl = thirdPartyImageUrl;
    }

    public float getImageRatio() {
        return imageRatio;
    }

    public void setImageRatio(Float imageRatio) {
        // Null leaves the previous ratio, which is -1 until a value is set.
        if (imageRatio != null) {
            this.imageRatio = imageRatio;
        }
    }

    @Override
    public long getUniqueItemId() {
        // Keys on the title, read state, blog id and post id, with a colon before the post id. For
        // example, title Hi, unread, blog 7 and post 42 hash "POSTHifalse7:42". Marking the post
        // read therefore yields a different key.
        return ("POST" + title + isRead + postBlogId + ":" + id).hashCode();
    }


    public String getInternalDeeplink() {

        // Places the raw blog id and then the post id as the last two path segments, so a null
        // blog id prints as "null".
        return String.format("bloglovin://bloglovin.com/blogs/%s/%s", postBlogId, id);
    }

    public int getNumLove() {
        return numLove;
    }

    public void setNumLove(int numLove) {
        // Negative counts are ignored and the previous value is kept.
        if (numLove >= 0) {
            this.numLove = numLove;
        }
    }

    public int getNumSave() {
        return numSave;
    }

    public int getNumComment() {
        // Clamps a negative count to zero and stores it, so calling this getter can change the
        // field and with it the results of equals and hashCode.
        if (numComment < 0)
            numComment = 0;

        return numComment;
    }

    public int getNativeType() {
        return nativeType;
    }

    public Follower getAuthor() {
        return author;
    }

    public void setAuthor(Follower author) {
        this.author = author;
    }

    public String getAuthorId() {
        // Returns "-1" when no author id was set.
        return authorId == null ? "-1" : authorId;
    }

    public boolean isMarkAsReadRespectable() {
        return isMarkAsReadRespectable;
    }

    public void setMarkAsReadRespectable(boolean markAsReadRespectable) {
        isMarkAsReadRespectable = markAsReadRespectable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BlogPost)) return false;
        // The superclass check runs first, then the fields below. Title, content, links, tags and
        // the remaining fields are not compared.
        if (!super.equals(o)) return false;

        BlogPost blogPost = (BlogPost) o;

        if (dateLong != blogPost.dateLong) return false;
        if (isRead != blogPost.isRead) return false;
        if (isLove != blogPost.isLove) return false;
        if (isFollow != blogPost.isFollow) return false;
        if (nativeType != blogPost.nativeType) return false;
        if (numLove != blogPost.numLove) return false;
        if (numSave != blogPost.numSave) return false;
        if (numComment != blogPost.numComment) return false;
        // postBlogId is dereferenced directly, so comparing a post whose blog id is null throws
        // NullPointerException.
        if (!postBlogId.equals(blogPost.postBlogId)) return false;
        return !(blogName != null ? !blogName.equals(blogPost.blogName) : blogPost.blogName != null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + postBlogId.hashCode();
        // Folds the 64-bit date into 32 bits by XORing its high half onto its low half.
        result = 31 * result + (int) (dateLong ^ (dateLong >>> 32));
        result = 31 * result + (isRead ? 1 : 0);
        result = 31 * result + (isLove ? 1 : 0);
        result = 31 * result + (isFollow ? 1 : 0);
        result = 31 * result + nativeType;
        result = 31 * result + numLove;
        result = 31 * result + numSave;
        result = 31 * result + numComment;
        result = 31 * result + (blogName != null ? blogName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BlogPost{" +
                "thirdPartyImageUrl='" + thirdPartyImageUrl + '\'' +
                ", postBlogId='" + postBlogId + '\'' +
                ", title='" + title + '\'' +
                ", dateLong=" + dateLong +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", content='" + content + '\'' +
                ", link='" + link + '\'' +
                ", blogUrl='" + blogUrl + '\'' +
                ", shareableUrl='" + shareableUrl + '\'' +
                ", isRead=" + isRead +
                ", isLove=" + isLove +
                ", isFollow=" + isFollow +
                ", nativeType=" + nativeType +
                ", tags=" + tags +
                ", numLove=" + numLove +
                ", numSave=" + numSave +
                ", blogName='" + blogName + '\'' +
                ", story=" + story +
                ", imageRatio=" + imageRatio +
                ", lastActivityId=" + lastActivityId +
                '}';
    }
}
