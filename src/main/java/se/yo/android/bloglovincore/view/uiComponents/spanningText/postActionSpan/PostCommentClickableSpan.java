/*
 * Clickable span that opens the comments feed for a post. The inherited id, which is the post id,
 * builds the comment feed parameter, and that parameter builds the intent. The span is never
 * created as a notification.
 */
package se.yo.android.bloglovincore.view.uiComponents.spanningText.postActionSpan;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.CommentDefaultParameter;

public class PostCommentClickableSpan extends PostActionClickableSpan {

    public PostCommentClickableSpan(String blogId, String postId, Map<String,String> splunkMeta) {
        super(blogId, postId, splunkMeta,false);
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        // Only the post id is used here. The blog id and analytics map are not used for comments.
        Intent intent = CommentDefaultParameter.getCommentParameter(id)
                .buildIntent(context);
        context.startActivity(intent);

    }
}
