/*
 * Links a story id to the post, blog and collection it refers to. Equality and hash code use only
 * the post, blog and collection ids, so two stories with different storyIds but the same targets
 * are equal.
 */
package se.yo.android.bloglovincore.entity;

public class StoryEntity implements _Item {
    public final String storyId;
    public final String postId;
    public final String blogId;
    public final String collectionId;

    public StoryEntity(String storyId, String postId, String blogId, String collectionId) {
        this.storyId = storyId;
        this.postId = postId;
        this.blogId = blogId;
        this.collectionId = collectionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StoryEntity)) return false;

        StoryEntity that = (StoryEntity) o;

        // All three ids are dereferenced directly, so they must be non-null for equals and
        // hashCode.
        return postId.equals(that.postId) && blogId.equals(that.blogId) && collectionId.equals(that.collectionId);

    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + postId.hashCode();
        result = 31 * result + blogId.hashCode();
        result = 31 * result + collectionId.hashCode();
        return result;
    }
}
