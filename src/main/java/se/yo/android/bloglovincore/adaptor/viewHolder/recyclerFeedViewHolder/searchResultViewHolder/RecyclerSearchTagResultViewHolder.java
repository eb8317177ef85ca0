/*
 * Holds a tag search result whose item view is the tag TextView, and fixes its click listener
 * once, when the holder is built.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.searchResultViewHolder;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.listener.tagOnClickListener.TagMixSearchOnClickListener;
import se.yo.android.bloglovincore.listener.tagOnClickListener.TagPostOnClickListener;

public class RecyclerSearchTagResultViewHolder extends RecyclerFeedObjectViewHolder{
        public final TextView tvTag;

        public RecyclerSearchTagResultViewHolder(View v, final Map<String, String> splunkMeta, boolean isCategoryActive) {
        //for tag result
        super(v);
        // When isCategoryActive is true, a tap goes to a TagMixSearchOnClickListener, otherwise to
        // a TagPostOnClickListener. The choice is made only here, so a holder built under one
        // value keeps that listener if it is recycled after the flag changes.
        if (isCategoryActive) {
            v.setOnClickListener(new TagMixSearchOnClickListener(splunkMeta));
        } else {
            v.setOnClickListener(new TagPostOnClickListener(splunkMeta));
        }

        this.tvTag = (TextView) v;
    }
}
