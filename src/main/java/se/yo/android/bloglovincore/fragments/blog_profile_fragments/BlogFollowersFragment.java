/*
 * Lists the followers of the blog held by the hosting BlogProfileActivity, loading them page by
 * page in FollowersTask on the thread pool. The first page comes from the blog followers endpoint
 * built from the blog id. Later pages use the next sub URL that the previous task stored in the
 * adapter. Scrolling near the end and pull-to-refresh both start a task, and isFollowerLoading,
 * set in onPreExecute and cleared in onPostExecute, stops scroll-driven loads from overlapping.
 * onCreateView must run initBlogProfile before any task, since doInBackground reads blogProfile.
 */
package se.yo.android.bloglovincore.fragments.blog_profile_fragments;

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

import se.yo.android.bloglovincore.activity.BlogProfileActivity;
import se.yo.android.bloglovincore.adaptor.BlogFollowersAdapter;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entityParser.user.UserParser;
import se.yo.android.bloglovincore.fragments.BaseListViewFragment;
import se.yo.android.bloglovincore.listener.AbsInfiniteScrollListener;
import se.yo.android.bloglovincore.ui.ListViewHelper;

public class BlogFollowersFragment extends BaseListViewFragment{
	/**
	 * Read and written only from main-thread callbacks (scroll listener, onPreExecute,
	 * onPostExecute), so no extra synchronisation is used.
	 */
	private Boolean isFollowerLoading = false;	
	private BlogFollowersAdapter blogFollowersAdapter;
	private BlogProfile blogProfile;

    private static final int TAB_INDEX = 1;

	/**
	 * Get the blogProfile from the activity
	 */
	private void initBlogProfile(){	
		// Assumes the host is a BlogProfileActivity; any other activity makes this cast throw
		// ClassCastException.
		blogProfile = ((BlogProfileActivity) getActivity()).blogProfile;
	}

	/**
	 * Add Pull to refresh listener to the OnRefresh listener
	 */
	public void initOnPullToRefreshListener(){
		swipeRefreshLayout.setOnRefreshListener(
			onRefreshListener = new SwipeRefreshLayout.OnRefreshListener(){
				@Override
				public void onRefresh() {
					// An empty sub URL with the refresh flag refetches the first page, and
					// onPostExecute then replaces the adapter's rows instead of appending.
					new FollowersTask("", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
				}			
			}
		);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		initBlogProfile();

		// The adapter outlives view re-creation, so followers already loaded stay listed when the
		// view is rebuilt.
		if(blogFollowersAdapter == null)
			blogFollowersAdapter = new BlogFollowersAdapter(getActivity());

		initListView();
		initOnPullToRefreshListener();
		
		return rootView;
	}	
	
	/**
	 * init the listView by setting the adaptor and add InfiniteListener
	 * call load more () when need to
	 */
	protected void initListView(){
		lv.setAdapter(blogFollowersAdapter);
        lv.setOnScrollListener(new AbsInfiniteScrollListener(5) {
            @Override
            public void loadMore(int page, int totalItemsCount) {
                // Page and count from the scroll listener are ignored; the paging position lives
                // in the adapter's next sub URL.
                loadMoreFollower();
            }
        });
	}
	
	/**
	 * CALL FROM INIT LIST VIEW
     *
	 * call starting the task with next page sub URL to load more followers
	 */
	public void loadMoreFollower() {
		// Reads the next sub URL from the adapter, which the last finished task handed over
		// together with its page.
		String nextSubUrl = ((BlogFollowersAdapter) ListViewHelper.getAdapter(lv)).getNextSubUrl();

		// Loads only when no task is running and a next page exists. A next page is missing if the
		// value is null or the text "null" in any letter case.
		if (isFollowerLoading == false && nextSubUrl != null && nextSubUrl.equalsIgnoreCase("null") == false) {
			new FollowersTask(nextSubUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
		}	
	}


    @Override
    protected void showEmptyMessage(int MESSAGE_TYPE, String userName) {
        // The blog-specific text is put into the footer first, so the base class shows the right
        // message.
        ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(MESSAGE_TYPE, lvFooterView, getActivity());
        super.showEmptyMessage(MESSAGE_TYPE, userName);
    }

	/**
	 * PRE-EXECUTE CALL SHOW EMPTY MESSAGE
	 * RUN ON THREAD POOL EXECUTOR
	 * CALL APPEND ITEMS || CLEAR AND APPEND ITEM
	 * CALL SHOW EMPTY MESSAGE (FINAL)
	 * CALL STOP PULL TO REFRESH
	 */
	class FollowersTask extends AsyncTask<Void, Void, ArrayList<Follower>>{
		/**
		 * Filled in doInBackground from the response and handed to the adapter in onPostExecute.
		 */
		private String nextSubUrl;
		private boolean isPullToRefresh = false;
		private final String currentSubUrl;

        public FollowersTask(String currentlySubUrl){
            currentSubUrl = currentlySubUrl;
        }

		public FollowersTask(String currentlySubUrl, boolean isPullToRefresh){
			currentSubUrl = currentlySubUrl;
			this.isPullToRefresh = isPullToRefresh;
		}

		@Override
		protected void onPreExecute() {
			isFollowerLoading = true;

			// Only the very first load shows the type 0 message. A refresh already shows the swipe
			// spinner, and later pages keep the existing rows visible.
			if(currentSubUrl.equalsIgnoreCase("") && isPullToRefresh == false)
				showEmptyMessage(0, "");			
		}

		@Override
		protected ArrayList<Follower> doInBackground(Void... params) {
			ArrayList<Follower> followers = null;
			JSONArray followJSONArray = null;
			JSONObject result;

			// An empty sub URL means the first page, for example "/blog/followers/" followed by
			// the blog id; any other value is used as the request path unchanged.
			if (currentSubUrl.equalsIgnoreCase(""))
				result = Api.call(String.format("/blog/followers/%s", blogProfile.getBlogId()), null, Api.HTTPMethod.GET);
			else
				result = Api.call(currentSubUrl,null, Api.HTTPMethod.GET);

			// A null result from the call leaves followers null, which onPostExecute treats as a
			// failed load.
			if(result != null){
				followJSONArray = result.optJSONArray("items");
				nextSubUrl = UserParser.parseNextSubUrlFromBlogProfile(result);

				// An empty next URL is turned into null so that loadMoreFollower stops paging
				// after the last page.
				if (nextSubUrl.equalsIgnoreCase("")) {
					nextSubUrl = null;
				}
			}

			if (followJSONArray != null) {				
				followers = UserParser.parseJson(followJSONArray);

				for (int i = 0; i < followers.size(); i++) {
					Log.d("FollowerTask", "Print " + followers.get(i).getUserName());
				}
			}

			return followers;
		}

		@Override
		protected void onPostExecute(ArrayList<Follower> followers) {
			// On failure the adapter keeps its current rows and next URL.
			if (followers != null) {
				if (isPullToRefresh == false)
					blogFollowersAdapter.appendItems(followers,nextSubUrl);
				else
					blogFollowersAdapter.clearAndAppendPosts(followers,nextSubUrl);
			}
			
			isFollowerLoading = false;

			// The empty-or-loaded message is decided only for the first page; an empty later page
			// changes nothing on screen.
			if (currentSubUrl.equalsIgnoreCase("")) {
				if (followers == null || followers.isEmpty()) {
					showEmptyMessage(11, "");
				} else {
					hideLVEmptyMessage();		
				}	
			}
			
			// The swipe spinner was started only by a refresh, so only a refresh task stops it.
			if (isPullToRefresh) {
				stopSwipeRefreshLayout();
			}
		}
		
	}
	
}
