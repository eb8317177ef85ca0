/*
 * Opens the mixed search screen for the clicked tag's query value. It passes along the inherited
 * splunkMeta from the base listener so the started activity receives the same analytics metadata.
 */
package se.yo.android.bloglovincore.listener.tagOnClickListener;

import android.content.Context;

import java.util.Map;

import se.yo.android.bloglovincore.activity.singleFeedActivity.MixSearchActivity;

public class TagMixSearchOnClickListener extends AbTagOnClickListener {
    public TagMixSearchOnClickListener(Map<String, String> splunkHashMap){
        super(splunkHashMap);
    }

    @Override
    protected void openTag(Context context, String queryValue) {
        context.startActivity(MixSearchActivity.createIntent(queryValue, splunkMeta, context));
    }
}
