/*
 * Feeds the base impression tracker with visible positions taken from a LinearLayoutManager. Both
 * methods delegate straight to the manager, so they return RecyclerView.NO_POSITION (-1) when
 * nothing is laid out. The base class then ignores that value.
 */
package se.yo.android.bloglovincore.listener.recyclerViewListener.adsImpressionTrackingScrollListener;

import android.support.v7.widget.LinearLayoutManager;
import se.yo.android.bloglovincore.view.uiComponents.listener.recyclerViewListener.adsImpressionTrackingScrollListener.AdsImpressionTrackingScrollListener;

public class AdsLinearImpressionTrackingScrollListener extends AdsImpressionTrackingScrollListener {
	/**
	 * The manager is fixed at construction and must be the one attached to the tracked
	 * RecyclerView.
	 */
	private LinearLayoutManager mLinearLayoutManager;

	public AdsLinearImpressionTrackingScrollListener(LinearLayoutManager linearLayoutManager) {
		mLinearLayoutManager = linearLayoutManager;
	}

	@Override
	protected int findFirstVisibleItemPosition() {
		return mLinearLayoutManager.findFirstVisibleItemPosition();
	}

	@Override
	protected int findLastVisibleItemPosition() {
		return mLinearLayoutManager.findLastVisibleItemPosition();
	}
}
