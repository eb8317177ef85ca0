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
        if (dy > 0) {
            loadMoreNearEnd(recyclerView, layoutManager.getItemCount());
        }
    }

    @Override
    public int findFirstVisibleItemPosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }
}
