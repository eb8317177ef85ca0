/*
 * Profile section showing who and what a user follows, fed from two sources: a background task
 * loads followed users and a group controller on a followed-blogs endpoint loads blogs, while a
 * third task fetches the follow counts. Results arrive through the callback methods and are pushed
 * into one list adapter. The empty view sits over the list in the root frame and is removed once
 * blog data changes. The controller is created in onCreate or, after a restore, in onCreateView;
 * it is synced in onResume and released on detach.
 */
package se.yo.android.bloglovincore.fragments.userProfileFragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.activity.singleFeedActivity.FollowingListActivity;
import se.yo.android.bloglovincore.adaptor.UserFollowingAdapter;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FetchSingleUserInfoTask;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FollowingUserTask;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.user.UserFollowBlogEndPoint;
import se.yo.android.bloglovincore.api.endPoint.user.UserProfileEndPoint;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.person.BasePerson;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;

@Deprecated
public class MyFollowingUsingAdapterFragment extends BaseUserFragment implements FetchSingleUserInfoTask.OnUserInfoTaskPostExecute, View.OnClickListener, GroupController.GroupControllerCallBack,FollowingUserTask.UserFollowingCallback {

    private UserFollowingAdapter userFollowingAdapter;

    private GroupController<BlogProfile> groupController;

    private Group group;

    private APIEndpoint apiEndpoint;

    private boolean isFollowingBlogReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh create; after a restore the controller is built later in onCreateView.
        if(savedInstanceState == null) {
            getGroupController(userId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The empty view may be attached as a list footer or elsewhere; it is detached from any
        // parent first because a view that already has a parent cannot be added again.
        lv.removeFooterView(emptyView);
        if (emptyView != null) {
            ViewGroup parent = (ViewGroup)emptyView.getParent();
            if (parent != null) {
                parent.removeView(emptyView);
            }

        }
        ((FrameLayout) rootView).addView(emptyView);

        initListView();
        // Covers the case where onDetach released the controller or onCreate skipped it after a
        // restore.
        if(groupController != null){
            groupController.onRequestPost();
        }else {
            getGroupController(userId);
            groupController.onRequestPost();
        }
        return rootView;
    }

    private void refreshAdapter() {
        isFollowingBlogReady = false;
        // Runs on the thread pool executor so it can run alongside the other tasks; results come
        // back in onFollowingUserComplete.
        new FollowingUserTask(this, userId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    protected void initListView() {
        // The adapter is kept across view recreation, so only the first call loads users and
        // counts.
        if (userFollowingAdapter == null) {
            refreshAdapter();
            userFollowingAdapter = new UserFollowingAdapter(this, isMyProfile, userName, splunkMeta);
            // The totals are fetched for every new adapter, also after recreation.
            new FetchSingleUserInfoTask(this, new UserProfileEndPoint(userId), false)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        lv.setAdapter(userFollowingAdapter);
        lv.setSelector(android.R.color.transparent);

    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshAdapter();
        // Needs a non-null controller, which onCreateView guarantees before onResume runs.
        groupController.onSyncData();
    }


    @Override
    public void onClick(View v) {
        // Every clicked view must carry an Integer tag: tag 0 opens the list with FOLLOW_TYPE 1,
        // tag 1 with FOLLOW_TYPE 2, and other tags do nothing.
        int followType = (Integer) v.getTag();
        if (followType == 0) {
            Intent i =new Intent(getActivity(), FollowingListActivity.class);
            i.putExtra("FOLLOW_TYPE", 1);
            i.putExtra("INTENT_ID", userId);
            startActivity(i);
        } else if (followType == 1) {
            Intent i =new Intent(getActivity(), FollowingListActivity.class);
            i.putExtra("INTENT_ID", userId);
            i.putExtra("FOLLOW_TYPE", 2);
            startActivity(i);
        }

    }

    @Override
    public void onNetworkRequestStart(GroupController groupController) { }

    @Override
    public void onNetworkRequestFinish(GroupController groupController) { }

    @Override
    public void onCachedRequestStart(GroupController groupController) { }

    @Override
    public void onCachedRequestFinish(GroupController groupController) {

    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        List<BlogProfile> entities = groupController.getArrayList();
        if(entities.size() > 0) {
            // The size test runs after each add, so on the own profile the fourth still-followed
            // blog brings the size to 4 and stops the loop, giving at most four blogs.
            List<BlogProfile> followingBlog = new ArrayList<BlogProfile>();
            // On the own profile only blogs still followed are shown; stop after a few items.
            for(BlogProfile item : entities) {
                if(isMyProfile) {
                    if(item.getIsFollowing()) {
                        followingBlog.add(item);
                    }
                } else {
                    followingBlog.add(item);
                }
                if(followingBlog.size() > 3) {
                    break;
                }
            }
            userFollowingAdapter.setUpFollowingBlog(followingBlog);
        }
        // The empty view is removed on any data change, including when the list is empty.
        hideLVEmptyMessage();
    }

    @Override
    public void releaseGroupControllerCallBack() {
        if (groupController != null) {
            groupController.onReleaseGroupController();
        }
        // Cleared so that onCreateView builds a new controller if the view is created again.
        groupController = null;
        group = null;
    }

    @Override
    public void getGroupController(String userID) {
        apiEndpoint = new UserFollowBlogEndPoint(userID);
        group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);
        groupController = new GroupController<BlogProfile>(this, group);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        releaseGroupControllerCallBack();
    }

    @Override
    public void onUserInfoTaskCompleted(BasePerson entity) {
        if (entity != null) {
            if (entity instanceof User) {
                // Only a User result carries the counts; null and other kinds of person are
                // ignored.
                userFollowingAdapter.setFollowingCount(((User) entity).getFollowingUser(), ((User) entity).getFollowingBlog());
            }
        }
    }



    @Override
    protected void hideLVEmptyMessage() {
        ((FrameLayout)rootView).removeView(emptyView);
    }

    @Override
    public void onFollowingUserComplete(List<Follower> followingUsers) {
        // A null list leaves the adapter's users as they were.
        if(followingUsers != null) {
            userFollowingAdapter.setUpFollowingUser(followingUsers);
        }


        if (isFollowingBlogReady){
            hideLVEmptyMessage();
        }
    }
}
