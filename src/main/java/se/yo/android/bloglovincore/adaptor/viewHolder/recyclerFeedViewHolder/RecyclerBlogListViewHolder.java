/*
 * Holds a feed row whose root view is itself a RecyclerView and lays that list out horizontally,
 * without reversing it.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerBlogListViewHolder extends RecyclerFeedObjectViewHolder {

    public final RecyclerView horizontalList;

    public RecyclerBlogListViewHolder(View v) {
        super(v);
        // The row view must be a RecyclerView, or this cast throws ClassCastException.
        horizontalList = (RecyclerView) v;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(horizontalList.getContext(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        horizontalList.setLayoutManager(linearLayoutManager);
    }
}
