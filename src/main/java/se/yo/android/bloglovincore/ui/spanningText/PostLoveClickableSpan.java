/*
 * Span over the love count. A click starts PostLovedByOrSavedByActivity for this post and blog
 * with the value 22 and the span's metadata, from the clicked view's context.
 */
package se.yo.android.bloglovincore.ui.spanningText;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.activity.singleFeedActivity.PostLovedByOrSavedByActivity;

public class PostLoveClickableSpan extends PostActionClickableSpan {

    public PostLoveClickableSpan(String blogId, String postId, Map<String, String> splunkMeta) {
        super(blogId, postId, splunkMeta);
    }

    @Override
    public void onClick(View view) {
        final Context context = view.getContext();
        Intent intent = PostLovedByOrSavedByActivity.createIntent(id, blogId, 22, splunkMeta, context);
        context.startActivity(intent);
    }
}
