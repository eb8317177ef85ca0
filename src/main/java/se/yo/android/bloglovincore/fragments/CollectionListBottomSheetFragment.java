/*
 * Shows the signed-in user's collections in a bottom sheet so that a post can be saved into one of
 * them. newInstance packs the post id, blog id, cover image URL and two analytics values into
 * arguments, and onCreate unpacks them, using "unknown" for any missing analytics value.
 * onCreateView builds the adapter and list once, then binds a GroupController to the user's
 * collection-list endpoint, and that controller's callbacks feed the adapter. Further pages are
 * requested from the scroll listener and after each data change while the group is idle. onDestroy
 * releases the controller so that both paths stop.
 */
package se.yo.android.bloglovincore.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flipboard.bottomsheet.commons.BottomSheetFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.UserInfoManager;
import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.SaveStoryToRecyclerViewCollectionListAdapter;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.collection.APIUserCollectionListEndpoint;
import se.yo.android.bloglovincore.blvAnalytic.SplunkViewResumeInterface;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.feed.CollectionFeedObject;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.infiniteScrollListener.AbsLinearInfiniteScrollListener;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.ui.BLVFeedRecyclerView;

public class CollectionListBottomSheetFragment extends BottomSheetFragment implements SplunkViewResumeInterface, GroupController.GroupControllerCallBack {
    private String postId;
    private String blogId;
    private String coverImageUrl;
    private BLVFeedRecyclerView newRecyclerView;

    private LinearLayoutManager layoutManager;
    private SaveStoryToRecyclerViewCollectionListAdapter collectionListAdapter;
    private GroupController<CollectionEntity> groupController;
    private Group group;
    private APIEndpoint apiEndpoint;
    private HashMap<String,String> splunkMeta;
    private UserInfoManager infoManager;
    private View rootView;

    public CollectionListBottomSheetFragment() {
        super();
    }
    /**
     * splunkMeta must be non-null because get is called on it. Only its "page_type" and "context"
     * entries are carried over; an absent key stores null, which onCreate later turns into
     * "unknown".
     */
    public static CollectionListBottomSheetFragment newInstance(final String postId, final String blogId, final String coverImageUrl, final Map<String, String> splunkMeta) {
        CollectionListBottomSheetFragment fragment = new CollectionListBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_POST_ID", postId);
        bundle.putString("INTENT_BLOG_ID", blogId);
        bundle.putString("INTENT_COLLECTION_COVER_IMAGE", coverImageUrl);
        bundle.putString("INTENT_SPLUNK_PAGE_TYPE", splunkMeta.get("page_type"));
        bundle.putString("INTENT_SPLUNK_CONTEXT", splunkMeta.get("context"));
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes a user is available here, since getUserId and getFirstName are called on the
        // result without a null check.
        final User user = BloglovinUser.getUser();
        infoManager = new UserInfoManager(user.getUserId(), user.getFirstName(), true);
        postId = getArguments().getString("INTENT_POST_ID");
        blogId = getArguments().getString("INTENT_BLOG_ID");
        coverImageUrl = getArguments().getString("INTENT_COLLECTION_COVER_IMAGE");
        // A capacity of two fits the two entries put below.
        splunkMeta = new HashMap<>(2);
        String pageType = getArguments().getString("INTENT_SPLUNK_PAGE_TYPE");
        pageType = pageType == null ? "unknown" : pageType;
        String context = getArguments().getString("INTENT_SPLUNK_CONTEXT");
        context = context == null ? "unknown" : context;

        splunkMeta.put("page_type", pageType);
        splunkMeta.put("context", context);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The adapter and the view tree are kept in fields, so a recreated view reuses them
        // instead of building a second list.
        if (collectionListAdapter == null) {
            // The adapter is handed the ids, cover URL and analytics map read in onCreate, so
            // onCreate must have run first.
            collectionListAdapter = new SaveStoryToRecyclerViewCollectionListAdapter(true, postId, blogId, coverImageUrl, new WeakReference<>(CollectionListBottomSheetFragment.this), splunkMeta);
        }
        if (rootView == null) {
            Context context = getActivity();
            rootView = inflater.inflate(R.layout.fragment_save_to_collection, container);
            // Inflated without a parent and passed to BLVFeedRecyclerView as its empty view.
            LinearLayout emptyView = (LinearLayout) inflater.inflate(R.layout.component_request_permission, null);
            newRecyclerView = new BLVFeedRecyclerView(context, emptyView);
            initOnPullToRefreshListener();
            layoutManager = new LinearLayoutManager(context);
            newRecyclerView.setLayoutManager(layoutManager);
            newRecyclerView.setAdapter(collectionListAdapter);
            // The infinite scroll listener is built around layoutManager, so it is attached only
            // after the layout manager exists.
            initOnScrollListener();
            ((LinearLayout)rootView.findViewById(R.id.container)).addView(newRecyclerView);
        }
        // Runs on every view creation, so groupController is set before onResume calls
        // onReloadPost.
        getGroupController(infoManager.userId);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onSplunkResume();
        // Depends on onCreateView having created groupController; the fragment lifecycle runs
        // onCreateView before onResume.
        groupController.onReloadPost();
    }

    public void initOnPullToRefreshListener() {
        newRecyclerView.setSwipeRefreshable(false);
    }

    public void initOnScrollListener() {
        newRecyclerView.setOnScrollListener(new AbsLinearInfiniteScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // When no page is requested, the listener's inherited loading flag is cleared so
                // it is not left waiting for a page that was never asked for.
                if (groupController != null) {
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
    }

    public void loadMoreItem() {
        groupController.onRequestPost();
    }

    @Override
    public void onNetworkRequestStart(final GroupController groupController) {

    }

    @Override
    public void onNetworkRequestFinish(final GroupController groupController) {

    }

    @Override
    public void onCachedRequestStart(final GroupController groupController) {

    }

    @Override
    public void onCachedRequestFinish(final GroupController groupController) {

    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        // The adapter receives the controller's whole current list each time, not just the newest
        // page.
        List<CollectionFeedObject> collectionEntities = groupController.getArrayList();
        collectionListAdapter.setData(collectionEntities);
        // Asks for the next page as soon as one arrives while the group is idle, so pages keep
        // loading without any scrolling.
        if (!groupController.group.isLoading()) {
            loadMoreItem();
        }
    }

    @Override
    public void releaseGroupControllerCallBack() {
        // Both fields are nulled together, so onLoadMore's null check on groupController also
        // protects its use of group after destruction.
        groupController.onReleaseGroupController();
        this.groupController = null;
        this.group = null;
    }

    @Override
    public void getGroupController(String id) {
        // The group is taken from GroupCache for this endpoint, and the controller reports back to
        // this fragment through GroupControllerCallBack.
        apiEndpoint = new APIUserCollectionListEndpoint(id);
        group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);
        groupController = new GroupController<>(this, group);
    }
}
