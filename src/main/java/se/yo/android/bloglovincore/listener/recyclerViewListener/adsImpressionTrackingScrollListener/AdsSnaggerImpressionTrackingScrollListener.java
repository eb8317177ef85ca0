/*
 * Feeds the base impression tracker from a StaggeredGridLayoutManager. Each span has its own
 * visible range, so the spans are collapsed into one range: the smallest first position and the
 * largest last position.
 */
package se.yo.android.bloglovincore.listener.recyclerViewListener.adsImpressionTrackingScrollListener;

import android.support.v7.widget.StaggeredGridLayoutManager;

public class AdsSnaggerImpressionTrackingScrollListener extends AdsImpressionTrackingScrollListener {
	private StaggeredGridLayoutManager mLinearLayoutManager;

	public AdsSnaggerImpressionTrackingScrollListener(StaggeredGridLayoutManager linearLayoutManager) {
		mLinearLayoutManager = linearLayoutManager;
	}

	@Override
	protected int findFirstVisibleItemPosition() {
		// Passing null makes the manager allocate a new array, one entry per span. Spans [4, 2]
		// give 2.
		int[] firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPositions(null);
		int result = Integer.MAX_VALUE;
		for (int index : firstVisibleItemPosition)
		{
			if(index < result)
				result = index;
		}
        return result;
	}

	@Override
	protected int findLastVisibleItemPosition() {
        // The largest last position across spans wins. Spans [7, 9] give 9.
        int[] firstVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPositions(null);
        int result = Integer.MIN_VALUE;
		for (int index : firstVisibleItemPosition)
		{
			if(index > result)
				result = index;
		}
        return result;
	}
}
