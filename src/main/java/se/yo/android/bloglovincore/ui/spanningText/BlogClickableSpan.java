package se.yo.android.bloglovincore.ui.spanningText;

import android.util.Log;
import android.view.View;

import java.util.Map;

/**
 * Span over a blog name; id is the blog id. A click only writes it to the debug log.
 */
public class BlogClickableSpan extends BaseClickableSpan {

    public BlogClickableSpan(String blogId, Map<String, String> splunkMeta) {
        super(blogId, splunkMeta);
    }

    @Override
    public void onClick(View widget) {
        Log.d("Open blog", id);
    }
}
