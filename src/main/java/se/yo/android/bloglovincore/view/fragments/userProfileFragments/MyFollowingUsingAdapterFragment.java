/*
 * Builds a profile section that lists the blogs and the users one person follows, plus their
 * totals, in a single UserFollowingAdapter. Three sources feed the adapter: a GroupController over
 * the followed-blogs endpoint calls onDataSetChange, FollowingUserTask calls
 * onFollowingUserComplete with the followed users, and FetchSingleUserInfoTask calls
 * onUserInfoTaskCompleted with the counts. The controller is built in onCreate or onCreateView,
 * used in onResume and released in onDetach, so onResume relies on a view having been created.
 * Taps on views tagged 11 or 12 open the full following-blogs or following-users feed.
 */
package se.yo.android.bloglovincore.view.fragments.userProfileFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.person.BasePerson;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchSingleUserInfoTask;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FollowingUserTask;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.user.UserFollowBlogEndPoint;
import se.yo.android.bloglovincore.model.api.endPoint.user.UserProfileEndPoint;
import se.yo.android.bloglovincore.view.adaptor.UserFollowingAdapter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.UserFeedDefaultParameter;

@Deprecated
public class MyFollowingUsingAdapterFragment extends BaseUserFragment implements View.OnClickListener,
        GroupController.GroupControllerCallBack,
        FetchSingleUserInfoTask.OnUserInfoTaskPostExecute,
        FollowingUserTask.UserFollowingCallback{

    /**
     * Created once per fragment instance in initListView and kept across view recreation; every
     * callback writes into it, so it must exist before any result arrives.
     */
    private UserFollowingAdapter userFollowingAdapter;
    private GroupController<BlogProfile> groupController;
    private Group group;
    private APIEndpoint apiEndpoint;
    /**
     * Reset to false by refreshAdapter; onFollowingUserComplete hides the empty message only while
     * it is true.
     */
    private boolean isFollowingBlogReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is built only on a fresh create. After recreation, onCreateView builds
        // the controller if it is missing.
        if(savedInstanceState == null){
            getGroupController(userId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        lv.removeFooterView(emptyView);
        // We use a separate empty view here
        if(emptyView != null){
            ViewGroup viewGroup = (ViewGroup)emptyView.getParent();
            if(viewGroup != null){
                viewGroup.removeView(emptyView);
            }
        }
        ((FrameLayout)rootView).addView(emptyView);
        initListView();
        // After onDetach has released the controller, a new one is built here before the first
        // page is requested.
        if(groupController != null){
            groupController.onRequestPost();
        }
        else{
            getGroupController(userId);
            groupController.onRequestPost();
        }

        ViewCompat.setNestedScrollingEnabled(lv,true);
        return rootView;
    }

    private void refreshAdapter(){
        isFollowingBlogReady = false;
        // Each call starts a new fetch of the followed users on the thread pool; the result
        // arrives in onFollowingUserComplete.
        FollowingUserTask followingUserTask = new FollowingUserTask(this,userId);
        followingUserTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void initListView() {
        // Only the first view creation of this instance builds the adapter and starts the user and
        // totals fetches; later calls just reattach the same adapter.
        if(userFollowingAdapter == null){
            refreshAdapter();
            userFollowingAdapter = new UserFollowingAdapter(this,
                    isMyProfile,userName,splunkMeta);
            // The totals are fetched for every new adapter, also after recreation.
            FetchSingleUserInfoTask fetchSingleUserInfoTask;
            fetchSingleUserInfoTask = new FetchSingleUserInfoTask(this,new UserProfileEndPoint(userId),false);
            fetchSingleUserInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        lv.setAdapter(userFollowingAdapter);
        lv.setSelector(android.R.color.transparent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches followed users and syncs the blog group on every resume, so groupController
        // must already exist from onCreate or onCreateView.
        refreshAdapter();
        groupController.onSyncData();
    }

    @Override
    public void onClick(View v) {

        // The tag must be an Integer or the cast fails; 11 opens the following-blogs feed, 12 the
        // following-users feed, and other values do nothing.
        int id = (int) v.getTag();
        FeedFragmentParameter feedFragmentParameter = null;
        Activity activity = getActivity();
        if(id == 11){
            feedFragmentParameter = UserFeedDefaultParameter.getUserFollowingBlogParameter(userId,"");
        }
        else if(id == 12){
            feedFragmentParameter = UserFeedDefaultParameter.getUserFollowingUserParameter(userId,"");
        }

        // Without an attached activity, or when no intent is built, the tap is ignored.
        if(feedFragmentParameter!= null && activity != null){
            Intent intent = feedFragmentParameter.buildIntent(activity);
            if (intent != null) {
                activity.startActivity(intent);
            }
        }

    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        List<BlogProfile> blogProfiles = groupController.getArrayList();
        // An empty list leaves the adapter's blogs unchanged, yet the empty message is still
        // hidden.
        if (blogProfiles.size() > 0){
            List<BlogProfile> followingBlogProfile = new ArrayList<BlogProfile>();
            for(BlogProfile blogProfile : blogProfiles){
                // On one's own profile only blogs still flagged as followed count; on another
                // profile every blog counts.
                if(!isMyProfile || blogProfile.getIsFollowing() == true){
                    followingBlogProfile.add(blogProfile);
                    // The check runs after adding, so at most four blogs are kept: with ten
                    // matching blogs, the fourth add makes the size 4, which is greater than 3,
                    // and the loop stops.
                    if(followingBlogProfile.size() > 3){
                        break;
                    }
                }
            }
            userFollowingAdapter.setUpFollowingBlog(followingBlogProfile);
        }
        hideLVEmptyMessage();
    }


    /**
     * groupController may be null here, when no view was ever created; it is cleared right after release.
     */
    public void releaseGroupControllerCallBack(){
        if(groupController != null){
            groupController.onReleaseGroupController();
        }
        groupController = null;
        group = null;
    }

    public void getGroupController(String userId) {
        // The group comes from GroupCache for this endpoint, and the new controller gets this
        // fragment as its callback.
        apiEndpoint = new UserFollowBlogEndPoint(userId);
        group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);
        groupController = new GroupController<BlogProfile>(this, group);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseGroupControllerCallBack();
    }

    @Override
    public void onUserInfoTaskCompleted(BasePerson user) {
        // Other BasePerson types leave the totals unchanged.
        if(user instanceof User){
            userFollowingAdapter.setFollowingCount(((User)user).getFollowingUser(),
                    ((User)user).getFollowingBlog());
        }
    }

    @Override
    protected void hideLVEmptyMessage() {
        ((FrameLayout)rootView).removeView(emptyView);
    }

    @Override
    public void onFollowingUserComplete(List<Follower> followingUsers) {
        // A null result leaves the followed users as they were.
        if(followingUsers != null){
            userFollowingAdapter.setUpFollowingUser(followingUsers);
        }
        if(isFollowingBlogReady){
            hideLVEmptyMessage();
        }
    }
}
