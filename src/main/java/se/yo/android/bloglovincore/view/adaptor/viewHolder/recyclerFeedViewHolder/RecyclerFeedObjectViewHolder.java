/*
 * Base for feed cell holders: every subclass gets an InclusionViewHolder built from its item view
 * at construction, so the inclusion row is looked up once per holder.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerFeedObjectViewHolder extends RecyclerView.ViewHolder {
    public final InclusionViewHolder inclusionViewHolder;

    public RecyclerFeedObjectViewHolder(View view) {
        super(view);
        inclusionViewHolder = new InclusionViewHolder(view);
    }
}
