/*
 * Handles clicks on tag views. It reads the TagEntity stored under R.id.adapter_object and hands
 * its query value to the subclass's openTag, which decides which screen to start. The constructor
 * is package-private, so only subclasses in this package can extend it.
 */
package se.yo.android.bloglovincore.listener.tagOnClickListener;

import android.content.Context;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.listener.baseListener.BaseOnClickListener;

public abstract class AbTagOnClickListener extends BaseOnClickListener{
    AbTagOnClickListener(Map<String, String> splunkHashMap){
        super(splunkHashMap);
    }

    @Override
    public void onClick(View v) {

        // A view without that tag gives null, and the click is then silently ignored.
        final TagEntity tagEntity = (TagEntity) v.getTag(R.id.adapter_object);
        if (tagEntity != null) {
            openTag(v.getContext(),tagEntity.getQueryValue());
        }
    }

    protected abstract void openTag(Context context,String queryValue);
}
