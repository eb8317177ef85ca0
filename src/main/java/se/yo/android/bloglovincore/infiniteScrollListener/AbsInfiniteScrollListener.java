package se.yo.android.bloglovincore.infiniteScrollListener;

import android.support.v7.widget.RecyclerView;

/**
 * Holds scroll bookkeeping for subclasses. Each subclass supplies onLoadMore and the first visible
 * position for its own layout manager.
 */
public abstract class AbsInfiniteScrollListener extends RecyclerView.OnScrollListener {
    int firstVisibleItem, visibleItemCount, totalItemCount;
    protected int previousTotal = 0; // The total number of items in the dataset after the last load
    protected boolean loading = false; // True if we are still waiting for the last set of data to load.
    protected int visibleThreshold = 8; // The minimum amount of items to have below your current scroll position before loading more.
    public static String TAG = "SCROLL";
    public abstract void onLoadMore();
    public abstract int findFirstVisibleItemPosition();

}
