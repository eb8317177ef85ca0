/*
 * Displays the friend activity feed in the list provided by BaseBlogPostListViewFragment.
 * onCreateView first builds a GroupController over the cached Group for the activity-feed
 * endpoint, then sets up the list, its infinite-scroll listener and its item-click listener.
 * Scrolling near the end calls loadMoreItem, which asks the controller for the next page. Every
 * data change replaces the adapter contents and switches between the progress dialog, the empty
 * footer message and the populated list.
 */
package se.yo.android.bloglovincore.fragments.friendFragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import se.yo.android.bloglovincore.adaptor.feedAdapter.SmartFeedAdapter;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.friend.APIActivityFeedEndPoint;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.fragments.BaseBlogPostListViewFragment;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.listener.AbsInfiniteScrollListener;
import se.yo.android.bloglovincore.listener.SinglePostOnClickListener;
import se.yo.android.bloglovincore.splunkAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.splunkAnalytic.SplunkViewResumeInterface;
import se.yo.android.bloglovincore.ui.EmptyViewDismissible;
import se.yo.android.bloglovincore.ui.ListViewHelper;

public class FriendFeedFragment extends BaseBlogPostListViewFragment implements EmptyViewDismissible,SplunkViewResumeInterface, GroupController.GroupControllerCallBack {


    private static final String TAG = "FB_FRIEND_FRAGMENT";

    private Group group;

    private GroupController<BlogPost> groupController;
    private SmartFeedAdapter smartFeedAdapter;

    private APIEndpoint apiEndpoint;


    @Override
    public void onResume() {

        super.onResume();
        onSplunkResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // default for each fragment
        super.onCreateView(inflater, container, savedInstanceState);


        // Must run before initListView, because the item-click listener there is built from
        // apiEndpoint.
        getGroupController("");
        initListView();

        return rootView;
    }

    @Override
    protected void initListView() {

        refreshAdapter();

        // loadMore ignores the page and item counts it receives; the controller keeps track of its
        // own paging.
        lv.setOnScrollListener(new AbsInfiniteScrollListener(8, "my_feed_appeared", "activity_feed") {
            @Override
            public void loadMore(int page, int totalItemsCount) {
                FriendFeedFragment.this.loadMoreItem();
            }
        });

        SinglePostOnClickListener singlePostOnClickListener = new SinglePostOnClickListener("popular",apiEndpoint);
        singlePostOnClickListener.setIsSmart(true);
        lv.setOnItemClickListener(singlePostOnClickListener);
    }

    //initialize
    private void refreshAdapter() {

        // A new adapter is created on each call, and it is attached only if the list already
        // exists.
        smartFeedAdapter = new SmartFeedAdapter(getActivity(), true,false);

        if (lv != null) {
            lv.setAdapter(smartFeedAdapter);
        }
    }


    @Override
    public void onSplunkResume() {

        SplunkBackgroundAPIWrapper.feedLoad("activity_feed");
    }

    public void loadMoreItem() {

        // Requires a controller: after releaseGroupControllerCallBack has cleared it, this call
        // would throw.
        groupController.onRequestPost();
    }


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

        // clearAndAppendPosts replaces the adapter contents with the whole list each time rather
        // than adding only the new page.
        ArrayList<BaseFeedObject> feedObjects = (ArrayList<BaseFeedObject>)groupController.getArrayList();

        if(smartFeedAdapter!=null)
        {
            smartFeedAdapter.clearAndAppendPosts(feedObjects);
        }

        // Three outcomes. Empty and idle shows the empty view. Empty while loading shows the
        // "Loading Friend Activity" dialog. Any items close the dialog and remove the footer.
        // getArrayList must not return null here.
        if (feedObjects.size() == 0) {
            if (!groupController.group.isLoading()) {

                displayEmptyView();
            } else {
                if(!progressDialog.isShowing()) {
                    progressDialog.setMessage("Loading Friend Activity");
                    progressDialog.show();
                }
            }
        } else {

            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            dismissEmptyView();
        }
    }

    @Override
    public void releaseGroupControllerCallBack() {
        groupController.onReleaseGroupController();
        groupController = null;
        group = null;
    }

    @Override
    public void getGroupController(String slug) {

        apiEndpoint = new APIActivityFeedEndPoint();
        group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);

        groupController = new GroupController<BlogPost>(this, group);

    }

    @Override
    public void dismissEmptyView() {

        stopSwipeRefreshLayout();

        // The footer is removed only when ListViewHelper reports a wrapped adapter, which is when
        // a footer can be present.
        if(ListViewHelper.isWrappedAdapter(lv))
        {
            lv.removeFooterView(lvFooterView);
        }
    }

    @Override
    public void displayLoadingView() {
        // Any old footer is cleared before the loading message is put into lvFooterView.
        dismissEmptyView();
        ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(0,lvFooterView);
        showEmptyMessage(0,"");
    }

    @Override
    public void displayEmptyView() {

        // Clearing first removes a footer left from an earlier message before the empty message is
        // set and shown. The refresh spinner is stopped again at the end.
        dismissEmptyView();
        ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(14,lvFooterView);
        showEmptyMessage(14, "");
        stopSwipeRefreshLayout();
    }
}
