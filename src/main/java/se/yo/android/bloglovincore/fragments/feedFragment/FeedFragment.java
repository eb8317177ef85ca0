/*
 * Shows one of many paged lists of posts, blogs or users in a pull-to-refresh recycler view, and
 * picks its behaviour from an integer feed type stored in the arguments bundle. The static factory
 * maps each type to analytics page metadata, display flags and sometimes a subclass, and init
 * reads those flags back into fields during onCreate. onCreateView picks an API endpoint for the
 * type and wraps the cached group for it in a GroupController that calls back into this fragment.
 * It then builds the matching adapter and listeners and asks for the first page. Results return
 * through onDataSetChange, which feeds the adapter and switches between the empty view, refresh
 * spinner and progress dialog, while onResume reloads or syncs selected types.
 */
package se.yo.android.bloglovincore.fragments.feedFragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.singleFeedActivity.FriendContactActivity;
import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewSmartFeedAdapter;
import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewSmartFeedCollectionPostsAdapter;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.blog.APIBlogFollowerEndpoint;
import se.yo.android.bloglovincore.api.endPoint.blog.APISimilarBlogEndPoint;
import se.yo.android.bloglovincore.api.endPoint.blog.APISmartFeedBlogPostsEndPoint;
import se.yo.android.bloglovincore.api.endPoint.collection.APICollectionPostsEndpoint;
import se.yo.android.bloglovincore.api.endPoint.feed.APIFeedWithBlogsAndTagsSuggestionEndPoint;
import se.yo.android.bloglovincore.api.endPoint.feed.APIFeedWithTagFeedEndPoint;
import se.yo.android.bloglovincore.api.endPoint.feed.APISideBarFeedEndPoint;
import se.yo.android.bloglovincore.api.endPoint.feed.APISideBarGroupFeedEndPoint;
import se.yo.android.bloglovincore.api.endPoint.friend.APIActivityFeedEndPoint;
import se.yo.android.bloglovincore.api.endPoint.search.APISearchByTagEndpoint;
import se.yo.android.bloglovincore.api.endPoint.user.APIUserFollowerEndPoint;
import se.yo.android.bloglovincore.api.endPoint.user.UserFollowBlogEndPoint;
import se.yo.android.bloglovincore.api.endPoint.user.UserFollowUserEndPoint;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.blvAnalytic.SplunkViewResumeInterface;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.fragments.AutoCompleteSearchFragment;
import se.yo.android.bloglovincore.fragments.BaseFragment;
import se.yo.android.bloglovincore.fragments.BlogGroupFeedFragment;
import se.yo.android.bloglovincore.fragments.explore_fragments.ExploreFeedFragment;
import se.yo.android.bloglovincore.fragments.explore_fragments.ExploreTagFragment;
import se.yo.android.bloglovincore.fragments.friend_fragment.FacebookContactFragment;
import se.yo.android.bloglovincore.fragments.friend_fragment.PhoneContactFragment;
import se.yo.android.bloglovincore.fragments.friend_fragment.PinterestConnectFragment;
import se.yo.android.bloglovincore.fragments.postActionFragment.PostLovedByUserFragment;
import se.yo.android.bloglovincore.fragments.postActionFragment.PostSavedByUserFragment;
import se.yo.android.bloglovincore.fragments.userProfileFragments.FollowedTagsFragment;
import se.yo.android.bloglovincore.fragments.userProfileFragments.LovedPostsFragment;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;
import se.yo.android.bloglovincore.infiniteScrollListener.AbsLinearInfiniteScrollListener;
import se.yo.android.bloglovincore.listener.recyclerViewListener.adsImpressionTrackingScrollListener.AdsSnaggerImpressionTrackingScrollListener;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;
import se.yo.android.bloglovincore.singleton.BloglovinSync;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.ui.ListViewHelper;
import se.yo.android.bloglovincore.ui.UIHelper;
import se.yo.android.bloglovincore.ui.recyclerViewDecorator.SpacesItemDecoration;
import se.yo.android.bloglovincore.ui.recyclerViewDecorator.TabletItemDecoration;

/**
 * Implements the controller callbacks so that GroupController can report data changes here. It
 * also implements the analytics resume hook, which is used both on resume and for each extra page
 * loaded.
 */
public class FeedFragment extends BaseFragment implements SplunkViewResumeInterface, GroupController.GroupControllerCallBack {
    protected static final String TAG = "FB_FRIEND_FRAGMENT";

    /**
     * Looked up only when the layout is first inflated, and kept together with rootView when the
     * view is recreated.
     */
    protected RealmRecyclerView blvFeedRecyclerView;
    /**
     * Holds INTENT_ID from the arguments, or empty when it is absent, and is compared with the
     * logged-in user's id to set isMyProfile.
     */
    protected String id;
    protected boolean isSmart;
    protected boolean showInclusion;
    protected boolean showMarkAsRead;
    protected boolean isMyCollection;
    /**
     * Filled from the id argument of the seven-argument newInstance. That id is "-1" for most
     * types and the caller's id for types 6 and 7.
     */
    protected String collectionId;
    protected View emptyView;
    /**
     * When true, onDataSetChange shows a blocking dialog while an empty list is still loading.
     */
    protected boolean isProgressBlock;
    /**
     * Copied from FEED_TYPE in init, with default 4. refreshAdapter and getGroupController switch
     * on this field, while the other methods reread the bundle with the same default.
     */
    protected int feedType;
    /**
     * Used only as the recycler view's initial refreshing state, so true shows the spinner until
     * the first load finishes.
     */
    protected boolean isPullToRefresh;
    private boolean isMyProfile;

    /**
     * Built with numCol columns in initLayoutManager. The ad impression listener reads this field,
     * while the infinite scroll listener reads the recycler view's own layout manager.
     */
    protected StaggeredGridLayoutManager layoutManager;
    protected RecyclerViewSmartFeedAdapter recyclerViewSmartFeedAdapter;
    /**
     * Chosen in getGroupController and passed to the adapter in refreshAdapter, so it must be set
     * before refreshAdapter runs.
     */
    protected APIEndpoint endpoint;

    /**
     * Writes seven config flags into args and returns the same bundle. init reads these keys back,
     * using its own defaults for any key that is missing.
     */
    protected static Bundle buildFeedConfig(boolean showInclusion, boolean showMarkAsRead, boolean isMyCollection, String collectionId, boolean isSmart
            , boolean isProgressBlock, boolean isPullToRefresh, Bundle args) {
        args.putBoolean("FEED_CONFIG_SHOW_INCLUSION", showInclusion);
        args.putBoolean("FEED_CONFIG_MARK_AS_READ", showMarkAsRead);
        args.putBoolean("FEED_CONFIG_IS_MY_COLLECTION", isMyCollection);
        args.putString("FEED_CONFIG_COLLECTION_ID", collectionId);
        args.putBoolean("FEED_CONFIG_IS_SMART", isSmart);
        args.putBoolean("FEED_CONFIG_IS_PROGRESS_BLOCK", isProgressBlock);
        args.putBoolean("FEED_CONFIG_IS_PULL_TO_REFRESH", isPullToRefresh);
        return args;
    }

    /**
     * Whatever is passed as id is stored under FEED_CONFIG_COLLECTION_ID, not INTENT_ID, and
     * pull-to-refresh is always on along this path.
     */
    public static FeedFragment newInstance(boolean showInclusion, boolean showMarkAsRead, boolean isMyCollection, String id, Bundle args, boolean isSmartFeed, boolean isProgressBlock) {
        buildFeedConfig(showInclusion, showMarkAsRead, isMyCollection, id, isSmartFeed, isProgressBlock, true, args);

        FeedFragment feedFragment = new FeedFragment();
        feedFragment.setArguments(args);
        return feedFragment;
    }

    /**
     * Starts from an empty bundle and delegates to the bundle-taking overload.
     */
    public static FeedFragment newInstance(int feedType, String id, Map<String, String> referralSplunkMeta) {
        return newInstance(new Bundle(), feedType, id, referralSplunkMeta);
    }

    /**
     * Routes a feed type to its fragment class and to an analytics page type and context. For
     * example, type 9 yields a plain FeedFragment tagged blog_profile with smart mode and progress
     * blocking off, which later pairs with the blog follower endpoint and empty-message code 9.
     * Types outside 0 to 26 throw IllegalArgumentException.
     */
    public static FeedFragment newInstance(Bundle args, int feedType, String id, Map<String, String> referralSplunkMeta) {
        // Written before the switch so that every branch, including the subclass factories,
        // receives them in the same bundle.
        args.putInt("FEED_TYPE", feedType);
        args.putString("INTENT_ID", id);

        // The referral metadata goes in before the switch, so the page type and context keys
        // written below replace any keys of the same name it set.
        SplunkUtil.injectCurrentPageType(referralSplunkMeta, args);
        SplunkUtil.injectReferral(referralSplunkMeta, args);

        FeedFragment feedFragment;

        switch (feedType) {
            case 0:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "my_feed");
                args.putString("INTENT_SPLUNK_CONTEXT", "all_unread");
                feedFragment = newInstance(false, true, false, "-1", args, true, true);
                break;

            case 1:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "my_feed");
                args.putString("INTENT_SPLUNK_CONTEXT", "blog");
                feedFragment = newInstance(false, true, false, "-1", args, true, true);
                break;

            // Group feeds use BlogGroupFeedFragment with the same flags as type 1.
            case 2:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "my_feed");
                args.putString("INTENT_SPLUNK_CONTEXT", "group");
                feedFragment = BlogGroupFeedFragment.newInstance(false, true, false, "-1", args, true, true);
                break;

            case 3:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "my_feed");
                args.putString("INTENT_SPLUNK_CONTEXT", "smartfeed");
                // This second put replaces "smartfeed", so the context stored is the id passed in.
                args.putString("INTENT_SPLUNK_CONTEXT", id);
                // Mark-as-read is off here, unlike types 0, 1 and 4.
                feedFragment = newInstance(false, false, false, "-1", args, true, true);
                break;

            case 4:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "my_feed");
                args.putString("INTENT_SPLUNK_CONTEXT", "all_unread");
                feedFragment = newInstance(false, true, false, "-1", args, true, true);
                break;

            case 5:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "activity_feed");
                args.putString("INTENT_SPLUNK_CONTEXT", "activity_feed");
                feedFragment = newInstance(true, false, false, "-1", args, true, true);
                break;
            case 6:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "collection");
                args.putString("INTENT_SPLUNK_CONTEXT", "collection");
                // Only this branch marks the collection as the user's own, and the caller's id
                // becomes its collection id.
                feedFragment = MyCollectionPostFeedFragment.newInstance(false, false, true, id, args, true, true);
                break;
            case 7:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "collection");
                args.putString("INTENT_SPLUNK_CONTEXT", "collection");
                feedFragment = newInstance(false, false, false, id, args, true, true);
                break;

            case 8:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "tag_search_results");
                args.putString("INTENT_SPLUNK_CONTEXT", "tag_search_results");
                feedFragment = TagFeedFragment.newInstance(false, false, false, "-1", args, true, true);
                break;

            case 9:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "blog_profile");
                args.putString("INTENT_SPLUNK_CONTEXT", "blog_profile_followers");
                // Smart mode and progress blocking are both off for the follower list.
                feedFragment = newInstance(false, false, false, "-1", args, false, false);
                break;

            case 10:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "search");
                // The search fragment's factory takes one flag fewer, and no context is written
                // for this type.
                feedFragment = AutoCompleteSearchFragment.newInstance(false, false, false, "-1", args, false);
                break;

            case 11:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "user_profile");
                args.putString("INTENT_SPLUNK_CONTEXT", "user_following_blogs_list");
                feedFragment = newInstance(false, false, false, "-1", args, false, true);
                break;

            case 12:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "user_profile");
                args.putString("INTENT_SPLUNK_CONTEXT", "user_following_users_list");
                feedFragment = newInstance(false, false, false, "-1", args, false, true);
                break;

            case 13:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "blog_profile");
                args.putString("INTENT_SPLUNK_CONTEXT", "blog_profile_similar_blog");
                feedFragment = newInstance(false, false, false, "-1", args, false, false);
                break;

            case 14:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "explore");
                args.putString("INTENT_SPLUNK_CONTEXT", "recommended_blogs");
                // Types 14 and 16 both use ExploreFeedFragment with progress blocking off; only
                // the analytics context differs.
                feedFragment = ExploreFeedFragment.newInstance(false, false, false, "-1", args, true, false);
                break;

            case 15:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "blog_profile");
                args.putString("INTENT_SPLUNK_CONTEXT", "blog_profile_post_list");
                feedFragment = newInstance(false, false, false, "-1", args, true, true);
                break;

            case 16:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "explore");
                args.putString("INTENT_SPLUNK_CONTEXT", "recommended_posts");
                feedFragment = ExploreFeedFragment.newInstance(false, false, false, "-1", args, true, false);
                break;

            case 17:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "user_profile");
                args.putString("INTENT_SPLUNK_CONTEXT", "user_follower_list");
                feedFragment = newInstance(false, false, false, "-1", args, true, false);
                break;

            case 18:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "findfriends_facebook");
                args.putString("INTENT_SPLUNK_CONTEXT", "findfriends_facebook");
                feedFragment = FacebookContactFragment.newInstance(false, false, false, "-1", args, true, true);
                break;

            case 19:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "findfriends_contacts");
                args.putString("INTENT_SPLUNK_CONTEXT", "findfriends_contacts");
                feedFragment = PhoneContactFragment.newInstance(false, false, false, "-1", args, true, true);
                break;

            case 20:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "findfriends_pinterest");
                args.putString("INTENT_SPLUNK_CONTEXT", "findfriends_pinterest");
                feedFragment = PinterestConnectFragment.newInstance(false, false, false, "-1", args, true, true);
                break;

            case 21:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "user_loves");
                args.putString("INTENT_SPLUNK_CONTEXT", "user_loves");
                feedFragment = LovedPostsFragment.newInstance(false, false, false, "-1", args, true, false);
                break;

            case 22:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "loved_by");
                args.putString("INTENT_SPLUNK_CONTEXT", "loved_by");
                feedFragment = PostLovedByUserFragment.newInstance(false, false, false, "-1", args, true, false);
                break;

            case 23:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "saved_by");
                args.putString("INTENT_SPLUNK_CONTEXT", "saved_by");
                feedFragment = PostSavedByUserFragment.newInstance(false, false, false, "-1", args, true, false);
                break;

            case 24:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "mix_search");
                args.putString("INTENT_SPLUNK_CONTEXT", "mix_search");
                feedFragment = MixSearchFeedFragment.newInstance(false, false, false, "-1", args, true, true);
                break;

            case 25:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "user_profile");
                args.putString("INTENT_SPLUNK_CONTEXT", "");
                feedFragment = FollowedTagsFragment.newInstance(false, false, false, "", args, true, false);
                break;

            case 26:
                args.putString("INTENT_SPLUNK_PAGE_TYPE", "explore");
                args.putString("INTENT_SPLUNK_CONTEXT", "recommended_tags");
                feedFragment = ExploreTagFragment.newInstance(false, false, false, "-1", args, true, false);
                break;


            default:
                throw new IllegalArgumentException("feed type: " + feedType + " is invalid.");
        }

        return feedFragment;
    }

    /**
     * Set on every resume and cleared after the next adapter update, so the first data change
     * after resuming asks the adapter for a full refresh.
     */
    protected boolean isNotifyAll = false;
    protected Group group;
    /**
     * Null until onCreateView and again after releaseGroupControllerCallBack, so the listeners and
     * requestPost check it before use.
     */
    protected GroupController<? extends Item> groupController;
    /**
     * Column count for the layout manager and item decorations, read only when the view is first
     * inflated.
     */
    protected int numCol = 1;


    /**
     * Logs analytics and raises the notify-all flag, then refreshes data for a subset of types.
     * For those types it relies on groupController having been created in onCreateView.
     */
    @Override
        public void onResume() {
        super.onResume();

        onSplunkResume();
        isNotifyAll = true;
        int feedType = getArguments().getInt("FEED_TYPE", 4);

        switch (feedType) {
            case 0:
            case 3:
            case 4:
                // A dirty flag forces a full reload and is then cleared, so the next resume only
                // syncs. For example, type 3 with a dirty feed reloads, while type 3 with a clean
                // feed drops into the sync below.
                if (BloglovinSync.isFeedDirty()) {
                    groupController.onReloadPost();
                    BloglovinSync.markFeedNotDirty();
                    break;
                }
                // feed not dirty: fall through to a plain sync
            case 1:
            case 2:
            case 13:
            case 14:
            case 16:
                // Any type not listed does nothing extra on resume.
                groupController.onSyncData();
                break;
        }

    }



    /**
     * Handles the mark-as-read and find-friend actions. It returns whatever the superclass
     * returns, even when one of them was handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.menu_mark_as_read){
            recyclerViewSmartFeedAdapter.markAsRead();
        } else if (id == R.id.menu_find_friend) {
            Context context = getActivity();
            // getActivity is null once the fragment is detached, and in that case the tap is
            // ignored.
            if (context != null) {
                startActivity(FriendContactActivity.newInstance(context));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only types 0, 1, 3, 4 and 5 add menu items; the others add nothing, even though
     * setHasOptionsMenu is set for all of them.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        int feedType = getArguments().getInt("FEED_TYPE", 4);
        switch (feedType) {
            case 0:
            case 3:
            case 4:
                // Inflate the menu; this adds items to the action bar if it is present.
                inflater.inflate(R.menu.feed_menu, menu);

                break;

            case 1:
                inflater.inflate(R.menu.feed_blog_menu, menu);
                break;

            case 5:
                inflater.inflate(R.menu.friend_menu, menu);
                break;
        }
    }

    /**
     * Reads the arguments into fields before any view exists, because onCreateView depends on
     * feedType, isPullToRefresh and isProgressBlock.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        init();
        setUpSplunkPageMeta();

    }

    /**
     * Defaults apply only when a key is missing, and some differ from the factory values. For
     * example, isMyCollection defaults to true, but buildFeedConfig always writes that key.
     */
    public void init() {
        Bundle args = getArguments();
        id = args.getString("INTENT_ID", "");
        showInclusion = args.getBoolean("FEED_CONFIG_SHOW_INCLUSION", true);
        showMarkAsRead = args.getBoolean("FEED_CONFIG_MARK_AS_READ", false);

        isMyCollection = args.getBoolean("FEED_CONFIG_IS_MY_COLLECTION", true);
        isSmart = args.getBoolean("FEED_CONFIG_IS_SMART", true);

        collectionId = args.getString("FEED_CONFIG_COLLECTION_ID", "-1");
        isProgressBlock = args.getBoolean("FEED_CONFIG_IS_PROGRESS_BLOCK", false);
        feedType = args.getInt("FEED_TYPE", 4);
        isPullToRefresh = args.getBoolean("FEED_CONFIG_IS_PULL_TO_REFRESH", true);

        User user = BloglovinUser.getUser();
        // False when nobody is logged in. Otherwise it is a case-insensitive match of INTENT_ID
        // against the user's id, which picks the wording in displayEmptyView for types 17 and 21.
        isMyProfile = user != null && id.equalsIgnoreCase(user.getUserId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new progress dialog is created on every call, including when the root view is reused.
        setProgressDialog(new ProgressDialog(getActivity()));

        // The hierarchy is inflated once and reused, so the decorations and layout manager are not
        // added twice when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_feed, container, false);
            blvFeedRecyclerView = (RealmRecyclerView) rootView.findViewById(R.id.realm_recycler_view);
            blvFeedRecyclerView.setRefreshing(isPullToRefresh);
            initEmptyView(blvFeedRecyclerView);
            initRecyclerViewDecorator();
            initLayoutManager();

        }

        // A reused rootView may still be attached to its old container. Android will not add a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Order matters here. The endpoint must exist before initListView builds the adapter with
        // it, and the controller must exist before requestPost asks for the first page. Each call
        // creates a new controller over the group for the endpoint.
        getGroupController("");
        initListView();
        requestPost();

        return rootView;
    }


    /**
     * Does nothing once the controller has been released.
     */
    protected void requestPost(){
        if (groupController != null){
            groupController.onRequestPost();
        }
    }

    /**
     * Rebuilds the adapter and reattaches the refresh and scroll listeners each time the view is
     * created.
     */
    protected void initListView() {
        refreshAdapter();
        initOnPullToRefreshListener();
        initOnScrollListener();
    }

    /**
     * Vertical staggered grid; with numCol at 1 it lays items out in a single column.
     */
    protected void initLayoutManager(){
        layoutManager = new StaggeredGridLayoutManager(numCol, LinearLayoutManager.VERTICAL);
    }

    /**
     * Skipped entirely when the fragment is detached. The padding values are stored as dp integers
     * in resources and converted to pixels for this screen.
     */
    public void initRecyclerViewDecorator(){
        Context context = getActivity();
        if (context != null) {
            Resources resources = context.getResources();
            int verticalPadding = UIHelper.dpsToPixel(resources.getInteger
                    (R.integer.feed_cell_vertical_padding), context);
            int horizontalPadding = UIHelper.dpsToPixel(resources.getInteger
                    (R.integer.feed_cell_horizontal_padding), context);

            blvFeedRecyclerView.addItemDecoration(new SpacesItemDecoration(verticalPadding, horizontalPadding, numCol));

            if (BloglovinHardwareInfo.isTablet()){
                //tablet only decoration
                blvFeedRecyclerView.addItemDecoration(TabletItemDecoration.build(context, numCol));
            }
        }
    }

    /**
     * Uses the permission-request layout as the empty layout, and keeps its view so the
     * empty-message helpers can fill it later.
     */
    protected void initEmptyView(RealmRecyclerView recyclerView) {
        recyclerView.setEmptyLayout(R.layout.component_request_permission);
        emptyView = blvFeedRecyclerView.getEmptyView();
    }

    public void  initOnPullToRefreshListener() {
        blvFeedRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a reload, a new scroll listener replaces the old one so its load-more
                // state starts fresh.
                if ( groupController != null) {
                    groupController.onReloadPost();
                    initOnScrollListener();
                } else {
                    // Without a controller nothing would end the refresh, so the spinner is
                    // stopped here.
                    blvFeedRecyclerView.setRefreshing(false);
                }
            }
        });
    }

    public void initOnScrollListener() {

        // Pairs an infinite scroll listener with an ad impression tracking listener on the same
        // scroll events.
        blvFeedRecyclerView.setOnScrollListener(new AbsLinearInfiniteScrollListener(blvFeedRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                if (groupController != null) {
                    // Skips the request while a page is already loading. Clearing the listener's
                    // loading flag lets a later scroll trigger it again.
                    if (!group.isLoading()) {
                        Log.d(endpoint.getUniqueString(), group.isLoading() + group.getNextUrl());
                        loadMoreItem();
                    } else {
                        loading = false;
                    }
                } else {
                    // With no controller the flag is also cleared, so the listener does not stay
                    // stuck waiting for a page.
                    loading = false;
                }
            }
        }, new AdsSnaggerImpressionTrackingScrollListener(layoutManager));
    }

    /**
     * Chooses the adapter class and flags by feedType. Every branch passes in the endpoint,
     * splunkMeta and numCol.
     */
    protected void refreshAdapter() {
        Bundle args = getArguments();
        String id = args.getString("INTENT_ID", "");

        switch (feedType) {
            case 0:
                // Under the resolved topic feed test, the caller's inclusion flag is kept and the
                // last flag is false. Otherwise inclusion is forced on and the last flag is true.
                // getGroupController checks the same test to pick the endpoint.
                if (ABGroupController.isResolve("topic_feed-control", false)){
                    recyclerViewSmartFeedAdapter = new RecyclerViewSmartFeedAdapter(showInclusion, showMarkAsRead, isMyCollection, collectionId,
                            splunkMeta, endpoint, isSmart, numCol, true, true, false);
                } else {
                    recyclerViewSmartFeedAdapter = new RecyclerViewSmartFeedAdapter(true, showMarkAsRead, isMyCollection, collectionId,
                            splunkMeta, endpoint, isSmart, numCol, true, true, true);
                }
                break;

                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 9:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 17:
                    recyclerViewSmartFeedAdapter = new RecyclerViewSmartFeedAdapter(showInclusion, showMarkAsRead, isMyCollection, collectionId,
                            splunkMeta, endpoint, isSmart, numCol, true, true, false);
                    break;

            // Collection posts use their own adapter subclass, which also receives the activity.
            case 7:
                recyclerViewSmartFeedAdapter = new RecyclerViewSmartFeedCollectionPostsAdapter(showInclusion, showMarkAsRead, isMyCollection,
                        collectionId, splunkMeta, endpoint, isSmart, numCol, false, getActivity());
                break;

            // Unlisted types, including 6, 8, 10, 16 and 18 to 26, pass the INTENT_ID read above
            // where the other branches pass collectionId.
            default:
                recyclerViewSmartFeedAdapter = new RecyclerViewSmartFeedAdapter(showInclusion, showMarkAsRead, isMyCollection, id,
                        splunkMeta, endpoint, isSmart, numCol, true, true, false);
        }

        blvFeedRecyclerView.setAdapter(recyclerViewSmartFeedAdapter);
    }


    /**
     * Logs a view_load event with this fragment's splunkMeta. It is called on resume and again for
     * each extra page.
     */
    @Override
    public void onSplunkResume() {
        SplunkBackgroundAPIWrapper.eventLog("view_load", splunkMeta);
    }

    /**
     * Asks the controller for the next page and counts it as another view load. Callers must make
     * sure groupController is not null, as the scroll listener does.
     */
    public void loadMoreItem() {
        groupController.onRequestPost();
        onSplunkResume();
    }

    /**
     * The network and cache progress callbacks are left empty; all UI state is driven from
     * onDataSetChange.
     */
    @Override
    public void onNetworkRequestStart(GroupController groupController) {
    }

    @Override
    public void onNetworkRequestFinish(GroupController groupController) {
    }

    @Override
    public void onCachedRequestStart(GroupController groupController) {

    }

    @Override
    public void onCachedRequestFinish(GroupController groupController) {
    }

    /**
     * Called by the controller whenever its list changes.
     */
    @Override
    public void onDataSetChange(GroupController groupController) {
        List<Item> feedObjects = groupController.getArrayList();

        if (recyclerViewSmartFeedAdapter != null) {
            // A full notify is requested while pull-to-refresh is active or right after a resume.
            // The flag is cleared only when an adapter exists to use it.
            recyclerViewSmartFeedAdapter.setData(feedObjects, blvFeedRecyclerView.getIsRefreshing() || isNotifyAll);
            isNotifyAll = false;
        }

        // An empty list shows the empty message only once loading has stopped; while it is still
        // loading, progress-blocking feeds show a dialog instead. For example, a type 0 feed
        // opened for the first time gets the dialog, and the dialog is dismissed when the first
        // page arrives with items.
        if (feedObjects.size() == 0) {
            if (! groupController.group.isLoading()) {
                displayEmptyView();
            } else if (isProgressBlock) {
                showProgressDialog("Loading Feed");
            }

        } else {
            if (isProgressBlock) {
                dismissProgressDialog();
            }
        }
        // Once loading is done, the spinner and any dialog are cleared regardless of the list size
        // or the progress-block flag.
        if (!groupController.group.isLoading()) {
            blvFeedRecyclerView.setRefreshing(false);
            dismissProgressDialog();
        }
    }

    /**
     * Lets the controller release itself, then drops both references. After that, refresh, scroll
     * and request calls see null and stop early.
     */
    @Override
    public void releaseGroupControllerCallBack() {
        if (groupController!=null){
            groupController.onReleaseGroupController();
        }
        groupController = null;
        group =null;
    }


    /**
     * The iid parameter is unused; the endpoint id comes from INTENT_ID. Types without a branch,
     * such as 3, 4, 14 and 16, fall to the feed-with-suggestions endpoint.
     */
    @Override
    public void getGroupController(String iid) {

        Bundle args = getArguments();
        // Without arguments the switch is skipped and endpoint keeps its current value.
        if (args != null) {
            String id = args.getString("INTENT_ID", "");
            switch (feedType) {
                case 0:
                    if (ABGroupController.isResolve("topic_feed-control", false)){
                        endpoint = new APIFeedWithBlogsAndTagsSuggestionEndPoint();
                    } else {
                        endpoint = new APIFeedWithTagFeedEndPoint();
                    }
                    break;

                case 1:
                    endpoint = new APISideBarFeedEndPoint(id);
                    break;

                case 2:
                    endpoint = new APISideBarGroupFeedEndPoint(id);
                    break;

                case 6:
                case 7:
                    endpoint = new APICollectionPostsEndpoint(id);
                    break;

                case 8:
                    endpoint = new APISearchByTagEndpoint(id);
                    break;

                case 9:
                    endpoint = new APIBlogFollowerEndpoint(id);
                    break;

                case 11:
                    endpoint = new UserFollowBlogEndPoint(id);
                    break;

                case 12:
                    endpoint = new UserFollowUserEndPoint(id);
                    break;

                case 13:
                    endpoint = new APISimilarBlogEndPoint(id);
                    break;

                case 5:
                    endpoint = new APIActivityFeedEndPoint();
                    break;

                case 15:
                    endpoint = new APISmartFeedBlogPostsEndPoint(id);
                    break;

                case 17:
                    endpoint = new APIUserFollowerEndPoint(id);
                    break;

                default:
                    endpoint = new APIFeedWithBlogsAndTagsSuggestionEndPoint();
                    break;
            }
        }
        // The group comes from GroupCache keyed on the endpoint, and the new controller reports
        // back to this fragment through the callback interface.
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }

    /**
     * Fills the empty view with code 0 through the shared helper.
     */
    public void displayLoadingView() {
        ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(0, emptyView);
    }

    /**
     * Picks the empty-message helper and code for each feed type. Types 1, 2 and 15 share the same
     * blog message, and unlisted types get the same message as types 0 and 4.
     */
    public void displayEmptyView() {
        int feedType = getArguments().getInt("FEED_TYPE", 4);
        switch (feedType) {
            case 0:
            case 4:
                ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(1, emptyView);
                break;

            case 3:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(1, emptyView);
                break;

            case 15:
            case 1:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(10, emptyView);
                break;

            case 2:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(10, emptyView);
                break;

            case 5:
                ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(14, emptyView);
                break;

            case 17:
                // The viewer's own profile gets the user message, while anyone else's profile gets
                // the other-profile message with a generic subject.
                if (isMyProfile) {
                    ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(5, emptyView);
                } else {
                    ListViewHelper.EmptyMessageHelper.setOtherProfileEmptyMessage(5, "This person", emptyView);
                }
                break;

            case 21:
                if (isMyProfile) {
                    ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(21, emptyView);
                } else {
                    ListViewHelper.EmptyMessageHelper.setOtherProfileEmptyMessage(21, "This person", emptyView);
                }
                break;


            case 9:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(9, emptyView);
                break;

            case 13:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(12, emptyView);
                break;

            case 11:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(7, emptyView);
                break;

            case 12:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(8, emptyView);
                break;

            case 14:
                ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(13, emptyView);
                break;

            case 18:
                ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(17, emptyView);
                break;

            case 6:
            case 7:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(19, emptyView);
                break;

            default:
                ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(1, emptyView);
                break;
        }
    }
}
