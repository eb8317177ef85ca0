/*
 * Gets the visible range from a staggered grid by taking the smallest first-visible position and
 * the largest last-visible position across all spans. The base class uses these two values when it
 * compares scroll ranges.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener.recyclerViewListener.adsImpressionTrackingScrollListener;

import android.support.v7.widget.StaggeredGridLayoutManager;

public class AdsSnaggerImpressionTrackingScrollListener extends AdsImpressionTrackingScrollListener {

    private StaggeredGridLayoutManager mLinearLayoutManager;

    public AdsSnaggerImpressionTrackingScrollListener(StaggeredGridLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    protected int findFirstVisibleItemPosition() {
        int index = Integer.MAX_VALUE;
        // Passing null lets the layout manager create the per-span array. With spans at 4 and 6,
        // for example, the result is 4.
        for (int position : mLinearLayoutManager.findFirstVisibleItemPositions(null)) {
            if (position < index)
                index = position;
        }
        return index;
    }

    @Override
    protected int findLastVisibleItemPosition() {
        int index = Integer.MIN_VALUE;
        // The largest last-visible position across the spans is used. With spans at 9 and 11, for
        // example, the result is 11.
        for (int position : mLinearLayoutManager.findLastVisibleItemPositions(null)) {
            if (position > index)
                index = position;
        }
        return index;
    }
}
