/*
 * Shows blog posts in a swipeable pager of detail pages, backed by a cached group of posts for one
 * API endpoint. getGroupController finds that endpoint: it takes the parceled one from the intent,
 * or builds a by-id or by-name post endpoint from the id extras. It then attaches a
 * GroupController, whose onDataSetChange callback turns the loaded items into PostFeedObjects and
 * passes them to the pager adapter. A controller is created in onCreate and again in each
 * onResume, and it is released in onPause. onDataSetChange acts only while isResume is set. Menu
 * actions act on the post at the current page.
 */
package se.yo.android.bloglovincore.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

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

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.entityParser.helper.WrapperGeneratorClass;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.post.PostByIdEndPoint;
import se.yo.android.bloglovincore.model.api.endPoint.post.PostByNameEndPoint;
import se.yo.android.bloglovincore.model.api.endPoint.user.APIUserPublishedPostsEndpoint;
import se.yo.android.bloglovincore.model.caching.sharedPreferences.SharePreferenceUtil;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.InputValidator;
import se.yo.android.bloglovincore.view.adaptor.viewPagerAdapter.DetailPostViewPagerAdapter;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.DeletePublicationDialogFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.CommentDefaultParameter;
import se.yo.android.bloglovincore.view.uiComponents.listener.viewPagerOnPageChangeListener.SinglePostOnPageChangeListener;
import se.yo.android.bloglovincore.view.uiComponents.lovePostButton.LovePostButtonHelper;
import se.yo.android.bloglovincore.view.uiComponents.savePostButton.BlogPostSaveMenu;
import se.yo.android.bloglovincore.view.uiComponents.savePostButton.SavePostButtonHelper;
import se.yo.android.bloglovincore.view.uiComponents.shareButton.ShareHelper;

/**
 * Use to show most blog post like activity, all of them hold the process of display and initializing using the <code>GroupController</code>
 */
public class VPBlogPostWebClientActivity extends BaseActivity implements GroupController.GroupControllerCallBack, DetailPostViewPagerAdapter.SinglePostViewPagerCallBack
{


    /**
     * Stays true until the first non-empty data set has been shown and the pager moved to
     * initialPosition; later data changes only refresh the adapter.
     */
    private boolean isFirstInit = true; // The diff between activity's onCreate() and has been jumped to first page
    private SimpleTooltip simpleTooltip;

    private View commentView;

    /**
     * Holds the indicator subscription so onDestroy can unsubscribe it if it is still running.
     */
    private CompositeSubscription compositeSubscription;

    /**
     * Sets no INTENT_GROUP_KEY, so getGroupController ignores ENDPOINT_PARCELABLE here and
     * rebuilds the endpoint from INTENT_ID and INTENT_BLOG_ID. INTENT_ID is also what
     * onDataSetChange matches to pick the starting page.
     */
    public static Intent buildSinglePostByIdIntent(final String blogId, final String postId, final Context context, Map<String, String> splunkMeta)
    {
        Intent intent = new Intent(context, VPBlogPostWebClientActivity.class);
        intent.putExtra("INTENT_ID", postId);
        intent.putExtra("INTENT_BLOG_ID", blogId);
        intent.putExtra("ENDPOINT_PARCELABLE", new PostByIdEndPoint(postId, blogId));
        SplunkUtil.injectReferral(splunkMeta, intent);
        return intent;
    }

    /**
     * Also sets IS_SMART_FEED, so onDataSetChange reads loaded items with
     * BaseFeedObject.extractBlogPost rather than WrapperGeneratorClass.wrapBlogPost.
     */
    public static Intent buildSinglePostByNameIntent(final String userName, final String postName, final Context context, Map<String, String> splunkMeta)
    {
        Intent intent = new Intent(context, VPBlogPostWebClientActivity.class);
        intent.putExtra("INTENT_ID", postName);
        intent.putExtra("INTENT_BLOG_ID", userName);
        intent.putExtra("ENDPOINT_PARCELABLE", new PostByNameEndPoint(userName, postName));
        intent.putExtra("IS_SMART_FEED", true);
        SplunkUtil.injectReferral(splunkMeta, intent);
        return intent;
    }


    /**
     * Both are null between onPause and the next onResume, and also when getGroupController
     * finished the activity.
     */
    private Group group;
    private GroupController groupController;
    private ViewPager viewPager;
    private DetailPostViewPagerAdapter pagerAdapter;
    private SinglePostOnPageChangeListener singlePostOnPageChangeListener;


    private String key;
    private boolean isResume = false;
    private boolean isSmartFeed = false;
    /**
     * Once set, this is reused by every later getGroupController call, so resuming does not
     * re-read the intent; each call then replaces it with the group's own endpoint.
     */
    private APIEndpoint endpoint;

    /**
     * -1 means unknown; onDataSetChange resolves it from INTENT_ID or falls back to 0.
     */
    private int initialPosition = -1;

    private boolean isMyProfile = false;

    private boolean isTooltip = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Defaults to true on the first read and is written back as false, so the preference reads
        // true at most once.
        isTooltip = SharePreferenceUtil.getBoolean(R.string.PAGDETAIL_COMMENT_NEWLABEL, true);
        if(isTooltip)
            SharePreferenceUtil.putBoolean(R.string.PAGDETAIL_COMMENT_NEWLABEL, false);
        isTooltip = false;
        // Created before any data callback can call tryShowPostSwippableIndicator, which adds to
        // it.
        compositeSubscription = new CompositeSubscription();
        initInitialPosition(savedInstanceState);
        setContentView(R.layout.activity_single_post_view_page);
        // getGroupController may finish the activity and leave group null; returning here skips
        // building views and requesting data.
        getGroupController("");
        if (group == null)
        {
            return;
        }
        // Only true when the endpoint lists published posts and its id equals the logged-in user's
        // id, ignoring case; this enables the delete menu.
        isMyProfile = (endpoint instanceof APIUserPublishedPostsEndpoint) && BloglovinUser.getUserId().equalsIgnoreCase(endpoint.getId());
        // isResume is still false during onCreate, so a data callback fired now is ignored even
        // though pagerAdapter does not exist yet.
        initData();
        initToolbar();
        initSinglePostViewPager();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onPause released the controller, so a fresh one is attached here; endpoint is already
        // set, so the same group is looked up again.
        getGroupController("");
        isResume = true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Detaches the callback so no data reaches the pager while the activity is in the
        // background.
        releaseGroupControllerCallBack();
        isResume = false;
    }

    @Override
    protected void onDestroy()
    {
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed())
        {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        if(simpleTooltip!=null){
            simpleTooltip.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void setUpSplunkPageMeta()
    {
        super.setUpSplunkPageMeta();
        Intent intent = getIntent();
        String pageType = intent.getStringExtra("INTENT_SPLUNK_PAGE_TYPE");
        // The defaults are written only when the intent carries no explicit page type or referrer
        // page type.
        if (pageType == null)
        {
            splunkMeta.put("page_type", "post_detail");
        }
        String referrerPageType = intent.getStringExtra("INTENT_SPLUNK_REFERRER_PAGE_TYPE");
        if (referrerPageType == null)
        {
            splunkMeta.put("referrer_page_type", "post_detail");
        }
    }

    private void initInitialPosition(Bundle savedInstanceState)
    {
        // A saved position from a recreated activity wins over the intent extra; -1 from either
        // source means none.
        if (savedInstanceState != null)
        {
            initialPosition = savedInstanceState.getInt("INTENT_GROUP_POSITION", -1);
        }
        if (initialPosition == -1)
        {
            initialPosition = getIntent().getIntExtra("INTENT_GROUP_POSITION", -1);
        }
    }

    protected void initData()
    {
        // Single-post endpoints fetch posts by request, while list endpoints sync the existing
        // group data.
        if (group.getEndpoint() instanceof PostByIdEndPoint || group.getEndpoint() instanceof PostByNameEndPoint)
        {
            groupController.onRequestPost();
        }
        else
        {
            groupController.onSyncData();
        }
    }

    @Override
    protected void initToolbar()
    {
        super.initToolbar();
        // Raises the app bar above the pager in the layout's drawing order.
        findViewById(R.id.appBarLayout).bringToFront();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_single_webview, menu);
        // Menu state follows the post on the current page; no post yet means the like icon is left
        // as inflated.
        PostFeedObject postFeedObject = pagerAdapter.getBlogPost(viewPager.getCurrentItem());
        BlogPost blogPost = null;
        if (postFeedObject != null)
        {
            blogPost = postFeedObject.getBlogPost();
        }
        if (blogPost != null)
        {
            // Expects the like action to be the first item of menu_single_webview.
            SavePostButtonHelper.initMenu(blogPost.getIsLoved(), R.drawable.heart_filled, R.drawable.heart_empty, menu.getItem(0), this);
        }
        // The delete action is added only for the user's own published posts.
        if (endpoint != null && endpoint instanceof APIUserPublishedPostsEndpoint && isMyProfile)
        {
            getMenuInflater().inflate(R.menu.detail_publication, menu);
        }
        // The tooltip needs the comment action's view as its anchor; clearing isTooltip first
        // keeps a menu rebuild from showing it again.
        commentView = findViewById(R.id.action_comment);
        if (commentView != null && isTooltip)
        {
            isTooltip = false;
            showCommentTooltip();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Each action uses the post on the current page; when it is null the action does nothing,
        // but the item is still reported as handled.
        PostFeedObject postFeedObject = pagerAdapter.getBlogPost(viewPager.getCurrentItem());
        BlogPost blogPost = null;
        if (postFeedObject != null)
        {
            blogPost = postFeedObject.getBlogPost();
        }
        boolean handled;
        // Share returns true directly, while the other actions defer to super for the return
        // value.
        if (id == R.id.action_menu_share)
        {
            if (blogPost != null)
            {
                ShareHelper.shareTextUrl(this, blogPost.getTitle(), blogPost.getShareableUrl());
                SplunkBackgroundAPIWrapper.eventLog("post_shared", splunkMeta);
            }
            handled = true;
        }
        else if (id == R.id.action_menu_save)
        {
            if (blogPost != null)
            {
                BlogPostSaveMenu.collectionSaveMenuTouched(blogPost, this, splunkMeta);
            }
            handled = super.onOptionsItemSelected(item);
        }
        else if (id == R.id.action_menu_like)
        {
            if (blogPost != null)
            {
                LovePostButtonHelper.LoveMenuTouched(blogPost, this, item, splunkMeta);
            }
            handled = super.onOptionsItemSelected(item);
        }
        else if (id == R.id.action_menu_delete)
        {
            if (blogPost != null)
            {
                FragmentManager fm = getSupportFragmentManager();
                // The dialog receives the post and blog ids needed to delete this publication.
                DeletePublicationDialogFragment.newInstance(blogPost.getPostId(), blogPost.getPostBlogId(), splunkMeta, blogPost.getTitle()).show(fm, "");
            }
            handled = super.onOptionsItemSelected(item);
        }
        else if (id == R.id.action_comment)
        {
            if (blogPost != null)
            {
                // Opens the comments feed for the current post; buildIntent may yield null, in
                // which case nothing starts.
                FeedFragmentParameter parameter = CommentDefaultParameter.getCommentParameter(blogPost.getPostId());
                Intent intent = parameter.buildIntent(this);
                if (intent != null)
                {
                    this.startActivity(intent);
                }
            }
            handled = super.onOptionsItemSelected(item);
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    /**
     * init viewpager and its adaptor, etc
     */
    public void initSinglePostViewPager()
    {
        viewPager = (ViewPager) findViewById(R.id.vp_webview);
        // Starts with no posts; onDataSetChange supplies them through onNewBlogPostReady.
        pagerAdapter = new DetailPostViewPagerAdapter(getSupportFragmentManager(), null, this, splunkMeta);
        viewPager.setAdapter(pagerAdapter);
        singlePostOnPageChangeListener = new SinglePostOnPageChangeListener(pagerAdapter, this, splunkMeta);
        viewPager.addOnPageChangeListener(singlePostOnPageChangeListener);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void onDataSetChange(GroupController groupController)
    {
        // Callbacks that arrive while not resumed are dropped; the next onResume attaches a new
        // controller.
        if (isResume)
        {
            List<PostFeedObject> blogPosts;

            // Smart-feed data uses a different item format, so it needs its own extraction.
            if (isSmartFeed)
            {
                blogPosts = BaseFeedObject.extractBlogPost(groupController.getArrayList());
            }
            else
            {
                blogPosts = WrapperGeneratorClass.wrapBlogPost(groupController.getArrayList());
            }
            if (blogPosts != null && blogPosts.size() > 0)
            {
                // Example: with no saved or passed position, INTENT_ID "123" and posts whose
                // metaIds are "99" and "123", the loop stops at i = 1. If no id matches, the page
                // falls back to 0.
                if (initialPosition < 0)
                {
                    String id = getIntent().getStringExtra("INTENT_ID");
                    for (int i = 0; i < blogPosts.size(); i++)
                    {
                        if (blogPosts.get(i).metaId.equalsIgnoreCase(id))
                        {
                            initialPosition = i;
                            break;
                        }
                    }
                    if (initialPosition < 0)
                    {
                        initialPosition = 0;
                    }
                }
                // The adapter is given the whole current list each time the data set changes.
                pagerAdapter.onNewBlogPostReady(blogPosts);
                if (isFirstInit)
                {
                    //jump to the first post which is showed in the previous blog list
                    isFirstInit = false;
                    jumpToPage(initialPosition);
                    // The swipe hint appears only when there is another post to swipe to.
                    if (blogPosts.size() > 1)
                    {
                        tryShowPostSwippableIndicator();
                    }
                }
            }
        }
    }

    public void tryShowPostSwippableIndicator()
    {
        // show the swipe indicator only once, then clear the preference flag
        Subscription showIndicatorSubscription = isShowIndicatorObservable().subscribeOn(Schedulers.io()).flatMap(new Func1<Boolean, Observable<Boolean>>()
        {
            @Override
            public Observable<Boolean> call(Boolean aBoolean)
            {
                // Clearing the flag before emitting means any later call reads false and shows
                // nothing.
                if (aBoolean)
                {
                    SharePreferenceUtil.putBoolean(R.string.SINGLE_WEBVIEW_INDICATOR, false);
                }
                return Observable.just(aBoolean);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>()
        {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onNext(Boolean aBoolean)
            {
                // Runs on the main thread because of observeOn, which the toast needs.
                if (aBoolean)
                {
                    showIndicator(getIndicatorView());
                }
            }
        });
        // Tracked so onDestroy can cancel it if the activity goes away first.
        compositeSubscription.add(showIndicatorSubscription);
    }

    /**
     * defer delays the preference read until subscription, so it runs on the io scheduler chosen
     * by the caller instead of when the observable is built.
     */
    public Observable<Boolean> isShowIndicatorObservable()
    {
        return Observable.defer(new Func0<Observable<Boolean>>()
        {
            @Override
            public Observable<Boolean> call()
            {
                return Observable.just(SharePreferenceUtil.getBoolean(R.string.SINGLE_WEBVIEW_INDICATOR, true));
            }
        });
    }

    public View getIndicatorView()
    {
        LayoutInflater layoutInflater = getLayoutInflater();
        // The container is passed only to resolve layout params; attachToRoot is false because the
        // view becomes a toast's content.
        View view = layoutInflater.inflate(R.layout.swippable_indicator, (ViewGroup) findViewById(R.id.main_fragment_group_container), false);
        return view;
    }

    public void showIndicator(final View view)
    {
        // Shows the inflated view as a long toast centred on screen.
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * jump to post which initialize
     *
     * @param position
     */
    public void jumpToPage(int position)
    {
        // Jumps without animation. onPageSelected is then called directly, so the listener also
        // runs when the pager is already on that page, such as position 0.
        viewPager.setCurrentItem(position, false);
        // Clamps the index given to the listener. Example: with 3 posts and position 5, the
        // listener receives 2.
        if (pagerAdapter.getCount() <= position)
        {
            position = pagerAdapter.getCount() - 1;
        }
        singlePostOnPageChangeListener.onPageSelected(position);
    }

    /**
     * release the group controller
     */
    public void releaseGroupControllerCallBack()
    {
        // Both fields are cleared so that the null checks elsewhere see the released state.
        if (groupController != null)
        {
            groupController.onReleaseGroupController();
        }
        groupController = null;
        group = null;
    }


    /**
     * Sets key, isSmartFeed, endpoint, group and groupController from the intent. A non-empty
     * INTENT_GROUP_KEY means the caller passed a parceled endpoint. Otherwise the endpoint comes
     * from the id extras and key is derived from it.
     */
    public void getGroupController(String initialMetaId)
    {
        Intent intent = getIntent();
        key = intent.getStringExtra("INTENT_GROUP_KEY");
        //if is smart feed post, parse with smart feed post parser
        isSmartFeed = intent.getBooleanExtra("IS_SMART_FEED", false);

        if (key != null && !"".equalsIgnoreCase(key))
        {
            //get generated group controller

            if (endpoint == null)
            {
                endpoint = intent.getParcelableExtra("ENDPOINT_PARCELABLE");
                if (endpoint == null)
                {
                    // A group key without an endpoint cannot be loaded; finishing leaves group
                    // null, and onCreate checks for that.
                    finish();
                    return;
                }
            }
            group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
            groupController = new GroupController(this, group);
        }
        else
        {
            if (endpoint == null)
            {
                String pid = intent.getStringExtra("INTENT_ID");
                String bid = intent.getStringExtra("INTENT_BLOG_ID");
                // Example: pid "42" with bid "7" gives a by-id endpoint, while a non-numeric pid
                // such as "my-post" gives a by-name endpoint.
                if (InputValidator.isInteger(pid) && InputValidator.isInteger(bid))
                {
                    endpoint = new PostByIdEndPoint(pid, bid);
                }
                else
                {
                    endpoint = new PostByNameEndPoint(pid, bid);
                }
            }
            key = endpoint.getUniqueString();
            group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
            groupController = new GroupController(this, group);
        }
        // Switches to the group's own endpoint, so later calls and the isMyProfile check use that
        // instance.
        endpoint = group.getEndpoint();

    }

    @Override
    public void onViewPagerFetchRequestMoreBlogPost()
    {
        // reached the last page and want more post
        if (groupController != null)
        {
            groupController.onRequestPost();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // viewPager is null when onCreate returned early, so no position is saved then.
        if (viewPager != null)
        {
            int position = viewPager.getCurrentItem();
            outState.putInt("INTENT_GROUP_POSITION", position);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Anchors the tooltip below the comment action; the reference is kept so onDestroy can dismiss
     * it.
     */
    public void showCommentTooltip(){
        if(commentView!=null) {
            simpleTooltip = new SimpleTooltip.Builder(this)
                .anchorView(commentView)
                .text(Html.fromHtml("<h6 style=\"text-align: center\"><strong>New!</strong></h6>You can now leave a comment on any post."))
                .gravity(Gravity.BOTTOM)
                .animated(false)
                .transparentOverlay(false)
                .backgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryAlpha))
                .arrowColor(ContextCompat.getColor(this, R.color.colorPrimaryAlpha))
                .build();
            simpleTooltip.show();
        }
    }
}
