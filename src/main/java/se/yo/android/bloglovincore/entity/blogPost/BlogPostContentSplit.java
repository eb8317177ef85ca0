/*
 * Immutable value pairing an int type with a string value and a contentSplitPostId string, all set
 * once in the constructor.
 */
package se.yo.android.bloglovincore.entity.blogPost;

public class BlogPostContentSplit {

    public final int type;
    public final String value;
    public final String contentSplitPostId;

    public BlogPostContentSplit(int type, String value, String contentSplitPostId) {
        this.type = type;
        this.value = value;
        this.contentSplitPostId = contentSplitPostId;
    }
}
