/*
 * Span over a blog name. A click only logs the blog id under the tag "Open blog" and opens
 * nothing.
 */
package se.yo.android.bloglovincore.ui.spanningText;

import android.util.Log;
import android.view.View;

import java.util.Map;
import se.yo.android.bloglovincore.view.uiComponents.spanningText.BaseClickableSpan;

public class BlogClickableSpan extends BaseClickableSpan {

    public BlogClickableSpan(String blogId, Map<String, String> splunkMeta) {
        super(blogId, splunkMeta, false);
    }

    @Override
    public void onClick(View widget) {
        Log.d("Open blog", id);
    }
}
