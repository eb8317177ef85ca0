/*
 * Holds a feed cell made of a horizontally scrolling RecyclerView and a sponsor inclusion label,
 * and gives the list its layout manager once at construction so binding code does not have to.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import se.yo.android.bloglovincore.R;

public class RecyclerBlogListViewHolder extends RecyclerFeedObjectViewHolder {
    public final RecyclerView horizontalList;
    public final TextView tvInclusion;

    public RecyclerBlogListViewHolder(View v) {
        super(v);

        horizontalList = (RecyclerView) v.findViewById(R.id.rv_horizontal_list);
        // Not reversed, so the first item sits at the start edge; the layout manager is built from
        // the list's own context.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(horizontalList.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Auto-measure lets the list measure itself from its children's sizes instead of needing a
        // fixed size.
        linearLayoutManager.setAutoMeasureEnabled(true);
        horizontalList.setLayoutManager(linearLayoutManager);
        tvInclusion = (TextView) v.findViewById(R.id.tv_sponsor_inclusion);
    }
}
