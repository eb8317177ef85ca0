/*
 * A FrameLayout that nests an EmptyViewRecyclerView inside a SwipeRefreshLayout and forwards list
 * and refresh settings to the matching child. An optional empty view is added as a sibling of the
 * refresh layout. The recycler then shows either the list or the empty view, based on its
 * adapter's item count. Callers set up the list through these pass-through setters;
 * getEmptyViewRecyclerView gives direct access when that is needed.
 */
package se.yo.android.bloglovincore.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import se.yo.android.bloglovin.R;

public class BLVFeedRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final EmptyViewRecyclerView emptyViewRecyclerView;

    public BLVFeedRecyclerView(Context context, View emptyView) {
        // Delegates first, so both children exist before the empty view is attached to them.
        this(context);
        setEmptyView(emptyView);
    }

    public BLVFeedRecyclerView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BLVFeedRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BLVFeedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        // The recycler keeps a reference to the refresh layout it sits in.
        emptyViewRecyclerView = new EmptyViewRecyclerView(context, swipeRefreshLayout);
        swipeRefreshLayout.addView(emptyViewRecyclerView);
        addView(swipeRefreshLayout);

        setBackgroundColor(context.getResources().getColor(R.color.gray_empty_background));

        // Clipping is turned off here and on the refresh layout, so content may draw into padding
        // and past child bounds without being cut at either level.
        setClipChildren(false);
        setClipToPadding(false);

        swipeRefreshLayout.setClipToPadding(false);
        swipeRefreshLayout.setClipChildren(false);
    }

    public void setEmptyView(View emptyView) {
        if (emptyView != null) {
            // Removing the view before adding it means calling again with the same view does not
            // add it twice; adding a view that already has this parent would throw.
            removeView(emptyView);
            addView(emptyView);
        }
        // This is passed on even when null, which turns off empty-view switching in the recycler.
        // Visibility is then recomputed at once for the current adapter.
        emptyViewRecyclerView.setEmptyView(emptyView);
        updateEmptyView();
    }

    private void updateEmptyView() {
        emptyViewRecyclerView.updateEmptyView();
    }

    public void setAdapter(RecyclerView.Adapter mAdapter) {
        emptyViewRecyclerView.setAdapter(mAdapter);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        emptyViewRecyclerView.setLayoutManager(layoutManager);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener mOnRefreshListener) {
        swipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }

    /**
     * This replaces rather than appends: every earlier scroll listener is cleared first, so a call
     * with no arguments leaves the list with none.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener... onScrollListeners) {
        emptyViewRecyclerView.clearOnScrollListeners();
        for (RecyclerView.OnScrollListener listener : onScrollListeners) {
            emptyViewRecyclerView.addOnScrollListener(listener);
        }
    }

    public void addRecyclerDecorator(RecyclerView.ItemDecoration decor) {
        // Decorations accumulate; nothing here removes earlier ones.
        emptyViewRecyclerView.addItemDecoration(decor);
    }

    public void setSwipeRefreshable(boolean isRefreshable) {
        // Turning the refresh layout off disables the pull-to-refresh gesture for the whole list.
        swipeRefreshLayout.setEnabled(isRefreshable);
    }

    public EmptyViewRecyclerView getEmptyViewRecyclerView() {
        return emptyViewRecyclerView;
    }
}
