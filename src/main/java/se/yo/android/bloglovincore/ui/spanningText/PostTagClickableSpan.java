/*
 * Span over a hashtag. It is package-private, so only code in this package, such as
 * ClickableSpanningTextBuilder, can create it. A click opens TagPostsActivity for the tag held in
 * id, passing on the span's metadata, from the clicked view's context.
 */
package se.yo.android.bloglovincore.ui.spanningText;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.view.activity.singleFeedActivity.TagPostsActivity;
import se.yo.android.bloglovincore.view.uiComponents.spanningText.BaseClickableSpan;

class PostTagClickableSpan extends BaseClickableSpan {
    PostTagClickableSpan(String tagId, Map<String, String> splunkMeta) {
        super(tagId, splunkMeta, false);
    }

    @Override
    public void onClick(View view) {
        final Context context = view.getContext();
        Intent intent = TagPostsActivity.newInstance(id, context, splunkMeta);
        context.startActivity(intent);
    }
}
