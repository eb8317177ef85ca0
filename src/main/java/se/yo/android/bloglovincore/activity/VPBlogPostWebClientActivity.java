/*
 * Shows a swipeable pager of blog posts backed by a cached group of feed items. getGroupController
 * builds an endpoint from the intent (a group key with endpoint type and ids, or a single post and
 * blog id), finds or creates the matching Group and attaches a GroupController whose
 * onDataSetChange callback pushes the posts into DetailPostViewPagerAdapter. The controller is
 * created in onCreate and again on each resume, and released on each pause, so data updates are
 * applied only while resumed. On the first non-empty batch the pager jumps to a saved or intent
 * position, or to the post whose id matches INTENT_ID, and may show a one-time swipe hint.
 */
package se.yo.android.bloglovincore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewPagerAdapter.DetailPostViewPagerAdapter;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.APISinglePostEndPoint;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.caching.sharedPreferences.SharePreferenceUtil;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.entityParser.helper.WrapperGeneratorClass;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.listener.viewPagerOnPageChangeListener.SinglePostOnPageChangeListener;
import se.yo.android.bloglovincore.ui.lovePostButton.LovePostButtonHelper;
import se.yo.android.bloglovincore.ui.savePostButton.BlogPostSaveMenu;
import se.yo.android.bloglovincore.ui.savePostButton.SavePostButtonHelper;
import se.yo.android.bloglovincore.ui.shareButton.ShareHelper;

/**
 * user can view in Pager/MultiWebView    <p/>
 * activity is manage by group Controller <p/>
 * want need: group Key / endPoint        <p/>
 */

public class VPBlogPostWebClientActivity extends BaseActivity implements
        GroupController.GroupControllerCallBack, DetailPostViewPagerAdapter.SinglePostViewPagerCallBack {
    /**
     * Sentinel meaning the start page must be found by matching the post id rather than taken from
     * a stored index.
     */
    private static final int INITIAL_POSITION_BY_ITEM_ID = -1;
    public static final String TAG = "VPBlogPost";
    public static final String INTENT_IS_SMART_FEED = "IS_SMART_FEED";
    /**
     * Holds the swipe-hint subscription so onDestroy can cancel it if it is still running.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Also called directly by jumpToPage, so the initial page gets the same handling as a page
     * reached by swiping.
     */
    private SinglePostOnPageChangeListener singlePostOnPageChangeListener;

    private GroupController groupController;
    private Group group;
    /**
     * Built once from the intent, then replaced by the group's own endpoint; it stays null when
     * the intent cannot produce one.
     */
    private APIEndpoint endpoint;
    private String key;
    private DetailPostViewPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Makes the jump to the initial page and the swipe hint happen only for the first non-empty
     * batch of posts.
     */
    private boolean isFirstInit = true;
    private boolean isResume = false;
    /**
     * Chooses between BaseFeedObject.extractBlogPost and WrapperGeneratorClass.wrapBlogPost when
     * turning group items into pager posts.
     */
    private boolean isSmartFeed = false;
    private int initialPosition = INITIAL_POSITION_BY_ITEM_ID;
    /**
     * True only when the endpoint's apiType is 4; it is handed to the page change listener.
     */
    private boolean isActivityMarkAsRead = false;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeSubscription = new CompositeSubscription();
        initInitialPosition(savedInstanceState);
        setContentView(R.layout.activity_view_pager_posts);
        getGroupController("");
        // getGroupController calls finish() and leaves endpoint null when no endpoint can be
        // built, and group is then null too, so setup must stop here.
        if (endpoint == null) return;
        if(endpoint.apiType == 4) isActivityMarkAsRead = true;
        initData();
        initToolbar();
        initSinglePostViewPager();
    }

    @Override protected void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();
        Intent intent = getIntent();

        // Defaults are written only when the caller supplied no page type; otherwise splunkMeta is
        // left as the base class set it.
        String pageType = intent.getStringExtra("INTENT_SPLUNK_PAGE_TYPE");
        if(pageType == null){
            splunkMeta.put("page_type", "post_detail");
        }

        String referrerPageType = intent.getStringExtra("INTENT_SPLUNK_REFERRER_PAGE_TYPE");
        if( referrerPageType == null){
            splunkMeta.put("referrer_page_type", "post_detail");
        }
    }

    private void initInitialPosition(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A saved position wins over the intent; if none was saved, or it is -1, the intent
            // extra under the same key is used.
            initialPosition = savedInstanceState.getInt("INTENT_GROUP_POSITION", INITIAL_POSITION_BY_ITEM_ID);
        }
        if (initialPosition == INITIAL_POSITION_BY_ITEM_ID)
            initialPosition = getIntent().getIntExtra("INTENT_GROUP_POSITION", INITIAL_POSITION_BY_ITEM_ID);
    }

    protected void initData() {
        // A single-post endpoint fetches its post with onRequestPost; any other endpoint syncs the
        // whole group.
        if (!(this.group.getEndpoint() instanceof APISinglePostEndPoint))
            groupController.onSyncData(); // populate group controller
        else groupController.onRequestPost();
    }

    @Override protected void initToolbar() {
        super.initToolbar();
        // Keeps the app bar drawn above the full-screen pager pages.
        findViewById(R.id.appBarLayout).bringToFront();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.single_post_menu, menu);
        BlogPost blogPost = null;
        // Null when the adapter has no post at the current page yet; the menu then keeps its
        // inflated state.
        PostFeedObject postFeedObject = pagerAdapter.getBlogPost(viewPager.getCurrentItem());
        if (postFeedObject != null) blogPost = postFeedObject.getBlogPost();
        // The first item of single_post_menu is set up from the post's loved flag.
        if (blogPost != null)
            SavePostButtonHelper.initMenu(blogPost.getIsLoved(), menu.getItem(0), this);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        BlogPost blogPost = null;
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        PostFeedObject postFeedObject = pagerAdapter.getBlogPost(viewPager.getCurrentItem());
        if (postFeedObject != null) blogPost = postFeedObject.getBlogPost();

        // Share consumes the event; save and love run their helper and then still pass the item to
        // super.
        if (id == R.id.menu_share) {
            if (blogPost != null) {
                ShareHelper.shareTextUrl(this, blogPost.getTitle(), blogPost.getShareableUrl());
                SplunkBackgroundAPIWrapper.eventLog("post_shared", splunkMeta);
            }
            return true;
        } else if (id == R.id.menu_save) {
            if (blogPost != null) {
                BlogPostSaveMenu.collectionSaveMenuTouched(blogPost, this, splunkMeta);
            }
        } else if (id == R.id.menu_love) {
            if (blogPost != null) {
                LovePostButtonHelper.LoveMenuTouched(blogPost, this, item, splunkMeta);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void initSinglePostViewPager() {
        viewPager = (ViewPager) findViewById(R.id.container);
        // The adapter starts with no posts; onDataSetChange fills it through onNewBlogPostReady.
        pagerAdapter = new DetailPostViewPagerAdapter(getSupportFragmentManager(), null, this, splunkMeta);
        viewPager.setAdapter(pagerAdapter);
        singlePostOnPageChangeListener = new SinglePostOnPageChangeListener(pagerAdapter, this, splunkMeta, isActivityMarkAsRead);
        viewPager.addOnPageChangeListener(singlePostOnPageChangeListener);
        // Keeps one neighbouring page on each side alive while swiping.
        viewPager.setOffscreenPageLimit(1);
    }

    // for the single post view pager, we just need to know if it is a new Group
    @Override public void onNetworkRequestStart(GroupController groupController) { /* no need handle */ }

    @Override public void onNetworkRequestFinish(GroupController groupController) { /* no need handle */ }

    @Override public void onCachedRequestStart(GroupController groupController) { /* no need handle */ }

    @Override public void onCachedRequestFinish(GroupController groupController) { /* no need handle */ }

    @Override public void onDataSetChange(GroupController groupController) {
        /* notify the view pager the data is changed */
        if (isResume) {
            List<PostFeedObject> blogPosts;
            if (isSmartFeed) {
                blogPosts = BaseFeedObject.extractBlogPost(groupController.getArrayList());
            } else {
                blogPosts = WrapperGeneratorClass.wrapBlogPost(groupController.getArrayList());
            }
            if (blogPosts == null || blogPosts.size() <= 0) return;
            // With INTENT_ID "abc" and metaIds ["x", "ABC", "y"], the case-insensitive match sets
            // initialPosition to 1; with no match it falls back to 0.
            if (initialPosition < 0) {
                String id = getIntent().getStringExtra("INTENT_ID");
                blogPostExists:
                {
                    for (int i = 0; i < blogPosts.size(); i++) {
                        if (blogPosts.get(i).metaId.equalsIgnoreCase(id)) {
                            initialPosition = i;
                            break blogPostExists;
                        }
                    }
                }
                if (initialPosition < 0) {
                    initialPosition = 0;
                }
            }
            // Every non-empty batch replaces the adapter's posts, but only the first one moves the
            // pager.
            pagerAdapter.onNewBlogPostReady(blogPosts);
            if (isFirstInit) {
                jumpToPage(initialPosition);
                isFirstInit = false;
                // go show post indicator
                if(blogPosts.size() > 1) tryShowPostSwippableIndicator();
            }
        }

    }

    public void tryShowPostSwippableIndicator() {
        // Reads the hint preference (default true) on an io thread, clears it when it is true,
        // then shows the hint on the main thread; errors are swallowed.
        Subscription s = isShowIndicatorObservable()
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override public Observable<Boolean> call(Boolean aBoolean) {
                        // Clearing the flag before the hint is shown means it appears at most once
                        // until the preference is set to true again.
                        if(aBoolean) SharePreferenceUtil.putBoolean(R.string.preference_is_post_indicator,false);
                        return Observable.just(aBoolean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onNext(Boolean aBoolean) {
                        if (aBoolean) showIndicator(getIndicatorView());
                    }
                });
        compositeSubscription.add(s);
    }

    public Observable<Boolean> isShowIndicatorObservable() {
        // Deferring makes the preference read happen at subscribe time on the io scheduler, not
        // when the observable is built on the main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override public Observable<Boolean> call() {
                return Observable.just(SharePreferenceUtil.getBoolean(R.string.preference_is_post_indicator, true));
            }
        });
    }

    @NonNull public View getIndicatorView() {
        LayoutInflater layoutInflater = getLayoutInflater();
        // ll_swippable is passed only for layout parameters; the view is not attached because it
        // becomes a toast's view.
        return layoutInflater.inflate(R.layout.dialog_swippable, (ViewGroup) findViewById(R.id.ll_swippable), false);
    }

    public void showIndicator(View view) {
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void jumpToPage(int position) {
        // With 3 posts and position 5, the pager settles on its last page and the listener is told
        // page 2.
        viewPager.setCurrentItem(position, false);
        if (pagerAdapter.getCount() <= position) {
            position = pagerAdapter.getCount() - 1;
        }
        singlePostOnPageChangeListener.onPageSelected(position);
    }

    @Override public void releaseGroupControllerCallBack() {
        // Called from onPause; onResume rebuilds both from the kept endpoint.
        if (groupController != null) groupController.onReleaseGroupController();
        groupController = null;
        group = null;
    }

    @Override public void getGroupController(String uuid) {
        Intent intent = getIntent();
        key = intent.getStringExtra("INTENT_GROUP_KEY");
        // A null or empty group key selects the single-post branch.
        if (key != null && !"".equalsIgnoreCase(key)) {
            /*
            generate endpoint by Intent
             */
            if(endpoint == null) {
                // Type -1 is used when the extra is missing; a null result from buildAPIEndPoint
                // ends the activity.
                int endpointType = intent.getIntExtra("ENDPOINT_TYPE", -1);
                String leftId = intent.getStringExtra("ENDPOINT_LEFT");
                String rightId = intent.getStringExtra("ENDPOINT_RIGHT");
                endpoint = APIEndpoint.buildAPIEndPoint(endpointType, leftId, rightId, null);
                if (endpoint == null) {
                    this.finish();
                    return;
                }
            }
            group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
            groupController = new GroupController(this, group);
            // Only the group-key branch reads this flag; the single-post branch leaves it
            // unchanged.
            isSmartFeed = intent.getBooleanExtra(INTENT_IS_SMART_FEED, false);
        } else {
            if(endpoint == null) {
                String pid = intent.getStringExtra("INTENT_ID");
                String bid = intent.getStringExtra("INTENT_BLOG_ID");
                endpoint = new APISinglePostEndPoint(pid, bid);
            }
            // The key for a single post comes from the endpoint's unique string.
            this.key = endpoint.getUniqueString();
            group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
            groupController = new GroupController(this, group);
        }
        // Adopts the cached group's endpoint so later calls and initData use the same one.
        this.endpoint = group.getEndpoint();
    }

    @Override protected void onResume() {
        super.onResume();
        // Re-attaches a controller after onPause released it; the endpoint is reused because it is
        // no longer null.
        getGroupController("");
        isResume = true;
    }


    @Override protected void onPause() {
        super.onPause();
        releaseGroupControllerCallBack();
        isResume = false;
    }

    @Override public void onViewPagerFetchRequestMoreBlogPost() {
        // groupController is null while paused, so fetch-more requests from the adapter are
        // ignored then.
        if (groupController != null) groupController.onRequestPost();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        if (viewPager != null) {
            int position = viewPager.getCurrentItem();
            // Saved under the same key as the intent extra; initInitialPosition reads it back on
            // recreation.
            outState.putInt("INTENT_GROUP_POSITION", position);
        }
        super.onSaveInstanceState(outState);
    }

    public static Intent buildSinglePostIntent(String blogID, String postUID, Context context, Map<String, String> splunkMeta) {
        // The intent carries no group key, so getGroupController takes the single-post branch
        // using INTENT_ID and INTENT_BLOG_ID; ENDPOINT_TYPE is read only in the group-key branch.
        Intent intent = new Intent(context, VPBlogPostWebClientActivity.class);
        intent.putExtra("INTENT_ID", postUID);
        intent.putExtra("INTENT_BLOG_ID", blogID);
        intent.putExtra("ENDPOINT_TYPE", 12);
        SplunkUtil.injectReferral(splunkMeta, intent);
        return intent;
    }

    @Override protected void onDestroy() {
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        super.onDestroy();
    }

}
