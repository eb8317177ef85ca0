/*
 * Grid of a user's collections on a profile page, paged from a collection-list endpoint through a
 * group controller. onCreate reads the owner from the arguments into a UserInfoManager and sets
 * the analytics page meta. onCreateView builds the recycler, grid, refresh and scroll listeners
 * once, but makes a new controller every time; onResume logs the view and reloads. Data arrives in
 * onDataSetChange, which feeds the adapter and ends refreshing, while pull-to-refresh reloads and
 * scrolling requests more. A collection deleted in a screen started for a result is removed from
 * the adapter.
 */
package se.yo.android.bloglovincore.fragments.userProfileFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.UserInfoManager;
import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewCollectionListAdapter;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.collection.APIUserCollectionListEndpoint;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkViewResumeInterface;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.feed.CollectionFeedObject;
import se.yo.android.bloglovincore.fragments.BaseFragment;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.infiniteScrollListener.AbsLinearInfiniteScrollListener;
import se.yo.android.bloglovincore.ui.BLVFeedRecyclerView;
import se.yo.android.bloglovincore.ui.ListViewHelper;
import se.yo.android.bloglovincore.ui.UIHelper;
import se.yo.android.bloglovincore.ui.recyclerViewDecorator.SpacesItemDecoration;

public class UserCollectionListFragment extends BaseFragment 
    implements SplunkViewResumeInterface,GroupController.GroupControllerCallBack
{
    private static final int TAB_INDEX = 0;
    protected static final String TAG = "MySavePost";

    private View emptyView;
    private boolean isMyProfile;

    private UserInfoManager infoManager;


    private BLVFeedRecyclerView blvFeedRecyclerView;
    private GridLayoutManager layoutManager;

    private RecyclerViewCollectionListAdapter collectionListAdapter;

    private GroupController<CollectionEntity> groupController;

    private Group group;

    private APIEndpoint apiEndpoint;

    @Override
    protected void setUpSplunkPageMeta() {
        // Page type depends on isMyProfile, so onCreate reads the arguments before calling this.
        super.setUpSplunkPageMeta();
        if(isMyProfile){
            splunkMeta.put("page_type", "my_profile");
        }else{
            splunkMeta.put("page_type", "user_profile");
        }
        splunkMeta.put("context","collection_list");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Arguments must be set; a null bundle would fail on the first read.
        Bundle bundle = this.getArguments();
        String userId = bundle.getString("INTENT_USER_ID");
        String userName = bundle.getString("USER_NAME");
        isMyProfile = bundle.getBoolean("IS_MY_PROFILE");

        infoManager = new UserInfoManager(userId, userName, isMyProfile);
        setUpSplunkPageMeta();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Adapter and view survive while the fragment instance lives, so a returning view keeps
        // its items and listeners.
        if(collectionListAdapter == null) {
            collectionListAdapter = new RecyclerViewCollectionListAdapter(infoManager.isMyProfile, splunkMeta);
        }
        if(rootView == null) {
            Context context = getActivity();
            // The empty view is handed to the recycler and first shows the own-profile message,
            // with TAB_INDEX as its type.
            emptyView = inflater.inflate(R.layout.component_request_permission, null);
            ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(TAB_INDEX, emptyView);
            rootView = new BLVFeedRecyclerView(context, emptyView);
            int DEFAULT_PADDING = UIHelper.dpsToPixel(8, context);
            rootView.setPadding(DEFAULT_PADDING,0,DEFAULT_PADDING,0);
            blvFeedRecyclerView = (BLVFeedRecyclerView)(rootView);

            // The column count comes from a resource, so it can differ by screen configuration;
            // the same count is given to the spacing decoration below.
            int cellPerRow = getResources().getInteger(R.integer.collection_card_row_count);
            layoutManager = new GridLayoutManager(context,cellPerRow);

            // Both listeners use blvFeedRecyclerView, so it must be assigned above before these
            // calls.
            initOnPullToRefreshListener();
            initOnScrollListener();

            ((BLVFeedRecyclerView)rootView).setLayoutManager(layoutManager);

            ((BLVFeedRecyclerView)rootView).setAdapter(collectionListAdapter);
            blvFeedRecyclerView.addRecyclerDecorator(new SpacesItemDecoration(
                    UIHelper.dpsToPixel(4,context), cellPerRow));

        }
        // Runs on every view creation, replacing any earlier controller for this user's list.
        getGroupController(infoManager.userId);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        onSplunkResume();
        // Requires the controller from onCreateView; a reload runs each time the fragment resumes.
        groupController.onReloadPost();
    }


    public void initOnPullToRefreshListener() {
        blvFeedRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(groupController != null) {
                    groupController.onReloadPost();
                    // A fresh scroll listener replaces the old one, so its paging state starts
                    // over after the reload.
                    initOnScrollListener();
                } else {
                    // With no controller nothing will finish the refresh, so the spinner is
                    // stopped here.
                    blvFeedRecyclerView.setRefreshing(false);
                }
            }
        });
    }

    public void initOnScrollListener() {
        blvFeedRecyclerView.setOnScrollListener(new AbsLinearInfiniteScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                if(groupController != null) {
                    // When a load is already running, the flag is cleared instead, so a later
                    // scroll can trigger loading again.
                    if (!group.isLoading()) {
                        loadMoreItem();
                    } else {
                        loading = false;

                    }
                } else {
                    loading = false;
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseGroupControllerCallBack();
    }


    @Override
    public void onSplunkResume() {
        SplunkBackgroundAPIWrapper.eventLog("my_feed_appeared", splunkMeta);
    }


    public void loadMoreItem() {
        groupController.onRequestPost();
    }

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

    @Override
    public void onDataSetChange(GroupController groupController) {

        final List<CollectionFeedObject> entities = groupController.getArrayList();
        collectionListAdapter.setData(entities);
        // Refreshing stops, and the empty view switches to the other-profile message with the
        // owner's name, only once the group has finished loading; partial results keep the
        // spinner.
        if(!groupController.group.isLoading()) {
            blvFeedRecyclerView.setRefreshing(false);
            ListViewHelper.EmptyMessageHelper.setOtherProfileEmptyMessage(
                    20, infoManager.name, emptyView);
        }
     }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A collection was deleted in the opened screen; drop it from the list.
        if(requestCode == 1234
                && resultCode == 1) {
            if(data != null) {
                // Requires extras on the returned intent; a missing id gives "0", which is passed
                // to removeItemById as is.
                String deletedCollectionId = data.getExtras().getString("INTENT_COLLECTION_ID","0");
                collectionListAdapter.removeItemById(deletedCollectionId);
            }

        }
    }

    @Override
    public void releaseGroupControllerCallBack() {
        // Called from onDestroy; the controller from onCreateView is released and both references
        // are cleared.
        groupController.onReleaseGroupController();
        groupController = null;
        group = null;
    }

    @Override
    public void getGroupController(String collectionID) {
        // Called with infoManager.userId, so the endpoint is for the profile owner's collections.
        apiEndpoint = new APIUserCollectionListEndpoint(collectionID);
        group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);
        groupController = new GroupController<CollectionEntity>(this, group);
    }
}
