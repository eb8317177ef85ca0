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

    /**
     * Reads the counts for this scroll. A shorter list means it was reloaded, so counting starts
     * again from there; a longer one ends the load that was waiting for it.
     */
    protected void updateCounts(RecyclerView recyclerView, int itemCount) {
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = itemCount;
        firstVisibleItem = findFirstVisibleItemPosition();
        if (totalItemCount < previousTotal) {
            previousTotal = totalItemCount;
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
    }

    /**
     * For a downward scroll: onLoadMore is called once when fewer than visibleThreshold items are
     * left below the visible ones. Example: 40 items, 6 visible from position 27: 40 - 6 <= 27 + 8,
     * so more is loaded.
     */
    protected void loadMoreNearEnd(RecyclerView recyclerView, int itemCount) {
        updateCounts(recyclerView, itemCount);
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            loading = true;
            onLoadMore();
        }
    }

}
