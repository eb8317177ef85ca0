/*
 * Holds a tag row whose whole view is a single TextView and sets the caller's click listener on
 * that view when the holder is created.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class RecyclerSingleTagViewHolder extends RecyclerView.ViewHolder {
    public final TextView tv;

    public RecyclerSingleTagViewHolder(TextView view, View.OnClickListener tagOnClickListener) {
        super(view);
        tv = view;
        view.setOnClickListener(tagOnClickListener);
    }
}
