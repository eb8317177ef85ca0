/*
 * Starts TagPostsActivity for the clicked tag's query string, passing the click context and the
 * inherited splunkMeta map to TagPostsActivity.newInstance. AbTagOnClickListener.onClick supplies
 * the string only when the view holds a TagEntity.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener.tagOnClickListener;

import android.content.Context;

import java.util.Map;

import se.yo.android.bloglovincore.view.activity.singleFeedActivity.TagPostsActivity;

public class TagPostOnClickListener extends AbTagOnClickListener {

    public TagPostOnClickListener( Map<String,String> splunkMap) {
        super(splunkMap);
    }

    @Override
    protected void openTag(Context context, String tagString) {
        context.startActivity(TagPostsActivity.newInstance(tagString, context, splunkMeta));
    }
}
