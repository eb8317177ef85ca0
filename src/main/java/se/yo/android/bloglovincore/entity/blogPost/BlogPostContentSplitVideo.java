package se.yo.android.bloglovincore.entity.blogPost;

/**
 * The video of a content split of type 3, read back from its stored JSON by
 * ContentSplitParser.buildContentSplitVideo. Only what the post page embeds is kept.
 */
public class BlogPostContentSplitVideo {

    /**
     * Still image shown in place of the video.
     */
    public final String snapUrl;
    /**
     * The video's id at its source.
     */
    public final String id;
    /**
     * The site the video comes from.
     */
    public final String source;

    public BlogPostContentSplitVideo(String snapUrl, String url, String id, String source, String tag) {
        this.snapUrl = snapUrl;
        this.id = id;
        this.source = source;
    }
}
