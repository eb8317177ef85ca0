/*
 * Starts MixSearchActivity for the clicked tag's query string, building its intent from that
 * string, the inherited splunkMeta analytics map and the click context. All tag reading and null
 * checks happen in AbTagOnClickListener.onClick.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener.tagOnClickListener;

import android.content.Context;

import java.util.Map;

import se.yo.android.bloglovincore.view.activity.singleFeedActivity.MixSearchActivity;

public class TagMixSearchOnClickListener extends AbTagOnClickListener {
    public TagMixSearchOnClickListener( Map<String, String> splunkHashMap) {
        super(splunkHashMap);
    }

    @Override
    protected void openTag(Context context, String tagString) {
        context.startActivity(MixSearchActivity.createIntent(tagString, splunkMeta, context));

    }
}
