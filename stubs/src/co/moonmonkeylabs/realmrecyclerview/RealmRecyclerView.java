package co.moonmonkeylabs.realmrecyclerview;

// Stand-in for RealmRecyclerView (no Realm here): a vertical RecyclerView inside a
// SwipeRefreshLayout, with an empty view that shows while its adapter has no items.

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RealmRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final FrameLayout emptyContainer;
    private View emptyView;
    private RecyclerView.Adapter adapter;

    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RealmRecyclerView(Context context) {
        this(context, null);
    }

    public RealmRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes reach only FrameLayout here. RealmRecyclerView reads its own rrv attributes,
     * such as the empty layout id and the refreshable flag, but this stub does not, so set them in
     * code with setEmptyLayout and setRefreshable.
     */
    public RealmRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyContainer = new FrameLayout(context);
        emptyContainer.setVisibility(GONE);
        addView(emptyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates the layout shown while the list is empty, replacing any earlier one.
     */
    public void setEmptyLayout(int emptyLayoutId) {
        emptyContainer.removeAllViews();
        emptyView = LayoutInflater.from(getContext()).inflate(emptyLayoutId, emptyContainer, false);
        emptyContainer.addView(emptyView);
        updateEmptyView();
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Any RecyclerView adapter is taken here. RealmRecyclerView's setAdapter takes only a
     * RealmBasedRecyclerViewAdapter.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(emptyObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        recyclerView.setAdapter(adapter);
        updateEmptyView();
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Replaces the scroll listeners set before with the given ones.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener... listeners) {
        recyclerView.clearOnScrollListeners();
        for (RecyclerView.OnScrollListener listener : listeners) {
            recyclerView.addOnScrollListener(listener);
        }
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public boolean getIsRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    /**
     * Turns pull-to-refresh on or off.
     */
    public void setRefreshable(boolean refreshable) {
        swipeRefreshLayout.setEnabled(refreshable);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    private void updateEmptyView() {
        boolean empty = emptyView != null && adapter != null && adapter.getItemCount() == 0;
        emptyContainer.setVisibility(empty ? VISIBLE : GONE);
    }
}
