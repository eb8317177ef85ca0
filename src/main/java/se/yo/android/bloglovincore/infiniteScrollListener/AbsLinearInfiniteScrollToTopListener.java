package se.yo.android.bloglovincore.infiniteScrollListener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Endless scrolling towards the top, for lists that grow upwards such as a comment list stacked
 * from the end. While scrolling up, onLoadMore is called once when the first visible item is
 * within visibleThreshold of the top; it is not called again until the item count grows. A
 * subclass that starts no request sets loading back to false so a later scroll can ask again.
 */
public abstract class AbsLinearInfiniteScrollToTopListener extends AbsInfiniteScrollListener {

    private final LinearLayoutManager layoutManager;

    public AbsLinearInfiniteScrollToTopListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy >= 0) {
            return;
        }
        updateCounts(recyclerView, layoutManager.getItemCount());
        if (!loading && firstVisibleItem != RecyclerView.NO_POSITION && firstVisibleItem <= visibleThreshold) {
            loading = true;
            onLoadMore();
        }
    }

    @Override
    public int findFirstVisibleItemPosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }
}
