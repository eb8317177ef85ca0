/*
 * Builds a profile tab that previews the users and blogs a user follows, with totals and links to
 * the full lists. Three sources fill one adapter: FollowingUserTask loads followed users, a
 * GroupController over the user's followed-blog endpoint supplies blogs through onDataSetChange,
 * and UserInfoTask provides the totals. The controller is built in onCreate or lazily in
 * onCreateView, asked for data when the view is built, synced on every resume, and released on
 * detach. The empty-message footer is moved out of the list into the root FrameLayout.
 */
package se.yo.android.bloglovincore.fragments.my_profile_fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.activity.FollowingBlogListActivity;
import se.yo.android.bloglovincore.activity.FollowingUserListActivity;
import se.yo.android.bloglovincore.adaptor.UserFollowingAdapter;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.apiTask.UserInfoTask;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.user.UserFollowBlogEndPoint;
import se.yo.android.bloglovincore.api.endPoint.user.UserProfileEndPoint;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.entityParser.user.UserParser;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

public class MyFollowingUsingAdapterFragment extends BaseUserFragment implements
		UserInfoTask.OnUserInfoTaskPostExecute,
		View.OnClickListener,
		GroupController.GroupControllerCallBack
{

	private static final int TAB_INDEX = 1;

	private UserFollowingAdapter userFollowingAdapter;

	private boolean isFollowingBlogReady = false;

	private Group group;
	private GroupController<BlogProfile> groupController;
	private APIEndpoint apiEndpoint;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments are read and the controller is built here only on a fresh start.
		if(savedInstanceState == null)
		{
			initUserInfo();

			getGroupController(userId);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Detaches the footer from lv and adds it directly to the root view, which is where the
		// overridden hideLVEmptyMessage removes it from.
		lv.removeFooterView(lvFooterView);
		((FrameLayout)rootView).addView(lvFooterView);

		initListView();
		// The controller is null after a restore, because onCreate skipped it, or once
		// releaseGroupControllerCallBack has cleared it; getGroupController must run before
		// onRequestPost.
		if (groupController != null){
			groupController.onRequestPost();
		}
		else{
			getGroupController(userId);
			groupController.onRequestPost();
		}

		return rootView;
	}

	private void refreshAdapter(){

		// Resets the flag checked in FollowingUserTask.onPostExecute, then reloads the followed
		// users in the thread pool.
		isFollowingBlogReady = false;
		new FollowingUserTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void initListView(){

		// refreshAdapter is started before the adapter exists. Its result is applied in
		// onPostExecute on the main thread, which can only run after this method has assigned
		// userFollowingAdapter.
		if(userFollowingAdapter == null){
			refreshAdapter();
			userFollowingAdapter = new UserFollowingAdapter(getActivity(), BloglovinUser.getUser(),TAB_INDEX , this, isMyProfile, userName);
			// The totals are fetched for every new adapter, also after a restore.
			new UserInfoTask(this, new UserProfileEndPoint(userId), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		lv.setAdapter(userFollowingAdapter);
		lv.setSelector(android.R.color.transparent);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each resume refetches both the followed users and the blogs, through the controller
		// sync, whenever the tab comes back into view.
		refreshAdapter();
		groupController.onSyncData();
	}

	@Override
	public void onClick(View v) {
		// Clicked views must carry an Integer tag: 0 opens the followed-users list, 1 opens the
		// followed-blogs list, and any other value does nothing.
		int tagType = (Integer)v.getTag();

		if (tagType  == 0) { //following user preview click
			Intent intent = new Intent(getActivity(), FollowingUserListActivity.class);
			intent.putExtra("USER_ID", userId);
			startActivity(intent);
		}
		else if (tagType == 1) { //following blog preview click
			Intent intent = new Intent(getActivity(), FollowingBlogListActivity.class);
			intent.putExtra("USER_ID", userId);
			startActivity(intent);
		}
	}


	/**
	 * Loads the users that userId follows; only the single response from the first endpoint is
	 * read.
	 */
	class FollowingUserTask extends AsyncTask<Void, Void, ArrayList<Follower>> {


		@Override
		protected ArrayList<Follower> doInBackground(Void... params) {

			JSONObject result;
			ArrayList<Follower> followingUsers = null;
			JSONArray followingJSONArray = null;

			result = Api.call(String.format("/users/following/users/%s", userId), null, Api.HTTPMethod.GET);

			if(result != null) {
				followingJSONArray = result.optJSONArray("items");
			}

			if (followingJSONArray != null) {
				followingUsers  = UserParser.parseJson(followingJSONArray);
			}

			// Null when the call fails or there is no items array; the adapter is then left
			// unchanged.
			return followingUsers;
		}

		@Override
		protected void onPostExecute(ArrayList<Follower> followingUsers) {
			if (followingUsers != null) {
				userFollowingAdapter.setUpFollowingUser(followingUsers);
			}

			//hide the pull to refresh when successfully get back the result also
			if(isFollowingBlogReady) {
				stopSwipeRefreshLayout();
				hideLVEmptyMessage();
			}
		}

	}

	/**
	 * The four request hooks are left empty here; all UI updates come through onDataSetChange.
	 */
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

		// With no blogs the adapter is untouched, but the spinner and the footer are still cleared
		// below.
		if(blogProfiles != null && blogProfiles.size() > 0){

			ArrayList<BlogProfile> followingBlogProfile = new ArrayList<>();

			for(BlogProfile blogProfile: blogProfiles){
				// The size check runs after adding, so up to four blogs are kept; with ten
				// eligible blogs the loop breaks when the size reaches 4. On the viewer's own
				// profile only blogs whose getIsFollowing is true count; on other profiles every
				// blog is taken in order.
				if(isMyProfile && blogProfile.getIsFollowing()){
					followingBlogProfile.add(blogProfile);
					if(followingBlogProfile.size() > 3)
						break;
				}
				else if(!isMyProfile)
				{
					followingBlogProfile.add(blogProfile);
					if(followingBlogProfile.size() > 3)
						break;
				}
			}
			userFollowingAdapter.setUpFollowingBlog(followingBlogProfile);
		}
		stopSwipeRefreshLayout();
		hideLVEmptyMessage();
	}

	@Override
	public void releaseGroupControllerCallBack() {
		if(groupController != null){
			groupController.onReleaseGroupController();
		}
		groupController = null;
		group = null;
	}

	@Override
	public void getGroupController(String id) {
		// The group comes from GroupCache for this endpoint, while the controller is always a new
		// one reporting to this fragment.
		apiEndpoint = new UserFollowBlogEndPoint(id);
		group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);
		groupController = new GroupController<>(this, group);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		releaseGroupControllerCallBack();
	}

	@Override
	public void onUserInfoTaskCompleted(User user) {
		if(user != null) {
			// Fills the two preview totals; a null user leaves them as they were.
			userFollowingAdapter.setFollowingCount(user.followingUser, user.followingBlog);
		}
	}

	/**
	 * Overridden because, after onCreateView, the footer lives on rootView and not in lv.
	 */
	@Override
	protected void hideLVEmptyMessage() {
		((FrameLayout)rootView).removeView(lvFooterView);
	}
}
