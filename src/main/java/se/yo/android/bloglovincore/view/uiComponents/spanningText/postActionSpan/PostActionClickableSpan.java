/*
 * Abstract base for clickable text spans that act on a post. It hands the post id, analytics map
 * and notification flag to BaseClickableSpan and keeps the blog id itself.
 */
package se.yo.android.bloglovincore.view.uiComponents.spanningText.postActionSpan;

import java.util.Map;

import se.yo.android.bloglovincore.view.uiComponents.spanningText.BaseClickableSpan;

/**
 * Base of action that will be used as post object
 */
abstract class PostActionClickableSpan extends BaseClickableSpan {

    public final String blogId;

    PostActionClickableSpan (String blogId, String postId, Map<String,String> splunkMeta,boolean isNotification) {
        super(postId, splunkMeta,isNotification);
        this.blogId = blogId;
    }

}
