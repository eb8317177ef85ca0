/*
 * Displays the user's Facebook friends in a RecyclerView inside a pull-to-refresh layout, with a
 * permission/empty view layered over it. onCreateView builds the views, wires the connect button
 * and starts a load at once through onAttemptFriendStart, which builds a GroupController over the
 * cached Group for the friend-list endpoint and shows the progress dialog. Tapping connect
 * launches a Facebook login that asks for friend access; the login result goes through
 * onActivityResult to the shared callbackManager. A granted permission runs the account upgrade
 * task, and its success rebuilds the controller and reloads. onDataSetChange fills the adapter
 * only for a Facebook user with friend permission; the failure paths show an alert and restore the
 * button's listener.
 */
package se.yo.android.bloglovincore.fragments.friendFragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewFacebookAdapter;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.facebook.APIFacebookFriendListEndpoint;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.facebook_task.FBFriendPermissionComponent;
import se.yo.android.bloglovincore.facebook_task.UpgradeFBAccountComponent;
import se.yo.android.bloglovincore.fragments.BaseFragment;
import se.yo.android.bloglovincore.fragments.dialog_fragment.AlertDialogFragment;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.listener.AbsInfiniteScrollListenerRecyclerView;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.splunkAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.splunkAnalytic.SplunkViewResumeInterface;
import se.yo.android.bloglovincore.ui.EmptyViewRecyclerView;
import se.yo.android.bloglovincore.ui.ListViewHelper;

public class FacebookContactFragment  extends BaseFragment implements SplunkViewResumeInterface,UpgradeFBAccountComponent.UpgradeFBResponse,FBFriendPermissionComponent.FBFriendResponse, View.OnClickListener,GroupController.GroupControllerCallBack {

    private static final String TAG = "FRIEND_FRAGMENT";

    private EmptyViewRecyclerView recyclerView;

    private RecyclerViewFacebookAdapter adapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout requestPermissionView;

    private Button btnConnect;

    private Group group;

    private GroupController<User> groupController;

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
        final int layoutId = R.layout.fragment_empty_frame;

        // rootView survives view recreation, so the views are inflated only the first time and
        // reused afterwards.
        if (rootView == null) {

            rootView = inflater.inflate(layoutId, null);
            requestPermissionView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.component_request_permission, null);
        }
        // A reused rootView can still be attached to the previous container, and Android throws if
        // a view that already has a parent is added again, so it is detached first.
        final ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        ((FrameLayout) rootView).removeAllViews();
        // Children were just cleared, so the list, the permission view and the refresh layout are
        // rebuilt fresh on every onCreateView.
        initListView(inflater,(FrameLayout)rootView);

        // The button lives in the requestPermissionView layout that initListView has just added
        // under rootView, so this lookup only works after initListView.
        btnConnect = (Button) rootView.findViewById(R.id.btn);

        btnConnect.setOnClickListener(this);

        onAttemptFriendStart();

        return rootView;
    }


    protected void initFBFriend() {

        // The component is given the activity and this fragment is registered as its receiver
        // before the login starts, so the permission result has somewhere to go.
        FBFriendPermissionComponent.init(this.getActivity());

        FBFriendPermissionComponent.FBGetFriendPermission(this); // set receiver


        // Passing the fragment makes the login result come back through this fragment's
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(
                this,
                Arrays.asList("public_profile", "email","user_friends"));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding to the shared callbackManager is what lets the login result reach
        // onFriendPermissionGranted or onFriendPermissionRejected.
        FBFriendPermissionComponent.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    //initialize
    private void initListView(LayoutInflater inflater,FrameLayout rootView) {

        recyclerView = new EmptyViewRecyclerView(getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        // This inflation replaces the view stored in onCreateView, so the field, the empty view
        // and the child added below are all the same object.
        requestPermissionView = (LinearLayout) inflater.inflate(R.layout.component_request_permission, null);

        ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(15, requestPermissionView);
        recyclerView.setEmptyView(requestPermissionView);

        swipeRefreshLayout = ListViewHelper.WrapListViewToPullToRefresh(getActivity(), recyclerView);


        // The permission view is added first and the refresh layout on top; bringToFront at the
        // end of the method reverses that order.
        rootView.addView(requestPermissionView); // loading and empty message is within
        rootView.addView(swipeRefreshLayout); // refreshing


        adapter = new RecyclerViewFacebookAdapter();
        recyclerView.setAdapter(adapter);


        // onLoadMore asks for the next page only when a controller exists and its group is not
        // already loading. Otherwise it resets the listener's loading flag so a later scroll can
        // trigger it again.
        recyclerView.addOnScrollListener(new AbsInfiniteScrollListenerRecyclerView(layoutManager) {
            @Override
            public void onLoadMore() {

                if (groupController != null) {
                    if(!group.isLoading()) {
                        groupController.onRequestPost();
                    } else {
                        loading = false;
                    }
                } else {
                    loading = false;
                }
            }

        });


        // A refresh reloads from the first page. The spinner is stopped in onDataSetChange.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (groupController != null) {
                    groupController.onReloadPost();
                }
            }
        });

        // make the recyclerView effect be under the requestPermissionView
        requestPermissionView.bringToFront();
    }

    @Override
    public void onSplunkResume() {

        SplunkBackgroundAPIWrapper.feedLoad("activity_feed");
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

        // The refresh spinner is stopped on every data change, whichever branch runs below.
        User user = BloglovinUser.getUser();
        swipeRefreshLayout.setRefreshing(false);

        if(user!=null && user.isFacebook && user.isFriendPermission) {

            onAttemptFriendSuccess();
            ArrayList<Follower> feedObjects = (ArrayList<Follower>) groupController.getArrayList();

            if(adapter!=null)
                adapter.setData(feedObjects);

            // The user empty message is set only when the list is empty and nothing is in flight,
            // so an empty first page that is still loading does not show it.
            if (feedObjects != null && feedObjects.size() == 0 && !groupController.group.isLoading()) {
                ListViewHelper.EmptyMessageHelper.setUserEmptyMessage(17, requestPermissionView);
            }
        } else {
            // Without a Facebook user that has friend permission the adapter is left unchanged;
            // only the progress dialog is closed, so the permission view stays visible.
            onAttemptFriendFailed();
        }
    }

    @Override
    public void releaseGroupControllerCallBack() {
        // Requires a live controller: it is released first and then both references are cleared.
        groupController.onReleaseGroupController();

        groupController = null;
        group = null;
    }

    @Override
    public void getGroupController(String slug) {

        // A new endpoint is created on each call, but GroupCache can return an existing group for
        // it. The paginate clean-up then runs on that group before the controller is built over
        // it.
        apiEndpoint = new APIFacebookFriendListEndpoint();

        group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);

        ((APIFacebookFriendListEndpoint)group.getEndpoint()).fbPaginateCleanUp(group);

        groupController = new GroupController<User>(this, group);

    }


    @Override
    public void onFriendPermissionGranted() {

        // Runs on the thread-pool executor, so the upgrade is not queued behind other AsyncTasks
        // on the default serial executor.
        new UpgradeFBAccountComponent(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onFriendPermissionRejected() {

        // The listener that onClick removed is restored so the user can try again.
        AlertDialogFragment.newInstance(0).show(getActivity().getSupportFragmentManager(), "");

        // now need to revert is process
        btnConnect.setOnClickListener(this);

    }


    @Override
    public void onUpgradeFBSuccess() {

        // After the upgrade a fresh controller is built and reloaded so the friend list is fetched
        // with the new permission.
        getGroupController("");
        groupController.onReloadPost();
    }

    @Override
    public void onUpgradeFBFailedFailed() {

        AlertDialogFragment.newInstance(1).show(getActivity().getSupportFragmentManager(), "");

        // now need to revert is process
        btnConnect.setOnClickListener(this);

        // Logging out makes the next tap start a fresh login instead of reusing the failed
        // session.
        LoginManager.getInstance().logOut();
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();

        if(id == btnConnect.getId()) {

            // Removing the listener stops repeated taps from launching several logins while one is
            // pending. The rejection and upgrade-failure paths put it back.
            btnConnect.setOnClickListener(null);
            initFBFriend();
        }

    }

    public void onAttemptFriendStart() {

        getGroupController("");

        groupController.canLoadOlder = false;

        groupController.onReloadPost();

        // progressDialog comes from BaseFragment. It is shown only if it is not already visible,
        // so repeated attempts don't show it twice.
        if(!progressDialog.isShowing()) {
            progressDialog.setMessage("Loading");
            progressDialog.show();
        }
    }

    /**
     * Closes the progress dialog and leaves the permission view in place.
     */
    public void onAttemptFriendFailed() {
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Closes the progress dialog once friend data is accepted in onDataSetChange.
     */
    public void onAttemptFriendSuccess() {

        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
