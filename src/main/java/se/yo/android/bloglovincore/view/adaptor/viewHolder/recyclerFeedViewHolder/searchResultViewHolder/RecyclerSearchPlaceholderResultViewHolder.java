/*
 * Placeholder search row whose whole item view is the single TextView passed in, kept as the title
 * so its text can be set without a lookup.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.searchResultViewHolder;

import android.widget.TextView;

import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;

public class RecyclerSearchPlaceholderResultViewHolder extends RecyclerFeedObjectViewHolder {
    public final TextView tvTitle;

    public RecyclerSearchPlaceholderResultViewHolder(TextView v) {
        super(v);
        tvTitle = v;
    }

}
