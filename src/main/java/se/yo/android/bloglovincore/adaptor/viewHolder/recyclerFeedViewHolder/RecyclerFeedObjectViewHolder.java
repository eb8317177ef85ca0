/*
 * Base holder for feed rows; it looks up the inclusion area of the item view once, in its
 * constructor, for every subclass.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerFeedObjectViewHolder extends RecyclerView.ViewHolder {

    public final InclusionViewHolder inclusionViewHolder;

    public RecyclerFeedObjectViewHolder(View itemView) {
        super(itemView);
        inclusionViewHolder = new InclusionViewHolder(itemView);
    }
}
