/*
 * Bottom sheet listing the current user's collections so a post can be saved into one. onCreate
 * reads the post id, blog id and cover image from the arguments and builds a two-key analytics
 * map; onCreateView builds the adapter and recycler view once, then on every call binds a
 * GroupController to the user's collection-list endpoint. The controller reports back through
 * onDataSetChange, which pushes its list into the adapter and requests the next page whenever the
 * group is idle, and scrolling near the end requests pages too. onResume reloads through the
 * controller and onDestroy releases it, so onCreateView must run before either.
 */
package se.yo.android.bloglovincore.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flipboard.bottomsheet.commons.BottomSheetFragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.feed.CollectionFeedObject;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.infiniteScrollListener.AbsLinearInfiniteScrollListener;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.collection.APIUserCollectionListEndpoint;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSaveStoryToRVCollectionListAdapter;
import se.yo.android.bloglovincore.view.uiComponents.BLVFeedRecyclerView;
import se.yo.android.bloglovincore.R;

public class CollectionListBottomSheetFragment extends BottomSheetFragment implements GroupController.GroupControllerCallBack {

    private LinearLayoutManager layoutManager;
    private View rootView;
    private String postId;
    private String blogId;
    private String coverImageUrl;
    private String userId;
    private RVSaveStoryToRVCollectionListAdapter collectionListAdapter;
    private BLVFeedRecyclerView newRecyclerView;
    private Group group;
    private Map<String, String> splunkMeta;

    /**
     * Replaced on each onCreateView through getGroupController and set to null in onDestroy.
     */
    private GroupController<CollectionEntity> groupController;
    private APIEndpoint apiEndpoint;


    /**
     * Only the page type and context from splunkMeta are passed on; splunkMeta must not be null,
     * since get is called on it.
     */
    public static CollectionListBottomSheetFragment newInstance(String postId, String blogId, String coverImageUrl, Map<String, String> splunkMeta) {
        CollectionListBottomSheetFragment fragment = new CollectionListBottomSheetFragment();
        Bundle args = new Bundle();
        args.putString("INTENT_POST_ID", postId);
        args.putString("INTENT_BLOG_ID", blogId);
        args.putString("INTENT_COLLECTION_COVER_IMAGE", coverImageUrl);
        args.putString("INTENT_SPLUNK_PAGE_TYPE", splunkMeta.get("page_type"));
        args.putString("INTENT_SPLUNK_CONTEXT", splunkMeta.get("context"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A logged-in user is required, since the returned user is dereferenced.
        User user = BloglovinUser.getUser();
        userId = user.id;
        postId = getArguments().getString("INTENT_POST_ID");
        blogId = getArguments().getString("INTENT_BLOG_ID");
        coverImageUrl = getArguments().getString("INTENT_COLLECTION_COVER_IMAGE");
        // Runs here, before onCreateView, because the adapter built there receives this map.
        setUpSplunkPageMeta();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter and root view are kept across view re-creation and built only once.
        if (collectionListAdapter == null) {
            // The adapter holds this fragment through a WeakReference, so it does not keep the
            // fragment reachable by itself.
            collectionListAdapter = new RVSaveStoryToRVCollectionListAdapter(true, postId, blogId, coverImageUrl, new WeakReference<>(this), splunkMeta);
        }
        if (rootView == null) {
            Context ctx = getActivity();
            rootView = inflater.inflate(R.layout.fragment_save_to_collection, container);


            // Shown by the recycler view as its empty-state content.
            LinearLayout emptyRecyclerMessageContent = (LinearLayout) inflater.inflate(R.layout.component_request_permission, null);
            newRecyclerView = new BLVFeedRecyclerView(ctx, emptyRecyclerMessageContent);    //init the recycler view
            initOnPullToRefreshListener();          //init the pull to refresh

            layoutManager = new LinearLayoutManager(ctx); //set layout manager
            newRecyclerView.setLayoutManager(layoutManager);
            newRecyclerView.setAdapter(collectionListAdapter);

            initOnScrollListener();                 //init on scroll

            //Add the view to the main layout
            LinearLayout rvFragmentContainer = (LinearLayout) rootView.findViewById(R.id.container);
            rvFragmentContainer.addView(newRecyclerView);
        }
        // Runs on every onCreateView, not only the first, so a fresh controller for the user's
        // endpoint replaces any earlier one.
        getGroupController(userId);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onSplunkResume();
        // Relies on onCreateView having set groupController, which the lifecycle order ensures
        // before onResume.
        groupController.onReloadPost();
    }

    public void initOnPullToRefreshListener() {
        newRecyclerView.setSwipeRefreshable(false);
    }

    public void initOnScrollListener() {
        newRecyclerView.setOnScrollListener(new AbsLinearInfiniteScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                if (groupController != null) {
                    // Requests a page only when the group is idle; otherwise the listener's
                    // loading flag is reset so a later scroll can try again.
                    if (!group.isLoading()) {
                        loadMoreItem();
                    } else {
                        this.loading = false;
                    }
                } else {
                    // There is no controller once onDestroy has run, so scrolling then does
                    // nothing.
                    this.loading = false;
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseGroupControllerCallBack();
    }

    /**
     * Empty hook called from onResume.
     */
    public void onSplunkResume() {

    }

    public void setUpSplunkPageMeta() {
        // Sized for the two keys; a missing page type or context becomes "unknown", so a sheet
        // opened without context gets page_type and context both set to "unknown".
        splunkMeta = new ArrayMap<>(2);
        String pageType = getArguments().getString("INTENT_SPLUNK_PAGE_TYPE");
        pageType = pageType == null ? "unknown" : pageType;
        String context = getArguments().getString("INTENT_SPLUNK_CONTEXT");
        context = context == null ? "unknown" : context;
        splunkMeta.put("page_type", pageType);
        splunkMeta.put("context", context);
    }

    public void loadMoreItem() {
        groupController.onRequestPost();
    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        // The adapter gets the controller's whole current list each time, not just the newest
        // page.
        List<CollectionFeedObject> collectionEntities = groupController.getArrayList();
        collectionListAdapter.setData(collectionEntities);
        // Each change asks for the next page while the group is idle, so pages keep loading one
        // after another as results arrive.
        if (!groupController.group.isLoading()) {
            loadMoreItem();
        }
    }

    public void releaseGroupControllerCallBack() {
        // Stops the controller from calling back into this fragment; the nulled fields then make
        // the scroll listener stop loading.
        groupController.onReleaseGroupController();
        groupController = null;
        group = null;
    }

    public void getGroupController(String id) {
        apiEndpoint = new APIUserCollectionListEndpoint(id);
        // The group is taken from GroupCache for this endpoint rather than built here, and the
        // controller wraps it with this fragment as its callback.
        group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);
        groupController = new GroupController<>(this, group);
    }
}
