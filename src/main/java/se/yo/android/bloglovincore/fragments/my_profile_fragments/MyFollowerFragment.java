/*
 * Shows a paged list of the followers of the user named in the arguments. The first page comes
 * from the followers endpoint built from userId. Each response yields a next sub-URL, which the
 * adapter stores and loadMoreFollower later passes back to fetch the following page.
 * Pull-to-refresh reloads the first page and replaces the adapter contents instead of appending.
 * isFollowerLoading is raised around each FollowersTask so scroll events don't start a second page
 * load while one runs.
 */
package se.yo.android.bloglovincore.fragments.my_profile_fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.adaptor.UserFollowersAdapter;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entityParser.user.UserParser;
import se.yo.android.bloglovincore.listener.AbsInfiniteScrollListener;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.ui.ListViewHelper;

public class MyFollowerFragment extends BaseUserFragment{

	private static final int TAB_INDEX = 2;

	/**
	 * Set in onPreExecute and cleared in onPostExecute, both of which run on the main thread, as
	 * does the scroll listener that reads it.
	 */
	private Boolean isFollowerLoading = false;

	private UserFollowersAdapter userFollowersAdapter;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		initUserInfo();

		// Kept across view recreation, so rows already loaded survive while this fragment instance
		// lives.
		if (userFollowersAdapter == null){
			userFollowersAdapter = new UserFollowersAdapter(getActivity(), BloglovinUser.getUser(),TAB_INDEX);
		}
		initListView();

		return rootView;

	}

	@Override
	protected void initListView(){

		lv.setAdapter(userFollowersAdapter);
		lv.setOnScrollListener(new AbsInfiniteScrollListener(5){
			@Override
			public void loadMore(int page, int totalItemsCount) {
				loadMoreFollower();
			}

		});
		initOnPullToRefreshListener();

	}


	public void initOnPullToRefreshListener() {
		onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() { //when the user swipe down to refresh
			@Override
			public void onRefresh() {
				// An empty sub-URL selects the first-page endpoint, and the true flag makes the
				// result replace the list rather than append to it.
				new FollowersTask("", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		};
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
	}

	public void loadMoreFollower(){

		// This is the same adapter initListView bound to lv; it holds the cursor saved by the last
		// task.
		UserFollowersAdapter adapter = ((UserFollowersAdapter)ListViewHelper.getAdapter(lv));

		String nextSubUrl = adapter.getNextSubUrl();
		// A null cursor or the literal text "null" means there is no further page, so nothing is
		// started.
		if (!isFollowerLoading &&(nextSubUrl != null) && !nextSubUrl.equalsIgnoreCase("null")) {

			new FollowersTask(nextSubUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}



	/**
	 * Fetches one page of followers in the thread pool; an empty currentSubUrl means the first
	 * page.
	 */
	class FollowersTask extends AsyncTask<Void, Void, ArrayList<Follower>> {

		private final String currentSubUrl;
		String nextSubUrl ;
		private boolean isPullToRefresh = false;

		public FollowersTask(String currentlySubUrl) {

			currentSubUrl = currentlySubUrl;

		}
		public FollowersTask(String currentlySubUrl, boolean isPullToRefresh) {

			currentSubUrl = currentlySubUrl;
			this.isPullToRefresh = isPullToRefresh;
		}

		@Override
		protected void onPreExecute() {
			isFollowerLoading = true;

			// Only a first load that is not a refresh shows message type 0; later pages and
			// refreshes leave the list as it is.
			if(currentSubUrl.equalsIgnoreCase("") && !isPullToRefresh) {
				showEmptyMessage(0, userName);
			}
		}

		@Override
		protected ArrayList<Follower> doInBackground(Void... params) {

			JSONObject result;
			ArrayList<Follower> followers = null;

			if (currentSubUrl.equalsIgnoreCase("")) {
				result = Api.call(String.format("/users/followers/%s", userId), null, Api.HTTPMethod.GET);
			} else {
				result = Api.call(currentSubUrl, null, Api.HTTPMethod.GET);
			}

			if (result != null) {
				// An empty cursor is turned into null so loadMoreFollower stops asking for more
				// pages.
				nextSubUrl = UserParser.parseNextSubUrlFromBlogProfile(result);

				if (nextSubUrl.equalsIgnoreCase(""))
					nextSubUrl = null;

				JSONArray followJSONArray = result.optJSONArray("items");
				if (followJSONArray != null) {
					followers = UserParser.parseJson(followJSONArray);
					for (int i = 0; i < followers.size(); i++){
						Log.d("FollowerTask", "Print " + followers.get(i).getUserName() );
					}
				}
			}


			// Null when the call fails or the response has no items array.
			return followers;
		}

		@Override
		protected void onPostExecute(ArrayList<Follower> followers) {

			isFollowerLoading = false;

			// On a null result the adapter keeps its old rows and cursor.
			if (followers != null) {
				if (!isPullToRefresh) {
					//Append to the original one and set up new nextSubUrl
					userFollowersAdapter.appendItems(followers, nextSubUrl);
				}
				else {
					//clear and append to the original one and set up new nextSubUrl
					userFollowersAdapter.clearAndAppendPosts(followers, nextSubUrl);
				}
			}

			// Only the first-page response decides the empty state: no followers shows message
			// type 5, otherwise the footer message is hidden.
			if (currentSubUrl.equalsIgnoreCase("")) {
				if (followers == null || followers.size() == 0) {
					showEmptyMessage(5, userName);
				}
				else
					hideLVEmptyMessage();
			}

			// Only the refresh path ends the swipe animation.
			if (isPullToRefresh) {
				stopSwipeRefreshLayout();
			}

		}

	}
}
