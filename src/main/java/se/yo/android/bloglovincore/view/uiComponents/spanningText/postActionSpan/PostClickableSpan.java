/*
 * Clickable span that opens one post in the post web client activity, keyed by blog id and post
 * id. The analytics map is passed along with the request.
 */
package se.yo.android.bloglovincore.view.uiComponents.spanningText.postActionSpan;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.view.activity.VPBlogPostWebClientActivity;

public class PostClickableSpan extends PostActionClickableSpan {

    public PostClickableSpan(String blogId, String postId, Map<String,String> splunkMeta,boolean isNotification) {
        super(blogId, postId, splunkMeta, isNotification);
    }

    @Override
    public void onClick(View widget) {

        Context context = widget.getContext();
        // Without a context no activity can be started, so a detached view makes the click do
        // nothing.
        if (context != null) {
            Intent intent = VPBlogPostWebClientActivity.buildSinglePostByIdIntent(blogId, id, context, splunkMeta);
            context.startActivity(intent);
        }
    }
}
