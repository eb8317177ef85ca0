/*
 * Sends ad tracking pixels when branded sponsored posts scroll into view in a RecyclerView.
 * Subclasses supply the first and last visible positions for their layout manager. onScrolled
 * compares them with the range it saw last time and passes each newly visible position to
 * onVisibleItemChange. onVisibleItemChange looks that position up in the adapter and fires the
 * pixel.
 */
package se.yo.android.bloglovincore.listener.recyclerViewListener.adsImpressionTrackingScrollListener;

import android.support.v7.widget.RecyclerView;

import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewSmartFeedAdapter;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.feed.BrandedPostFeedObject;
import se.yo.android.bloglovincore.entity.nativeBrandPost.SponsorPost;

public abstract class AdsImpressionTrackingScrollListener extends RecyclerView.OnScrollListener {
	/**
	 * MAX_VALUE marks "no scroll seen yet", so the first onScrolled call knows to take the whole
	 * visible range.
	 */
	protected int firstVisibleItem = FIRST_VISIBLE_ITEM_DEFAULT;
	protected int lastVisibleItem = LAST_VISIBLE_ITEM_DEFAULT;
	public final static int FIRST_VISIBLE_ITEM_DEFAULT = Integer.MAX_VALUE;
	public final static int LAST_VISIBLE_ITEM_DEFAULT = Integer.MIN_VALUE;


	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		int newFirstVisibleItem = findFirstVisibleItemPosition();
		int newLastVisibleItem = findLastVisibleItemPosition();

		// On the first call, every position from first to last is reported. For example, 0..4
		// reports positions 1 through 4, because onVisibleItemChange skips 0.
		if (firstVisibleItem == FIRST_VISIBLE_ITEM_DEFAULT) {
			firstVisibleItem = newFirstVisibleItem;
			lastVisibleItem = newLastVisibleItem;
			for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
				onVisibleItemChange(recyclerView, i);
			}
		} else {
			// Later calls report only the single new edge position. For example, if first moves
			// from 5 to 3, only 3 is reported.
			if (firstVisibleItem > newFirstVisibleItem) {
				onVisibleItemChange(recyclerView, newFirstVisibleItem);
			}

			if (lastVisibleItem < newLastVisibleItem) {
				onVisibleItemChange(recyclerView, newLastVisibleItem);
			}

			firstVisibleItem = newFirstVisibleItem;
			lastVisibleItem = newLastVisibleItem;
		}
	}

	public final void onVisibleItemChange(RecyclerView view, int position) {
		// Positions of 0 or below are ignored, which includes RecyclerView.NO_POSITION (-1). The
		// cast throws ClassCastException for any other adapter type.
		if (position > 0) {
			RecyclerViewSmartFeedAdapter adapter = (RecyclerViewSmartFeedAdapter) view.getAdapter();
			if (adapter != null)
			{
				Item item = adapter.getItemByPosition(position);
				if (item instanceof BrandedPostFeedObject)
				{
					BrandedPostFeedObject feedObject=(BrandedPostFeedObject)item;
					final SponsorPost sponsorPost = feedObject.getNativeBrandPost();
					SplunkBackgroundAPIWrapper.adsTrackingPixels(sponsorPost.campaignInfo.trackingPixel);
				}
			}

		}
	}

	protected abstract int findFirstVisibleItemPosition();

	protected abstract int findLastVisibleItemPosition();


}
