/*
 * Tracks which post page is shown in the detail ViewPager. On each selection it retitles the
 * action bar, pauses video in the previous page's fragment and resumes it in the new one. It then
 * marks the post as read both locally and through the background API. startOrPrePosition carries
 * the previous page between calls. Callers should use onPagerOpened to seed it and onPageClosed to
 * pause and reset it.
 */
package se.yo.android.bloglovincore.listener.viewPagerOnPageChangeListener;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import java.lang.ref.WeakReference;
import java.util.Map;

import se.yo.android.bloglovincore.activity.BaseActivity;
import se.yo.android.bloglovincore.adaptor.viewPagerAdapter.DetailPostViewPagerAdapter;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.fragments.post_fragment.SinglePostWebFragment;

public class SinglePostOnPageChangeListener implements ViewPager.OnPageChangeListener {
	private final Map<String, String> splunkMeta;
	private final DetailPostViewPagerAdapter detailPostViewPagerAdapter;
	/**
	 * Held weakly so the listener does not keep the activity alive; when it has been collected,
	 * the title update is skipped.
	 */
	private final WeakReference<Context> contextWeakReference;
	/**
	 * Holds the post of the most recently selected page, or null before any selection or when the
	 * adapter had none.
	 */
	public BlogPost blogPost = null;

	public SinglePostOnPageChangeListener(DetailPostViewPagerAdapter detailPostViewPagerAdapter, Context context,
										  Map<String, String> splunkMeta, boolean isActivityMarkAsRead) {

		this.detailPostViewPagerAdapter = detailPostViewPagerAdapter;
		this.splunkMeta = splunkMeta;
		this.contextWeakReference = new WeakReference<>(context);
		this.isActivityMarkAsRead = isActivityMarkAsRead;
	}

	/**
	 * -1 means no page is currently active.
	 */
	private int startOrPrePosition = -1;
	private boolean isActivityMarkAsRead;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Seeds the previous position with the start page itself before selecting it. The selection
	 * therefore pauses and then resumes the same fragment.
	 */
	public void onPagerOpened (int startOrPrePosition)
	{

		this.startOrPrePosition=startOrPrePosition;
		onPageSelected(startOrPrePosition);
	}
	public void onPageClosed (int position)
	{
		SinglePostWebFragment singlePostWebFragment = (SinglePostWebFragment) detailPostViewPagerAdapter
				.getActivePostFragment(position);
		if (null != singlePostWebFragment) {
			singlePostWebFragment.pauseVideo();
		}
		startOrPrePosition=-1;
	}

	@Override
	public void onPageSelected(int position) {

		// Read before startOrPrePosition is overwritten below, so this is the page being left.
		SinglePostWebFragment singlePostWebFragment = (SinglePostWebFragment) detailPostViewPagerAdapter.getActivePostFragment(startOrPrePosition);

		final Context context = contextWeakReference.get();
		if (null != context) {
			// Only positions inside the adapter get a title. The context must be a BaseActivity,
			// or the cast throws.
			if (detailPostViewPagerAdapter.getCount() > position) {
				ActionBar actionBar = ((BaseActivity)context).getSupportActionBar();
				if (actionBar != null) {
					actionBar.setTitle(detailPostViewPagerAdapter.getPageTitle(position));
				}
			}
		}
		if (null != singlePostWebFragment) {
			singlePostWebFragment.pauseVideo();
		}
		startOrPrePosition=position;
		singlePostWebFragment = (SinglePostWebFragment) detailPostViewPagerAdapter.getActivePostFragment(position);
		if (null != singlePostWebFragment) {
			singlePostWebFragment.resumeVideo();
		}

		// Marking read runs on every selection, including repeat visits to the same page.
		PostFeedObject postFeedObject = detailPostViewPagerAdapter.getBlogPost(position);
		if (postFeedObject != null) {
			blogPost = postFeedObject.getBlogPost();
			if (blogPost != null) {
				blogPost.setIsRead(true);

				SplunkBackgroundAPIWrapper.postRead(blogPost.getPostId(), blogPost.getPostBlogId(), splunkMeta);
				// The flag chosen at construction picks whether read state is recorded per post or
				// per activity item.
				if (!isActivityMarkAsRead) {
					BackgroundAPIWrapper.markPostAsRead(blogPost.getPostId(), splunkMeta);
				} else {
					BackgroundAPIWrapper.markActivityAsRead(blogPost.getPostId(), postFeedObject.getActivityId(),
							splunkMeta);
				}
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
