/*
 * A RecyclerView that hides itself and shows a separate empty view whenever its adapter has no
 * items. It watches the current adapter through one data observer. It recomputes visibility when
 * the adapter is swapped and on changes that can alter the item count.
 */
package se.yo.android.bloglovincore.view.uiComponents;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptyViewRecyclerView extends RecyclerView {

    private View mEmptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int guessedWidth = -1;

    /**
     * Full changes, insertions and removals refresh the empty view.
     */
    private AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        // Range changes and moves are not handled because they leave the count unchanged.
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyView();
        }
    };

    public EmptyViewRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor stores a refresh layout; it clips the list to its padding but lets
     * children draw outside their bounds.
     */
    public EmptyViewRecyclerView(Context context, SwipeRefreshLayout layout) {
        this(context);
        swipeRefreshLayout = layout;
        setClipToPadding(true);
        setClipChildren(false);
    }


    public EmptyViewRecyclerView(Context context) {
        this(context, (AttributeSet) null);
    }

    public EmptyViewRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setEmptyView(View emptyView) {
        // Storing the view does not refresh visibility, so updateEmptyView has to be called
        // afterwards, as BLVFeedRecyclerView does.
        mEmptyView = emptyView;

    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves to the new adapter so that only it triggers updates; a null adapter
        // just unregisters the old one.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(mDataObserver);
        }

        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }

        super.setAdapter(adapter);
        updateEmptyView();
    }

    public void updateEmptyView() {
        // Does nothing until both an empty view and an adapter are set; an adapter with zero items
        // makes the empty view visible and this list GONE, and one item reverses that.
        if (mEmptyView != null && getAdapter() != null) {
            boolean showEmptyView = getAdapter().getItemCount() == 0;
            if (showEmptyView) {
                // Bringing the view to the front of its parent draws it above sibling views that
                // could otherwise cover it.
                mEmptyView.bringToFront();
            }
            mEmptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);

            setVisibility(showEmptyView ? View.GONE : View.VISIBLE);

            if (swipeRefreshLayout != null) {
                setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
            }
        }
    }

}
