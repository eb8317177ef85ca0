package se.yo.android.bloglovincore.infiniteScrollListener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Endless scrolling for a StaggeredGridLayoutManager. While scrolling down, onLoadMore is called
 * once when fewer than visibleThreshold items are left below the visible ones; it is not called
 * again until the item count grows. A subclass that starts no request sets loading back to false
 * so a later scroll can ask again.
 */
public abstract class AbsStaggerInfiniteScrollListener extends AbsInfiniteScrollListener {

    private final StaggeredGridLayoutManager layoutManager;

    public AbsStaggerInfiniteScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            loadMoreNearEnd(recyclerView, layoutManager.getItemCount());
        }
    }

    /**
     * The smallest first visible position over all spans, or NO_POSITION for an empty grid.
     */
    @Override
    public int findFirstVisibleItemPosition() {
        int[] positions = layoutManager.findFirstVisibleItemPositions(null);
        int first = RecyclerView.NO_POSITION;
        for (int position : positions) {
            if (position != RecyclerView.NO_POSITION && (first == RecyclerView.NO_POSITION || position < first)) {
                first = position;
            }
        }
        return first;
    }
}
