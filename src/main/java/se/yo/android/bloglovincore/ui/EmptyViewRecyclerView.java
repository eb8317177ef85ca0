/*
 * A RecyclerView that switches between itself and a separate empty view, based on its adapter's
 * item count. Each adapter it receives gets a data observer, so full changes, insertions and
 * removals re-run updateEmptyView. That method shows the empty view and hides the list when the
 * count is zero, and does the reverse otherwise. The class also estimates its own width before
 * layout, from the screen width and padding resources, and caches the estimate.
 */
package se.yo.android.bloglovincore.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;

public class EmptyViewRecyclerView extends RecyclerView {

    private View mEmptyView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * -1 means no estimate has been made yet. guessLayoutWidth fills it on first need, and it is
     * used only while the view has no real width.
     */
    private int guessedWidth = -1;

    public EmptyViewRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public EmptyViewRecyclerView(Context context, SwipeRefreshLayout swipeRefreshLayout) {
        this(context);
        this.swipeRefreshLayout = swipeRefreshLayout;
        // Content is clipped to the padding, while children may still draw past their own bounds.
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
        mEmptyView = emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first, so changes to a list that is no longer shown
        // cannot toggle this view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(mDataObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        super.setAdapter(adapter);
        // Registering does not report the current contents, so visibility is checked right away
        // for the new adapter.
        updateEmptyView();
    }

    /**
     * Full changes, insertions and removals refresh the empty view.
     */
    private AdapterDataObserver mDataObserver = new AdapterDataObserver() {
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

    /**
     * Does nothing until both an empty view and an adapter are set. Example: 0 items shows the
     * empty view and hides the list; 3 items does the reverse.
     */
    public void updateEmptyView() {
        if (mEmptyView != null && getAdapter() != null) {
            boolean showEmptyView = getAdapter().getItemCount() == 0;

            if(showEmptyView) {
                // pin mEmptyView to the front
                mEmptyView.bringToFront();
            }
            mEmptyView.setVisibility(showEmptyView ? VISIBLE : GONE);
            setVisibility(showEmptyView ? GONE : VISIBLE);

            if(swipeRefreshLayout != null) {
                setVisibility(showEmptyView ? GONE : VISIBLE);
            }
        }
    }

    public int guessLayoutWidth(Context context) {
            // Any width above 1 counts as a real layout and takes priority over the cached guess.
            if (this.getWidth() > 1) {
                return this.getWidth();
            }else
            {
                if (guessedWidth != -1) {
                    return guessedWidth;
                }
            }
            // The padding resource is in dp and is converted to pixels. Example: a phone 1080 px
            // wide with padding of 48 px gives 1080 - 96 = 984.
            int hp = UIHelper.dpsToPixel(context.getResources().getInteger(R.integer.feed_cell_horizontal_padding), context);


            if (!BloglovinHardwareInfo.isTablet()) {
                guessedWidth = BloglovinHardwareInfo.getWidth() - hp * 2;
            } else {
                // On tablets an extra margin is taken from each side. Example: 10% of 2000 px is
                // 200, so the width is 2000 - 2*hp - 400. Integer division rounds the margin down.
                int padding = BloglovinHardwareInfo.getWidth() * context.getResources().getInteger(R.integer.feed_padding_percentage) / 100;
                guessedWidth = BloglovinHardwareInfo.getWidth() - hp * 2 - padding * 2;
            }

            return guessedWidth;
    }
}
