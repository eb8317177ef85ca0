/*
 * Span over the save count. It matches PostLoveClickableSpan except that it passes 23 instead of
 * 22 to PostLovedByOrSavedByActivity.createIntent, still starting the activity from the clicked
 * view's context.
 */
package se.yo.android.bloglovincore.ui.spanningText;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.activity.singleFeedActivity.PostLovedByOrSavedByActivity;

public class PostSaveClickableSpan extends PostActionClickableSpan {
    public PostSaveClickableSpan(String blogId, String postId, Map<String, String> splunkMeta) {
        super(blogId, postId, splunkMeta);
    }

    @Override
    public void onClick(View view) {
        final Context context = view.getContext();
        Intent intent = PostLovedByOrSavedByActivity.createIntent(id, blogId, 23, splunkMeta, context);
        context.startActivity(intent);
    }
}
