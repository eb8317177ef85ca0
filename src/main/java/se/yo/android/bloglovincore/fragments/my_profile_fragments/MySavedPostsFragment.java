/*
 * Shows the profile user's saved posts as an infinitely scrolling list fed by a GroupController
 * over that user's saved-posts endpoint. The controller is rebuilt on each onCreateView and asked
 * for posts on every resume and whenever the scroll listener wants more; pull-to-refresh asks it
 * to reload. Every change arrives through onDataSetChange, which replaces the adapter contents
 * with the controller's full list and chooses between the empty message and the list. Resumes and
 * page loads are also reported to the analytics wrapper.
 */
package se.yo.android.bloglovincore.fragments.my_profile_fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import se.yo.android.bloglovincore.adaptor.UserSavedPostAdapter;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.user.APIUserSavedEndPoint;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.listener.AbsInfiniteScrollListener;
import se.yo.android.bloglovincore.listener.SinglePostOnClickListener;
import se.yo.android.bloglovincore.splunkAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.splunkAnalytic.SplunkViewResumeInterface;

public class MySavedPostsFragment extends BaseUserFragment implements
		SplunkViewResumeInterface,
		GroupController.GroupControllerCallBack
{

	protected static final String TAG = "MySavePost";
	private static final int TAB_INDEX = 0;

    private UserSavedPostAdapter userSavedPostAdapter;
	private Group group;
	private GroupController<BlogPost> groupController;
	private APIEndpoint apiEndpoint;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			initUserInfo();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		if (userSavedPostAdapter== null){
			userSavedPostAdapter = new UserSavedPostAdapter();
		}
		// Must precede initListView, which hands apiEndpoint to the item click listener.
		getGroupController(userId);

		initListView();
		initOnPullToRefreshListener();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		onSplunkResume();
		// Requests posts on each resume; no request is made in onCreateView, so this is where the
		// first load starts.
		groupController.onRequestPost();
	}

	public void initOnPullToRefreshListener() {
		onRefreshListener = new SwipeRefreshLayout.OnRefreshListener(){ //when the user swipe down to refresh
			@Override
			public void onRefresh() {
				// The reloaded list arrives through onDataSetChange, which is what stops the
				// spinner.
				groupController.onReloadPost();
			}
		};
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
	}

	@Override
	protected void initListView() {
		// Message type 0 is shown up front and stays until onDataSetChange removes the footer or
		// swaps in type 2.
		showEmptyMessage(0, "");
		lv.setAdapter(userSavedPostAdapter);
		lv.setOnScrollListener(new AbsInfiniteScrollListener(5, "my_feed_appeared", "my_profile") {
			@Override
			public void loadMore(int page, int totalItemsCount) {
				loadMoreItem();
				// Each scroll-triggered load asks the controller for more and also reports the
				// load for analytics.
				loadMoreSplunk();
			}
		});

		lv.setOnItemClickListener(new SinglePostOnClickListener("collection_detail", apiEndpoint));
	}

	@Override
	  public void onDestroy()
	  {
		super.onDestroy();
	    // Releases the controller when the fragment is destroyed and drops both references.
	    releaseGroupControllerCallBack();
	  }


	@Override
	public void onSplunkResume() {
		SplunkBackgroundAPIWrapper.feedLoad("my_profile");
	}

	public void loadMoreItem(){

		// The fragment keeps no cursor; paging state lives in the controller and its group.
		groupController.onRequestPost();
	}


	@Override
	public void onNetworkRequestStart(GroupController groupController) {
		Log.d(TAG, "on network start");
		// Each network fetch puts message type 0 back in the footer while it runs.
		showEmptyMessage(0,userName);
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
		// The adapter is rebuilt from the controller's whole list each time rather than appended
		// to; if the list showed 20 posts and the controller now holds 40, all 40 replace them.
		userSavedPostAdapter.clearAndAppendPosts(blogPosts);
		// An empty list only counts as empty once the group has stopped loading; during a load the
		// current footer and spinner stay as they are.
		if(blogPosts.size() == 0){
			if(!groupController.group.isLoading()){
				showEmptyMessage(2,userName);
				stopSwipeRefreshLayout();
			}

		}
		else{
			// With posts present, the footer is removed from lv itself, since this tab never moves
			// it to the root view.
			lv.removeFooterView(lvFooterView);
			stopSwipeRefreshLayout();
		}
	}

	@Override
	public void releaseGroupControllerCallBack() {
		groupController.onReleaseGroupController();
		groupController = null;
		group = null;
	}

	@Override
	public void getGroupController(String id) {
		// The group comes from GroupCache for this endpoint, while the controller is always a new
		// one reporting to this fragment.
		apiEndpoint =  new APIUserSavedEndPoint(id);
		group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);
		groupController = new GroupController<>(this, group);
	}

}
