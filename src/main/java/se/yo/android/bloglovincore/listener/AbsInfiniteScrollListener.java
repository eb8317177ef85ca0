package se.yo.android.bloglovincore.listener;

import android.widget.AbsListView;

import se.yo.android.bloglovincore.splunkAnalytic.SplunkBackgroundAPIWrapper;

/**
 * Base for endless lists: subclasses fetch data in loadMore, and onScroll calls it once each time
 * the visible rows come within bufferItemCount of the end, then waits until the item count grows
 * before asking again.
 */
public abstract class AbsInfiniteScrollListener implements
        AbsListView.OnScrollListener {

    // The minimum number of items to have below your current scroll position
    // before loading more.
    private int bufferItemCount = 15;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int itemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean isLoading = true;
    private String pageType;
    private String feedType;
    private String eventType = "";

    public AbsInfiniteScrollListener(int bufferItemCount) {
        this.bufferItemCount = bufferItemCount;
    }

    public AbsInfiniteScrollListener(int bufferItemCount, String eventType, String apiGroupName, String feedType) {
        this.bufferItemCount = bufferItemCount;
        this.eventType = eventType;
        this.pageType = apiGroupName;
        this.feedType = feedType;
    }

    public AbsInfiniteScrollListener(int bufferItemCount, String eventType, String apiGroupName) {
        this(bufferItemCount, eventType, apiGroupName, "");
    }

    public abstract void loadMore(int page, int totalItemsCount);

    public void loadMoreSplunk() {
        // Only the "my_feed_appeared" event type is logged, and eventType defaults to "", so the
        // one-argument constructor never logs.
        if (eventType.equalsIgnoreCase("my_feed_appeared")) {
            SplunkBackgroundAPIWrapper.feedLoad(pageType, feedType);
        }
    }

    /**
     * This feedType parameter hides the field, so the caller's value is logged instead of the one
     * given at construction.
     */
    public void loadMoreSplunk(String feedType) {
        if (eventType.equalsIgnoreCase("my_feed_appeared")) {
            SplunkBackgroundAPIWrapper.feedLoad(pageType, feedType);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // If the total item count has shrunk, assume the list is invalidated;
        // when it is empty, reset back to the initial loading state
        if (totalItemCount < itemCount) {
            // Following the shrink lets a later refill count as new data instead of staying below
            // the old total.
            this.itemCount = totalItemCount;
            // A non-empty shrunk list counts as page 1, as the first non-empty callback does.
            this.currentPage = totalItemCount == 0 ? 0 : 1;
            if (totalItemCount == 0) {
                this.isLoading = true;
            }
        }

        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (isLoading) {
            // Because isLoading starts true, the first non-empty callback counts as page 1, so the
            // first loadMore request asks for page 2.
            if (totalItemCount > itemCount) {
                isLoading = false;
                itemCount = totalItemCount;
                currentPage++;
            }
        }

        // If it isn't currently loading, we check to see if we have breached
        // the buffer threshold and need to reload more data.
        // If we do need to reload some more data, we execute loadMore to fetch the data.
        if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + bufferItemCount)) {
            // Example: total 40, visible 10, buffer 15, first visible 15: 40 - 10 = 30 <= 15 + 15,
            // so loadMore(currentPage + 1, 40) runs.
            loadMore(currentPage + 1, totalItemCount);
            // A load that adds no items leaves this true, so no further requests follow.
            isLoading = true;
        }
    }
}
