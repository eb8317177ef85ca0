/*
 * Binds a tag row in search results, where the item view itself is the tag text.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.searchResultViewHolder;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.listener.tagOnClickListener.TagMixSearchOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.tagOnClickListener.TagPostOnClickListener;

public class RecyclerSearchTagResultViewHolder extends RecyclerFeedObjectViewHolder {

    public final TextView tvTag;

    public RecyclerSearchTagResultViewHolder(View v, Map<String, String> splunkMeta, boolean isCategoryActive) {
        super(v);
        // The flag is read only once, so a holder keeps the listener chosen here: true gives
        // TagMixSearchOnClickListener, false gives TagPostOnClickListener.
        if (isCategoryActive) {
            v.setOnClickListener(new TagMixSearchOnClickListener(splunkMeta));
        } else {
            v.setOnClickListener(new TagPostOnClickListener(splunkMeta));
        }
        // The cast requires the item view to be a TextView; any other view throws
        // ClassCastException when the holder is built.
        tvTag = (TextView) v;
    }

}
