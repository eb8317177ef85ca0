/*
 * Reacts to page changes in the single-post pager backed by DetailPostViewPagerAdapter. On each
 * selection it sets the action bar title, pauses video in the previously selected post fragment
 * and resumes it in the new one. It then records the post as read, both locally and through the
 * analytics and activity-read calls. startOrPrePosition and isFirstPost carry state from one
 * selection to the next, and blogPost exposes the post of the latest selection that had one.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener.viewPagerOnPageChangeListener;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import java.lang.ref.WeakReference;
import java.util.Map;

import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.view.adaptor.viewPagerAdapter.DetailPostViewPagerAdapter;
import se.yo.android.bloglovincore.view.fragments.post_fragment.SinglePostWebFragment;

public class SinglePostOnPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * to get current post entity
     */
    public BlogPost blogPost = null;
    private final DetailPostViewPagerAdapter detailPostViewPagerAdapter;
    private final Map<String, String> splunkMeta;
    /**
     * Held weakly so the listener does not keep the context reachable. Once the reference is
     * cleared, the title update is skipped, but video handling and read tracking still run.
     */
    private final WeakReference<Context> contextWeakReference;

    /**
     * The start or pre selected viewpager tab
     */
    private int startOrPrePosition = -1;

    /**
     * Cleared after the first selected page that has a post, so the swipe event is logged only for
     * later selections. For example, selecting pages 0, 1 and 2 logs two swipes.
     */
    private boolean isFirstPost = true;

    public SinglePostOnPageChangeListener(DetailPostViewPagerAdapter detailPostViewPagerAdapter, Context context, Map<String, String> splunkMap) {
        this.detailPostViewPagerAdapter = detailPostViewPagerAdapter;
        this.splunkMeta = splunkMap;
        this.contextWeakReference = new WeakReference<>(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Must run before startOrPrePosition is replaced below, so it looks up the page being
        // left. On the very first selection it is asked for position -1.
        SinglePostWebFragment singlePostWebFragment = detailPostViewPagerAdapter.getActivePostFragment(startOrPrePosition);
        Context context = contextWeakReference.get();
        if (context != null && detailPostViewPagerAdapter.getCount() > position) {
            // The context is expected to be a BaseActivity. The count check above keeps
            // getPageTitle within the adapter's range.
            ActionBar actionBar = ((BaseActivity) (context)).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(detailPostViewPagerAdapter.getPageTitle(position));
            }
        }

        if (singlePostWebFragment != null) {
            singlePostWebFragment.pauseVideo();
        }

        startOrPrePosition = position;
        singlePostWebFragment = detailPostViewPagerAdapter.getActivePostFragment(position);

        if (singlePostWebFragment != null) {
            singlePostWebFragment.resumeVideo();
        }

        PostFeedObject postFeedObject = detailPostViewPagerAdapter.getBlogPost(position);


        if (postFeedObject != null) {
            blogPost = postFeedObject.getBlogPost();
            if (blogPost != null) {
                SplunkBackgroundAPIWrapper.postRead(blogPost.getPostId(), blogPost.getPostBlogId(), splunkMeta);

                if (!isFirstPost) {
                    SplunkBackgroundAPIWrapper.eventLog("swiped_to_adjacent_post", splunkMeta);
                }
                isFirstPost = false;
                blogPost.setIsRead(true);
                // Besides setting the local read flag, reports the read against the activity id of
                // the post's feed object.
                BackgroundAPIWrapper.markActivityAsRead(blogPost.getPostId(), postFeedObject.getActivityId(), splunkMeta);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
