/*
 * Puts a pull-to-refresh container, a recycler that can swap in an empty-state view, and that
 * empty view into one frame layout. The frame holds the SwipeRefreshLayout, which holds the
 * EmptyViewRecyclerView. An empty view, when given, is a second child of the frame, so it overlays
 * the list area rather than sitting inside the refresh container. Most public methods forward to
 * one of the two inner views, and getEmptyViewRecyclerView exposes the recycler for anything that
 * is not forwarded.
 */
package se.yo.android.bloglovincore.view.uiComponents;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BLVFeedRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final EmptyViewRecyclerView emptyViewRecyclerView;
    public BLVFeedRecyclerView(Context context, View emptyView) {
        // setEmptyView runs only after the full constructor chain has built both inner views.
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
        // The recycler gets a reference to the refresh layout before it is added to it.
        emptyViewRecyclerView = new EmptyViewRecyclerView(context, swipeRefreshLayout);
        swipeRefreshLayout.addView(emptyViewRecyclerView);
        addView(swipeRefreshLayout);

        // Neither this frame nor the refresh layout clips children to its bounds or padding, so
        // inner content may draw outside them.
        setClipChildren(false);
        setClipToPadding(false);
        swipeRefreshLayout.setClipToPadding(false);
        swipeRefreshLayout.setClipChildren(false);
    }

    public void setEmptyView(View emptyView){
        if (emptyView != null) {
            // Removing first stops a repeat call with the same view from adding it twice, and it
            // moves the view to the end of the child list, above the refresh layout; a null view
            // skips the frame and only clears the recycler's reference.
            removeView(emptyView);
            addView(emptyView);
        }
        emptyViewRecyclerView.setEmptyView(emptyView);
        updateEmptyView();
    }

    private void updateEmptyView(){
        emptyViewRecyclerView.updateEmptyView();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        emptyViewRecyclerView.setAdapter(adapter);
    }

    public void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    public void setLayoutManager(RecyclerView.LayoutManager linearLayoutManager) {
        emptyViewRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener... onScrollListener) {
        // This replaces rather than adds: every listener already on the recycler is removed first,
        // including ones added through getEmptyViewRecyclerView, and a call with no arguments
        // leaves none.
        emptyViewRecyclerView.clearOnScrollListeners();
        for (RecyclerView.OnScrollListener listener : onScrollListener) {
            emptyViewRecyclerView.addOnScrollListener(listener);
        }
    }

    public void addRecyclerDecorator(RecyclerView.ItemDecoration itemDecorator) {
        emptyViewRecyclerView.addItemDecoration(itemDecorator);
    }

    public void setSwipeRefreshable(boolean isSwipeRefreshable) {
        // Disabling the refresh layout turns off the pull-to-refresh gesture.
        swipeRefreshLayout.setEnabled(isSwipeRefreshable);
    }

    public EmptyViewRecyclerView getEmptyViewRecyclerView() {
        return emptyViewRecyclerView;
    }

}
