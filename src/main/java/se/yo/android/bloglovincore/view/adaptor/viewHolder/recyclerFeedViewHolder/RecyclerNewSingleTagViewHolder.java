/*
 * Holds a tag cell with only a title view and sends taps on the whole cell to a
 * TagPostOnClickListener built from the splunkMeta map; the inclusion row comes from the base
 * class.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.view.uiComponents.listener.tagOnClickListener.TagPostOnClickListener;
import se.yo.android.bloglovincore.R;

public class RecyclerNewSingleTagViewHolder extends RecyclerFeedObjectViewHolder {
    public final TextView tvTitle;

    public RecyclerNewSingleTagViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        this.tvTitle = (TextView) v.findViewById(R.id.tv_tag_name);
        v.setOnClickListener(new TagPostOnClickListener(splunkMeta));
    }
}
