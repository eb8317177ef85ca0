package se.yo.android.bloglovincore.infiniteScrollListener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Endless scrolling for lists laid out by a LinearLayoutManager (or a GridLayoutManager). While
 * scrolling down, onLoadMore is called once when fewer than visibleThreshold items are left below
 * the visible ones; it is not called again until the item count grows. A subclass that starts no
 * request sets loading back to false so a later scroll can ask again.
 */
public abstract class AbsLinearInfiniteScrollListener extends AbsInfiniteScrollListener {

    private final LinearLayoutManager layoutManager;

    public AbsLinearInfiniteScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0) {
            return;
        }
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = findFirstVisibleItemPosition();

        // A shorter list means it was reloaded; count again from there.
        if (totalItemCount < previousTotal) {
            previousTotal = totalItemCount;
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example: 40 items, 6 visible from position 27: 40 - 6 <= 27 + 8, so more is loaded.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            loading = true;
            onLoadMore();
        }
    }

    @Override
    public int findFirstVisibleItemPosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }
}
