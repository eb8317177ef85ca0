/*
 * Sends ad tracking pixels as rows scroll into view. Subclasses report the first and last visible
 * positions for their layout. Each scroll compares the new range with the one kept from the last
 * scroll. When a sponsored post's position is reached, its campaign tracking pixel is sent.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener.recyclerViewListener.adsImpressionTrackingScrollListener;

import android.support.v7.widget.RecyclerView;

import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.feed.BrandedPostFeedObject;
import se.yo.android.bloglovincore.entity.nativeBrandPost.SponsorPost;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSmartFeedAdapter;

/**
 * Track ads impression and send the tracking pixels when an ads view becomes visible
 */
public abstract class AdsImpressionTrackingScrollListener extends RecyclerView.OnScrollListener {

    /**
     * MAX_VALUE means no scroll has been handled yet. It is the only value that triggers the full
     * initial pass.
     */
    protected int firstVisibleItem = Integer.MAX_VALUE;
    protected int lastVisibleItem = Integer.MIN_VALUE;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int newFirstVisibleItem = findFirstVisibleItemPosition();
        int newLastVisibleItem = findLastVisibleItemPosition();

        // On the first scroll, every visible position from first to last is checked once.
        if (this.firstVisibleItem == Integer.MAX_VALUE) {
            firstVisibleItem = newFirstVisibleItem;
            lastVisibleItem = newLastVisibleItem;
            for (int position = firstVisibleItem; position <= lastVisibleItem; position++) {
                onVisibleItemChange(recyclerView, position);
            }
        } else {
            // After that, only the new edge positions are checked. For example, if the range moves
            // from 3..7 to 2..6, only position 2 is checked.
            if (this.firstVisibleItem > newFirstVisibleItem) {
                onVisibleItemChange(recyclerView, newFirstVisibleItem);
            }

            if (this.lastVisibleItem < newLastVisibleItem) {
                onVisibleItemChange(recyclerView, newLastVisibleItem);
            }

            // Update this.firstVisibleItem and this.lastVisibleItem
            this.firstVisibleItem = newFirstVisibleItem;
            this.lastVisibleItem = newLastVisibleItem;
        }
    }

    public final void onVisibleItemChange(RecyclerView recyclerView, int position) {
        // Position 0 is never checked.
        if (position > 0) {
            // Only an RVSmartFeedAdapter holds sponsored posts; lists with other adapters are skipped.
            if (recyclerView.getAdapter() instanceof RVSmartFeedAdapter) {
                RVSmartFeedAdapter adapter = (RVSmartFeedAdapter) recyclerView.getAdapter();
                _Item item = adapter.getItemByPosition(position);
                if (item instanceof BrandedPostFeedObject) {
                    BrandedPostFeedObject bpfo = (BrandedPostFeedObject) item;
                    SponsorPost sp = bpfo.getNativeBrandPost();
                    // The pixel is sent each time the position reaches an edge, so an ad that
                    // scrolls out and back in sends it again.
                    SplunkBackgroundAPIWrapper.adsTrackingPixels(sp.campaignInfo.trackingPixel);
                }
            }
        }
    }

    protected abstract int findFirstVisibleItemPosition();

    protected abstract int findLastVisibleItemPosition();
}
