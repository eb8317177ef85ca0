/*
 * Shows the blog profiles of the selected explore category through a GroupController, which is
 * bound to a Group taken from GroupCache for that category's endpoint. onAttach builds a
 * controller and starts a reload. onCreateView rebuilds the controller if onDestroyView released
 * it, binds a fresh adapter with infinite-scroll and pull-to-refresh listeners, and asks for
 * items. The controller reports back through onDataSetChange, which copies its list into the
 * adapter and switches the footer between the loading, empty and hidden states. A category change
 * swaps in a new controller, then either shows items the group already holds or reloads.
 * isViewAvailable keeps view work out of the calls that happen while no view exists.
 */
package se.yo.android.bloglovincore.fragments.explore_fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import se.yo.android.bloglovincore.activity.ExploreActivity;
import se.yo.android.bloglovincore.adaptor.ExploreBlogAdapter;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.explore.APIExploreBlogEndPoint;
import se.yo.android.bloglovincore.entity.category.Category;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.fragments.BaseListViewFragment;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.listener.AbsInfiniteScrollListener;
import se.yo.android.bloglovincore.singleton.BloglovinCategory;
import se.yo.android.bloglovincore.ui.EmptyViewDismissible;
import se.yo.android.bloglovincore.ui.ListViewHelper;

public class ExploreBlogFragment extends BaseListViewFragment implements ExploreActivity.CategoryUpdateListener, GroupController.GroupControllerCallBack, EmptyViewDismissible {

    private APIEndpoint endpoint;
    /**
     * Starts as category 0 of BloglovinCategory until onCategoryUpdate brings a different id.
     */
    private Category category = BloglovinCategory.getCategory(0);
    private Group group;
    private GroupController<BlogProfile> groupController;
    private ExploreBlogAdapter blogAdapter;
    /**
     * True only between onCreateView and onDestroyView; onReloadPost and onResumeItem check it
     * before they touch the list view.
     */
    private boolean isViewAvailable = false;

    public ExploreBlogFragment() {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before the first onCreateView, so the controller exists when it requests
        // posts; onCreateView builds it again after onDestroyView released it. isViewAvailable is
        // still false here, so the reload starts without showing the loading view.
        getGroupController(String.valueOf(category.id));
        onReloadPost();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewAvailable = false;
        // With the adapter gone, onDataSetChange ignores controller updates until the next
        // onCreateView builds a new one.
        blogAdapter = null;
        // This leaves groupController null, which is why onCreateView checks for null before it
        // requests items.
        releaseGroupControllerCallBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initListView();
        if (groupController == null) {
            getGroupController(String.valueOf(category.id));
        }
        // The adapter bound in initListView starts empty, so the controller's items are requested
        // again for it; they arrive through onDataSetChange.
        groupController.onRequestPost();
        isViewAvailable = true;
        // Clears any footer left from an earlier state and stops the refresh spinner.
        dismissEmptyView();
        return rootView;
    }

    @Override
    protected void initListView() {
        blogAdapter = new ExploreBlogAdapter(getActivity());
        lv.setAdapter(blogAdapter);
        lv.setOnScrollListener(new AbsInfiniteScrollListener(10) {
            @Override
            public void loadMore(int page, int totalItemsCount) {
                // The field is read when the scroll happens, so after a category change this asks
                // the new controller.
                groupController.onRequestPost();
            }
        });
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


    //region Interface Implementation

    @Override
    public void onCategoryUpdate(Category category) {
        // Only a different id does anything; picking the current category again keeps the
        // controller and list as they are.
        if (this.category.id != category.id) {
            this.category = category;
            getGroupController(String.valueOf(category.id));
            onResumeItem();
        }
    }

    public void onResumeItem() {
        if (isViewAvailable) {
            // A new adapter starts empty, so the old category's rows vanish before the new ones
            // are added.
            initListView();
        }
        // A cached group that already holds items is shown at once; an empty one is reloaded.
        if (groupController.getArrayList().size() > 0) {
            onDataSetChange(groupController);
        } else {
            onReloadPost();
        }
    }

    public void onReloadPost() {
        if (isViewAvailable) {
            displayLoadingView();
        }
        groupController.onReloadPost();
    }

    //endregion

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
        ArrayList<BlogProfile> blogProfiles = groupController.getArrayList();

        // The adapter is null while no view exists; updates that arrive then change nothing on
        // screen.
        if (blogAdapter != null) {
            blogAdapter.clearAndAppendPosts(blogProfiles);
            hideLVEmptyMessage();

            // An empty list shows the empty message only after the group stops loading, so the
            // loading footer stays while a request runs.
            if (blogProfiles.size() == 0) {
                if (!groupController.group.isLoading()) {
                    displayEmptyView();
                }
            } else {
                dismissEmptyView();
            }
        }
    }

    @Override
    public void releaseGroupControllerCallBack() {
        // Needs a non-null controller; getGroupController checks for that, and onDestroyView runs
        // after onCreateView has made sure a controller exists.
        groupController.onReleaseGroupController();
        groupController = null;
        endpoint = null;
        group = null;
    }

    @Override
    public void getGroupController(String id) {
        if (groupController != null) {
            releaseGroupControllerCallBack();
        }
        endpoint = new APIExploreBlogEndPoint(id);
        // The cache is keyed by endpoint, so returning to a category id can reuse the items its
        // group already loaded.
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }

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
        // The loading and empty states share lvFooterView and differ only in the message code
        // passed here and to showEmptyMessage.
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
}
