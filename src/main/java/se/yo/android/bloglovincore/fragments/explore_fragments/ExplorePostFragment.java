/*
 * Shows a feed of blog posts for the selected explore category, using the same GroupController and
 * GroupCache pattern as the blog list. Unlike that list, the controller is released only in
 * onDetach, so it survives view rebuilds, and onCreateView redraws from the controller's current
 * list instead of requesting again. onAttach builds the controller for the current category and
 * reloads. Scrolling, pull to refresh and category changes all go through the controller, whose
 * onDataSetChange callback fills the adapter and picks the footer state. Every onResume sends a
 * "popular" feed-load event through SplunkBackgroundAPIWrapper, and the other controller callbacks
 * only write debug logs.
 */
package se.yo.android.bloglovincore.fragments.explore_fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import se.yo.android.bloglovincore.activity.ExploreActivity;
import se.yo.android.bloglovincore.adaptor.feedAdapter.FeedPostAdapter;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.explore.APIExploreFeedEndPoint;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.category.Category;
import se.yo.android.bloglovincore.fragments.BaseBlogPostListViewFragment;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.listener.AbsInfiniteScrollListener;
import se.yo.android.bloglovincore.listener.SinglePostOnClickListener;
import se.yo.android.bloglovincore.singleton.BloglovinCategory;
import se.yo.android.bloglovincore.splunkAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.splunkAnalytic.SplunkViewResumeInterface;
import se.yo.android.bloglovincore.ui.EmptyViewDismissible;
import se.yo.android.bloglovincore.ui.ListViewHelper;

public class ExplorePostFragment extends BaseBlogPostListViewFragment implements EmptyViewDismissible, ExploreActivity.CategoryUpdateListener, SplunkViewResumeInterface, GroupController.GroupControllerCallBack {

    /**
     * Tag for the Log.d calls in the controller callbacks.
     */
    protected static final String TAG = "ExPostFrag";
    /**
     * Handed to the item click listener in initListView, which keeps whichever endpoint is current
     * when the list is built.
     */
    private APIEndpoint apiEndpoint;
    private Group group;
    private GroupController<BlogPost> groupController;
    private FeedPostAdapter postAdapter;
    private Category category = BloglovinCategory.getCategory(0);
    /**
     * True only between onCreateView and onDestroyView; onReloadPost and onResumeItem show the
     * loading view only while it is true.
     */
    private boolean isViewAvailable = false;

    public ExplorePostFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, so a load event is sent each
        // time.
        onSplunkResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the flag is cleared here; the controller keeps running until onDetach, and its
        // updates still reach postAdapter.
        isViewAvailable = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initListView();
        // The controller from onAttach may already hold items; drawing them now shows the cached
        // list, or the empty state if the group is idle and empty.
        onDataSetChange(groupController);
        isViewAvailable = true;
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Builds the controller before any view exists, so onCreateView can read its list right
        // away.
        getGroupController(String.valueOf(category.id));
        onReloadPost();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the controller; the next onAttach builds a fresh one.
        releaseGroupControllerCallBack();
    }

    @Override
    protected void initListView() {
        refreshAdapter();
        lv.setOnScrollListener(new AbsInfiniteScrollListener(8, "my_feed_appeared", "popular") {
            @Override
            public void loadMore(int page, int totalItemsCount) {
                // Loading more only asks the controller for more items; the rows are filled later
                // through onDataSetChange.
                loadMoreItem();
            }
        });
        lv.setOnItemClickListener(new SinglePostOnClickListener("popular", apiEndpoint));
        initOnPullToRefreshListener();
    }

    public void initOnPullToRefreshListener() {
        onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReloadPost();
            }
        };
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    private void refreshAdapter() {
        // Each call makes a new, empty adapter, so old rows vanish until the next onDataSetChange
        // fills it.
        postAdapter = new FeedPostAdapter(getActivity(), false);
        if (lv != null) {
            lv.setAdapter(postAdapter);
        }
    }

    //region Implement interface
    @Override
    public void onCategoryUpdate(Category category) {
        // Only a different id swaps the controller; the same id leaves the feed untouched.
        if (this.category.id != category.id) {
            this.category = category;
            getGroupController(String.valueOf(category.id));
            onResumeItem();
        }
    }

    @Override
    public void onSplunkResume() {
        SplunkBackgroundAPIWrapper.feedLoad("popular");
    }

    public void loadMoreItem() {
        groupController.onRequestPost();
    }

    public void onReloadPost() {
        if (isViewAvailable) {
            displayLoadingView();
        }
        // Reloads even when no view exists; the result then only reaches the kept adapter.
        groupController.onReloadPost();
    }

    public void onResumeItem() {
        if (isViewAvailable) {
            initListView();
        }
        // Items a cached group already holds are shown at once; an empty group is reloaded.
        if (groupController.getArrayList().size() > 0) {
            onDataSetChange(groupController);
        } else {
            onReloadPost();
        }
    }
    //endregion

    //region Implement GroupControllerCallBack interface

    @Override
    public void onNetworkRequestStart(GroupController groupController) {
        Log.d(TAG, "on network start");
    }

    @Override
    public void onNetworkRequestFinish(GroupController groupController) {
        Log.d(TAG, "on network available");
    }

    @Override
    public void onCachedRequestStart(GroupController groupController) {
        Log.d(TAG, "on cache start");
    }

    @Override
    public void onCachedRequestFinish(GroupController groupController) {
        Log.d(TAG, "on cache available");
    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        ArrayList<BlogPost> blogPosts = groupController.getArrayList();

        // The adapter check covers only the copy; the footer logic below runs even without it.
        if (postAdapter != null) {
            postAdapter.clearAndAppendPosts(blogPosts);
        }

        // An empty list shows the empty message only once the group has stopped loading; during a
        // load the loading footer stays.
        if (blogPosts.size() == 0) {
            if (!groupController.group.isLoading()) {
                displayEmptyView();
            }
        } else {
            dismissEmptyView();
        }
    }

    @Override
    public void releaseGroupControllerCallBack() {
        // Needs a non-null controller; getGroupController checks for that before calling.
        groupController.onReleaseGroupController();
        groupController = null;
        group = null;
    }

    @Override
    public void getGroupController(String categoryId) {
        if (groupController != null) {
            releaseGroupControllerCallBack();
        }

        // The endpoint carries the category id, so each category maps to its own cached group.
        apiEndpoint = new APIExploreFeedEndPoint(categoryId);

        // Returning to a category can reuse that group's items instead of starting empty.
        group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);
        groupController = new GroupController<>(this, group);
    }
    //endregion

    //region Implement EmptyViewDismissible interface

    @Override
    public void dismissEmptyView() {
        stopSwipeRefreshLayout();
        // The footer is removed only when ListViewHelper reports the list's adapter as wrapped.
        if (ListViewHelper.isWrappedAdapter(lv)) {
            lv.removeFooterView(lvFooterView);
        }
    }

    @Override
    public void displayLoadingView() {
        dismissEmptyView();
        // Loading and empty states share lvFooterView and differ only in the message code passed
        // here and to showEmptyMessage.
        ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(0, lvFooterView);
        showEmptyMessage(0, "");
    }

    @Override
    public void displayEmptyView() {
        dismissEmptyView();
        ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(13, lvFooterView);
        showEmptyMessage(13, "");
        stopSwipeRefreshLayout();
    }
    //endregion

}
