/*
 * Opens the tag posts screen for the clicked tag's query value. It forwards the inherited
 * splunkMeta along with the query and context to TagPostsActivity.newInstance.
 */
package se.yo.android.bloglovincore.listener.tagOnClickListener;

import android.content.Context;

import java.util.Map;

import se.yo.android.bloglovincore.activity.singleFeedActivity.TagPostsActivity;

public class TagPostOnClickListener extends AbTagOnClickListener {
    public TagPostOnClickListener(Map<String, String> splunkHashMap){
        super(splunkHashMap);
    }

    @Override
    protected void openTag(Context context, String queryValue) {
        context.startActivity(TagPostsActivity.newInstance(queryValue, context, splunkMeta));
    }
}
