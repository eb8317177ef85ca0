/*
 * Shows one user's collections as a grid in a pull-to-refresh recycler view, paged through a
 * GroupController over the user's collection-list endpoint. The feed parameter from the arguments
 * supplies the user id, the display name and the own-profile flag, which also sets the analytics
 * page type. onCreateView builds the view tree once per instance but a new controller each time.
 * onResume and pull-to-refresh reload the first page, scrolling near the end requests the next
 * one, and each data change pushes the full list into the adapter. A result from request 1234 with
 * result code 1 removes the returned collection from the grid.
 */
package se.yo.android.bloglovincore.view.fragments.userProfileFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.feed.CollectionFeedObject;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.infiniteScrollListener.AbsLinearInfiniteScrollListener;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.collection.APIUserCollectionListEndpoint;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVCollectionListAdapter;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;
import se.yo.android.bloglovincore.view.uiComponents.BLVFeedRecyclerView;
import se.yo.android.bloglovincore.view.uiComponents.ListViewHelper;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;
import se.yo.android.bloglovincore.view.uiComponents.recyclerView.decorators.SpacesItemDecoration;
import se.yo.android.bloglovincore.R;

@Deprecated
public class UserCollectionListFragment extends BaseFragment implements GroupController.GroupControllerCallBack {

    private View emptyView;
    private RVCollectionListAdapter collectionListAdapter;
    private GroupController<CollectionEntity> groupController;
    private Group group;
    private APIEndpoint apiEndpoint;
    private FeedFragmentParameter parameter;
    private BLVFeedRecyclerView blvFeedRecyclerView;
    private GridLayoutManager layoutManager;


    @Override
    public void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();
        // Reads parameter, so init must already have run; onCreate keeps that order.
        if(parameter.isMyProfile){
            splunkMeta.put("page_type","my_profile");
        }
        else{
            splunkMeta.put("page_type","user_profile");
        }
        splunkMeta.put("context","collection_list");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setUpSplunkPageMeta();
        setHasOptionsMenu(true);

    }
    private void init(){
        Bundle args = getArguments();
        // A missing key leaves parameter null, and onCreate and onCreateView dereference it.
        parameter = args.getParcelable("FEED_CONFIG_FEED_OBJECT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The adapter, and below it the view tree, survive view recreation, so each is built only
        // once per fragment instance.
        if(collectionListAdapter == null ){
            collectionListAdapter = new RVCollectionListAdapter(parameter.isMyProfile,splunkMeta);
        }
        if(rootView == null){
            Context context = getActivity();
            emptyView =  inflater.inflate(R.layout.component_request_permission,null);
            ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(0,emptyView);
            // emptyView holds the own-profile message with code 0 until a finished load in
            // onDataSetChange replaces it.
            rootView = new BLVFeedRecyclerView(context,emptyView);
            rootView.setPadding(UIHelper.dpsToPixel(8,context),0,UIHelper.dpsToPixel(8,context),0);
            blvFeedRecyclerView = (BLVFeedRecyclerView)rootView;

            // The column count comes from a resource, so it can differ by screen configuration;
            // the spacing decoration gets the same count.
            int cellPerRow = getResources().getInteger(R.integer.collection_card_row_count);
            layoutManager = new GridLayoutManager(context, cellPerRow);

            // The listeners use blvFeedRecyclerView and layoutManager, so both must be assigned
            // before this point.
            initOnPullToRefreshListener();
            initOnScrollListener();
            ((BLVFeedRecyclerView)rootView).setLayoutManager(layoutManager);
            ((BLVFeedRecyclerView)rootView).setAdapter(collectionListAdapter);
            blvFeedRecyclerView.addRecyclerDecorator(new SpacesItemDecoration(UIHelper.dpsToPixel(4,context),cellPerRow));

        }
        // To guarantee group controller is active
        getGroupController(parameter.uniqueId);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onSplunkResume();
        // Reloads from the first page on each resume; the controller exists because onCreateView
        // runs before onResume.
        groupController.onReloadPost();
    }

    public void initOnPullToRefreshListener(){

        blvFeedRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no controller, the spinner is stopped at once instead of waiting for a data
                // change.
                if(groupController != null){
                    groupController.onReloadPost();
                    // A new scroll listener replaces the old one, so paging state starts over with
                    // the reloaded list.
                    initOnScrollListener();
                }
                else{
                    blvFeedRecyclerView.setRefreshing(false);
                }
            }
        });
    }

    public void initOnScrollListener(){
        blvFeedRecyclerView.setOnScrollListener(new AbsLinearInfiniteScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                if(groupController != null){
                    // While a page is loading no request is made, and clearing loading lets a
                    // later scroll try again.
                    if(!group.isLoading()){
                        loadMoreItem();
                    }
                    else{
                        loading = false;
                    }
                }
                else{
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

    public void onSplunkResume(){
        SplunkBackgroundAPIWrapper.eventLog("my_feed_appeared", splunkMeta);
    }

    public void loadMoreItem(){
        groupController.onRequestPost();
    }

    @Override
    public void onDataSetChange(GroupController groupController) {

        // The raw GroupController type makes this an unchecked list; the whole list is handed over
        // each time, not just the new page.
        List<CollectionFeedObject> collectionEntities =  groupController.getArrayList();
        collectionListAdapter.setData(collectionEntities);


        // Only once the group stops loading is the spinner stopped and emptyView switched to the
        // other-profile message with code 20 and the display name.
        if(!groupController.group.isLoading()){
            blvFeedRecyclerView.setRefreshing(false);
            ListViewHelper.EmptyMessageHelper.setOtherProfileEmptyMessage(20,parameter.displayName,emptyView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1234 && resultCode == 1 && data !=null){
            // A missing id falls back to the string 0, which removeItemById receives as it is.
            String collectionId = data.getExtras().getString("INTENT_COLLECTION_ID","0");
            collectionListAdapter.removeItemById(collectionId);
        }
    }

    public void releaseGroupControllerCallBack(){
        // Expects the controller built by onCreateView; both fields are cleared after the release.
        groupController.onReleaseGroupController();
        groupController = null;
        group = null;
    }

    public void getGroupController(String userId) {
        apiEndpoint = new APIUserCollectionListEndpoint(userId);
        // Called on every onCreateView with parameter.uniqueId; the group comes from GroupCache
        // for this endpoint, and the controller reports to this fragment.
        group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);
        groupController = new GroupController<CollectionEntity>(this, group);
    }


}
