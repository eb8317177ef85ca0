/*
 * Uses a bare TextView as the whole item, so tv and itemView are the same object, and attaches the
 * caller's click listener to it.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class RecyclerSingleTagViewHolder extends RecyclerView.ViewHolder {
    public final TextView tv;

    public RecyclerSingleTagViewHolder(TextView v, View.OnClickListener tagOnClickListener) {
        super(v);
        this.tv = v;
        v.setOnClickListener(tagOnClickListener);
    }
}
