/*
 * Shows a scrolling list of posts or people for one of several feed kinds, chosen by the feedType
 * read from the FeedFragmentParameter in the arguments. onCreate copies that parameter into fields
 * and builds analytics metadata. onCreateView picks an API endpoint, gets a Group for it from
 * GroupCache, wraps it in a GroupController and asks for posts. The controller reports back
 * through onDataSetChange, which feeds the adapter and switches between the list, the empty
 * message, the progress dialog and the refresh spinner. Subclasses change the endpoint, the
 * adapter or the metadata by overriding those steps.
 */
package se.yo.android.bloglovincore.view.fragments.feedFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.infiniteScrollListener.AbsLinearInfiniteScrollListener;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.collection.APICollectionPostsEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.feed.APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint;
import se.yo.android.bloglovincore.model.api.endPoint.feed.APISideBarGroupFeedEndPoint;
import se.yo.android.bloglovincore.model.api.endPoint.search.APISearchByTagEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.user.APIUserFollowerEndPoint;
import se.yo.android.bloglovincore.model.api.endPoint.user.UserFollowBlogEndPoint;
import se.yo.android.bloglovincore.model.api.endPoint.user.UserFollowUserEndPoint;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;
import se.yo.android.bloglovincore.singleton.BloglovinSync;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSmartFeedAdapter;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;
import se.yo.android.bloglovincore.view.uiComponents.ITopScrollable;
import se.yo.android.bloglovincore.view.uiComponents.ListViewHelper;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;
import se.yo.android.bloglovincore.view.uiComponents.listener.recyclerViewListener.adsImpressionTrackingScrollListener.AdsImpressionTrackingScrollListener;
import se.yo.android.bloglovincore.view.uiComponents.recyclerView.decorators.SpacesItemDecoration;
import se.yo.android.bloglovincore.view.uiComponents.recyclerView.decorators.TabletItemDecoration;

public class FeedFragment extends BaseFragment implements GroupController.GroupControllerCallBack, ITopScrollable {

    protected RealmRecyclerView blvFeedRecyclerView;
    protected RVSmartFeedAdapter rvSmartFeedAdapter;
    protected StaggeredGridLayoutManager layoutManager;

    /**
     * getGroupController sets these two together and releaseGroupControllerCallBack clears them
     * together; most entry points check groupController for null before use.
     */
    protected GroupController<? extends _Item> groupController;
    protected Group group;
    protected FeedFragmentParameter parameter;
    protected String id;
    protected int feedType;
    protected String displayName;
    protected String collectionId;
    protected boolean showInclusion;
    protected boolean showMarkAsRead;
    protected boolean isSmart;
    protected boolean isPullToRefresh;
    protected boolean isProgressBlock;
    /**
     * onResume sets this and the next onDataSetChange clears it, so only the first data change
     * after a resume forces the adapter's notify flag to true.
     */
    protected boolean isNotifyAll = false;
    protected View emptyView;
    /**
     * Column count shared by the layout manager, the spacing decorations and the adapter; it stays
     * 1 in the code shown.
     */
    protected int numCol = 1;
    protected boolean isMyProfile; //is this my profile
    protected boolean isMyCollection; //is this my collection
    protected APIEndpoint endpoint; //end point of feed

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // init must run before setUpSplunkPageMeta, which reads parameter.
        init();
        setUpSplunkPageMeta();
    }

    @Override
    public void setUpSplunkPageMeta() {
        // These four values describe this page and the page that opened it; every later eventLog
        // and mark-all call sends splunkMeta.
        if (parameter == null) {
            super.setUpSplunkPageMeta();
        }
        else {
            splunkMeta.put("page_type", parameter.pageType);
            splunkMeta.put("context", parameter.contextType);
            splunkMeta.put("referrer_page_type", parameter.callerPagerType);
            splunkMeta.put("referrer_context", parameter.callerContextType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // rootView is kept when the view is recreated, so inflation, the empty view, the
        // decorations and the layout manager are set up only once; calling
        // initRecyclerViewDecorator again would stack a second set of spacing.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.blv_fragment_feed, container, false);
            blvFeedRecyclerView = (RealmRecyclerView) rootView.findViewById(R.id.blv_feed_recycler_view);
            blvFeedRecyclerView.setRefreshing(isPullToRefresh);
            initEmptyView(blvFeedRecyclerView);
            initRecyclerViewDecorator();
            initLayoutManager();
        }
        // A View can have only one parent, so a reused rootView still attached to an old container
        // must be detached before the framework adds it to the new one, or addView throws
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Order matters: getGroupController sets endpoint, which refreshAdapter hands to the
        // adapter, and requestPost comes last so the first onDataSetChange finds the adapter in
        // place. These three steps run on every call, even when rootView was reused.
        getGroupController("");
        initListView();
        requestPost();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onSplunkResume();
        // Makes the next setData call in onDataSetChange pass true as its second argument.
        isNotifyAll = true;
        if(groupController != null) {
            // the following feed reloads when marked dirty, otherwise these feeds just sync
            switch (feedType) {
                case 0:
                    // Feed type 0 does a full reload only when BloglovinSync flagged it dirty,
                    // then clears the flag so the next resume just syncs; types 1 and 2 always
                    // sync, and no other type does anything here.
                    if (BloglovinSync.isFeedDirty()) {
                        groupController.onReloadPost();
                        BloglovinSync.markFeedNotDirty();
                    }
                    else {
                        groupController.onSyncData();
                    }
                    break;
                case 1:
                case 2:
                    groupController.onSyncData();
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.blv_feed_menu_button_mark_all) {
            if (rvSmartFeedAdapter != null) {
                rvSmartFeedAdapter.markAsRead();
            }
            // The adapter is updated locally first, then the server call goes through
            // BackgroundAPIWrapper; the super result is returned whether or not the item matched.
            BackgroundAPIWrapper.markAllFeedAndActivityRead(splunkMeta);
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only feed type 0 gets the menu holding the mark-all button that onOptionsItemSelected
        // handles.
        switch (feedType) {
            case 0:
                inflater.inflate(R.menu.blv_fragment_feed, menu);
                break;
        }
    }



    public void init() {
        // Precondition: the arguments must hold a FeedFragmentParameter under this key with a
        // non-null uniqueId, because its fields are read and equalsIgnoreCase is called on id
        // without checks.
        parameter = getArguments().getParcelable("FEED_CONFIG_FEED_OBJECT");
        id = parameter.uniqueId;
        displayName = parameter.displayName;
        showInclusion = parameter.showInclusion;
        showMarkAsRead = parameter.showMarkAsRead;
        isSmart = parameter.isSmartFeed;
        // id and collectionId both come from uniqueId; refreshAdapter picks one or the other by
        // feed type.
        collectionId = parameter.uniqueId;
        isProgressBlock = parameter.isProgressBlock;
        feedType = parameter.feedType;
        isPullToRefresh = parameter.isPullToRefresh;
        User user = BloglovinUser.getUser();
        // Ownership is a case-insensitive match of the feed id against the signed-in user's id,
        // and it is false when no user is signed in.
        isMyProfile = (user != null) && id.equalsIgnoreCase(user.id);
        isMyCollection = isMyProfile;
    }

    protected void requestPost() {
        if (groupController != null) {
            groupController.onRequestPost();
        }
    }

    protected void initListView() {
        refreshAdapter();
        initOnPullToRefreshListener();
        initOnScrollListener();
    }

    public void initLayoutManager(){
        layoutManager = new StaggeredGridLayoutManager(numCol, StaggeredGridLayoutManager.VERTICAL);
    }

    public void initRecyclerViewDecorator() {
        // getActivity is null when the fragment is detached, and then no spacing is added. The
        // spacing values are integer dp resources passed through UIHelper.dpsToPixel before use.
        Context context = getActivity();
        if( context != null) {
            int verticalSpacingInDP = context.getResources().getInteger(R.integer.view_vertical_spacing_in_dp);
            int verticalSpacing = UIHelper.dpsToPixel(verticalSpacingInDP, context );
            int horizontalSpacingInDP = context.getResources().getInteger(R.integer.view_horizontal_spacing_in_dp);
            final int horizontalSpacing = UIHelper.dpsToPixel(horizontalSpacingInDP, context);
            blvFeedRecyclerView.addItemDecoration(new SpacesItemDecoration(verticalSpacing, horizontalSpacing, numCol));
            // Tablets get a second decoration on top of the common spacing.
            if (BloglovinHardwareInfo.isTablet()) {
                blvFeedRecyclerView.addItemDecoration(TabletItemDecoration.build(context, numCol));
            }
        }
    }

    protected void initEmptyView(RealmRecyclerView realmRecyclerView) {
        realmRecyclerView.setEmptyLayout(R.layout.blv_empty_message_view);
        // Read after setEmptyLayout so that displayEmptyView can later fill in the message on that
        // layout.
        emptyView = blvFeedRecyclerView.getEmptyView();
    }

    public void initOnPullToRefreshListener() {

        if (isPullToRefresh) {
            // A pull reloads through the controller and installs a fresh scroll listener so its
            // loading state starts over; with no controller the spinner is stopped at once so it
            // does not spin forever.
            blvFeedRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (groupController != null) {
                        groupController.onReloadPost();
                        initOnScrollListener();
                    }
                    else {
                        blvFeedRecyclerView.setRefreshing(false);
                    }
                }
            });
        }
        else {
            // isPullToRefresh is false on this branch, so the swipe gesture is switched off.
            blvFeedRecyclerView.setRefreshable(isPullToRefresh);
        }
    }

    public void initOnScrollListener() {

        blvFeedRecyclerView.setOnScrollListener(
                new AbsLinearInfiniteScrollListener(blvFeedRecyclerView.getLayoutManager()) {
                    @Override
                    public void onLoadMore() {
                        // A page is requested only when the group is idle; otherwise the inherited
                        // loading flag is reset so a later scroll can try again instead of staying
                        // blocked.
                        if (groupController!=null){
                            if (!group.isLoading()) {
                                Log.d(endpoint.getUniqueString(), "" + group.isLoading()+group.getNextUrl());
                                loadMoreItem();
                            }
                            else {
                                loading = false;
                            }
                        }
                        else {
                            loading = false;
                        }
                    }
                },
                // The impressions are read from the list's own layout manager; layoutManager is
                // never attached to the list, so it reports no visible item.
                new AdsImpressionTrackingScrollListener() {
                    @Override
                    protected int findFirstVisibleItemPosition() {
                        return blvFeedRecyclerView.getLayoutManager().findFirstVisibleItemPosition();
                    }

                    @Override
                    protected int findLastVisibleItemPosition() {
                        return blvFeedRecyclerView.getLayoutManager().findLastVisibleItemPosition();
                    }
                }
        );
    }

    protected void refreshAdapter() {

        switch (feedType) {
            case 0:
                // The endpoint passed here must already be set by getGroupController.
                rvSmartFeedAdapter = new RVSmartFeedAdapter(showInclusion, showMarkAsRead, isMyCollection, collectionId, splunkMeta, endpoint, isSmart, numCol, true, true);
                break;
            default:
                rvSmartFeedAdapter = new RVSmartFeedAdapter(showInclusion, showMarkAsRead, isMyCollection, id, splunkMeta, endpoint, isSmart, numCol, true, true);

        }
        blvFeedRecyclerView.setAdapter(rvSmartFeedAdapter);
    }

    public void onSplunkResume() {
        SplunkBackgroundAPIWrapper.eventLog("view_load", splunkMeta);
    }

    public void loadMoreItem() {
        // Each extra page also logs a view_load event, the same event onResume logs.
        groupController.onRequestPost();
        onSplunkResume();
    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        // Example: a first call with an empty list while loading, with isProgressBlock true, shows
        // the dialog; a later call with 20 items and loading finished sets the data, dismisses the
        // dialog and stops the spinner. The notify flag is true during a pull-to-refresh or once
        // after a resume.
        List<_Item> feedObjects = groupController.getArrayList();
        if (rvSmartFeedAdapter!=null) {
            rvSmartFeedAdapter.setData(feedObjects, blvFeedRecyclerView.getIsRefreshing() || isNotifyAll);
            isNotifyAll = false;
        }
        // An empty list is shown as empty only once loading has finished; while it is still
        // loading, a blocking dialog appears if the feed asked for one.
        if (feedObjects.size() == 0) {
            if (!groupController.group.isLoading()){
                displayEmptyView();
            }
            else{
                if (isProgressBlock){
                    showProgressDialog("Loading Feed");
                }
            }
        }
        else{
            if (isProgressBlock) {
                dismissProgressDialog();
            }
        }
        // Once loading ends, the spinner stops and the dialog is dismissed whatever
        // isProgressBlock is, so neither outlives a request.
        if (!groupController.group.isLoading()) {
            blvFeedRecyclerView.setRefreshing(false);
            dismissProgressDialog();
        }
    }

    public void releaseGroupControllerCallBack() {
        // Detaches this fragment from the controller and clears both fields, so the null checks in
        // onResume, onRefresh and onLoadMore turn those paths into no-ops.
        if (groupController!=null) {
            groupController.onReleaseGroupController();
        }
        groupController = null;
        group = null;
    }

    public void getGroupController(String iid) {
        // The local id shadows the field but holds the same uniqueId. Feed type 0 and any type not
        // listed use the main feed endpoint.
        String id = parameter.uniqueId;
        switch (feedType) {
            case 2:
                endpoint = new APISideBarGroupFeedEndPoint(id);
                break;
            case 0:
                endpoint = new APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint();
                break;
            case 11:
                endpoint = new UserFollowBlogEndPoint(id);
                break;
            case 12:
                endpoint = new UserFollowUserEndPoint(id);
                break;
            case 6:
                endpoint = new APICollectionPostsEndpoint(id);
                break;
            case 8:
                endpoint = new APISearchByTagEndpoint(id);
                break;
            case 17:
                endpoint = new APIUserFollowerEndPoint(id);
                break;
            default:
                endpoint = new APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint();
        }
        // GroupCache supplies the group for this endpoint, and the controller wraps it with this
        // fragment as its callback, which is how onDataSetChange gets called.
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }

    public void displayEmptyView() {
        // Picks the message style and code by feed type; unlisted types fall back to the same
        // message as type 0. Types 17 and 21 show first-person text on the user's own profile and
        // other-person text otherwise, and type 17 names the profile by displayName.
        switch (feedType) {
            case 0:
                ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(1, emptyView);
                break;
            case 1:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(10, emptyView);
                break;
            case 2:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(10, emptyView);
                break;
            case 5:
                ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(14, emptyView);
                break;
            case 6:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(19, emptyView);
                break;
            case 9:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(9, emptyView);
                break;
            case 11:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(7, emptyView);
                break;
            case 12:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(8, emptyView);
                break;
            case 13:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(12, emptyView);
                break;
            case 14:
                ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(13, emptyView);
                break;
            case 15:
                ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(10, emptyView);
                break;
            case 17:
                if (isMyProfile) {
                    ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(5, emptyView);
                }
                else {
                    ListViewHelper.EmptyMessageHelper.setOtherProfileEmptyMessage(5, displayName, emptyView);
                }
                break;
            case 18:
                ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(17, emptyView);
                break;
            case 21:
                if (isMyProfile) {
                    ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(21, emptyView);
                }
                else {
                    ListViewHelper.EmptyMessageHelper.setOtherProfileEmptyMessage(21, "This person", emptyView);
                }
                break;
            default:
                ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(1, emptyView);
        }
    }

    @Override
    public void ScrollToTop() {
        // The view may not exist yet, so the call is skipped until onCreateView has run.
        if (blvFeedRecyclerView != null)
        blvFeedRecyclerView.smoothScrollToPosition(0);
    }
}
