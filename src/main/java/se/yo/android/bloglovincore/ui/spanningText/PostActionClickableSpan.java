/*
 * Adds the blog id to the base span. The post id is kept as the inherited id.
 */
package se.yo.android.bloglovincore.ui.spanningText;

import java.util.Map;

public abstract class PostActionClickableSpan extends BaseClickableSpan {
    public final String blogId;

    public PostActionClickableSpan(String blogId, String postId, Map<String, String> splunkMeta) {
        super(postId, splunkMeta);
        this.blogId = blogId;
    }
}
