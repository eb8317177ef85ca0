/*
 * Holds a search placeholder row whose item view is itself the title, so taking a TextView
 * parameter removes any lookup or cast.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.searchResultViewHolder;

import android.widget.TextView;

import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;

public class RecyclerSearchPlaceholderResultViewHolder extends RecyclerFeedObjectViewHolder{
    public final TextView tvTitle;

    public RecyclerSearchPlaceholderResultViewHolder(TextView v) {
        super(v);
        this.tvTitle = v;
    }
}
