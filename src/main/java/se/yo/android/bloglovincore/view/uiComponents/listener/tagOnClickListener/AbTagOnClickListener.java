/*
 * Opens a tag when a tagged view is clicked. onClick reads the TagEntity stored under the R.id.tag
 * view tag and passes its query value, with the view's context, to openTag. Each subclass
 * implements openTag to start its own screen.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener.tagOnClickListener;

import android.content.Context;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.view.uiComponents.listener.baseListener.BaseOnClickListener;

/**
 * This is an abstract class for all tag clicking related listener.
 *
 * @see se.yo.android.bloglovincore.view.activity.singleFeedActivity.TagPostsActivity
 * @see se.yo.android.bloglovincore.view.activity.singleFeedActivity.MixSearchActivity
 */
public abstract class AbTagOnClickListener extends BaseOnClickListener {

    AbTagOnClickListener(Map<String, String> splunkMap) {
        super(splunkMap);
    }

    @Override
    public void onClick(View v) {
        // A view with no TagEntity under R.id.tag gives null here, and the click is ignored.
        TagEntity tag = (TagEntity) v.getTag(R.id.tag);
        if (tag != null) {
            this.openTag(v.getContext(), tag.getQueryValue());
        }
    }

    protected abstract void openTag(Context context, String tagString);
}
