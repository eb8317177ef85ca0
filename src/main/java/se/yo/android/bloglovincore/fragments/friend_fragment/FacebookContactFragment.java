/*
 * Connects the user's Facebook account and then lists their Facebook friends. A button tap
 * disables further taps, logs an attempt, registers this fragment with
 * FBFriendPermissionComponent, and starts a Facebook login asking for three read permissions.
 * onActivityResult hands the login result to the component's callbackManager. When permission is
 * granted, UpgradeFBAccountComponent runs on the thread pool; on success, a group controller for
 * the friend-list endpoint is built and reloaded. onDataSetChange treats the current user's
 * isFacebook and isFriendPermission flags as the test of success. Rejection and upgrade failure
 * show an alert dialog and re-enable the button.
 */
package se.yo.android.bloglovincore.fragments.friend_fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.login.LoginManager;

import java.util.Arrays;

import se.yo.android.bloglovincore.api.endPoint.social.facebook.APIFacebookFriendListEndpoint;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.fragments.dialog_fragment.AlertDialogFragment;
import se.yo.android.bloglovincore.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.socialComponent.facebook_task.FBFriendPermissionComponent;
import se.yo.android.bloglovincore.socialComponent.facebook_task.UpgradeFBAccountComponent;
import se.yo.android.bloglovincore.ui.messageStrategy.socialMessageStrategy.FacebookSocialMessage;

public class FacebookContactFragment extends BaseFriendContactFragment implements UpgradeFBAccountComponent.UpgradeFBResponse, FBFriendPermissionComponent.FBFriendResponse, View.OnClickListener, GroupController.GroupControllerCallBack {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate so initEmptyView gets the Facebook title, message, icon
        // and button text.
        messageInterface = new FacebookSocialMessage();
    }

    public static FacebookContactFragment newInstance(boolean isFilterAble, boolean isHideHeader
            , boolean isMyCollection, String endpointIdentifier, Bundle bundle
            , boolean isSmartFeedFragment, boolean isShowProgressBlock) {
        // Writes the feed configuration into the caller's bundle, which must not be null. That
        // bundle then becomes the fragment's arguments.
        FeedFragment.buildFeedConfig(isFilterAble, isHideHeader, isMyCollection, endpointIdentifier, isSmartFeedFragment, isShowProgressBlock, false, bundle);
        FacebookContactFragment facebookContactFragment = new FacebookContactFragment();
        facebookContactFragment.setArguments(bundle);
        return facebookContactFragment;
    }

    /**
     * Call Facebook Component
     */
    protected void initFBFriend() {
        SplunkBackgroundAPIWrapper.eventLog("connect_facebook_attempt", splunkMeta);
        // The component is set up and given this fragment as its listener before login starts, so
        // the login result forwarded from onActivityResult has somewhere to report.
        FBFriendPermissionComponent.init(getActivity());
        FBFriendPermissionComponent.FBGetFriendPermission(this);
        // Passing the fragment rather than the activity sends the login result to this fragment's
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_friends"));
    }

    @Override
    public void getGroupController(String identifier) {
        // The identifier argument is ignored. Each call creates a new endpoint; GroupCache may
        // hand back an existing group for it, and that group's Facebook pagination is cleaned up
        // before the new controller wraps it.
        endpoint = new APIFacebookFriendListEndpoint();
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        ((APIFacebookFriendListEndpoint) group.getEndpoint()).fbPaginateCleanUp(group);
        groupController = new GroupController<>(this, group);
    }

    /**
     * Call the Api userendpoint via Upgrade Facebook Account task
     */
    @Override
    public void onFriendPermissionGranted() {
        UpgradeFBAccountComponent upgradeFBAccountComponent = new UpgradeFBAccountComponent(this);
        // THREAD_POOL_EXECUTOR lets the upgrade run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        upgradeFBAccountComponent.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The success event is logged once permission is granted, before the account upgrade
        // finishes.
        SplunkBackgroundAPIWrapper.eventLog("connect_facebook_success", splunkMeta);
    }

    @Override
    public void onFriendPermissionRejected() {
        //Show Alert Dialog when permission are rejected
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(0);
        alertDialogFragment.show(getActivity().getSupportFragmentManager(), "");
        // Restores the listener that onClick removed, so the user can try again after dismissing
        // the dialog.
        btn.setOnClickListener(this);
        SplunkBackgroundAPIWrapper.eventLog("connect_facebook_denied", splunkMeta);
    }

    @Override
    public void onUpgradeFBSuccess() {
        // Rebuilds the controller so the friend list is fetched for the upgraded account.
        getGroupController("");
        groupController.onReloadPost();
    }

    @Override
    public void onUpgradeFBFailedFailed() {
        //Show Alert Dialog when Upgrade Facebook Account IS Failed
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(1);
        alertDialogFragment.show(getActivity().getSupportFragmentManager(), "");
        btn.setOnClickListener(this);
        // Logging out of Facebook makes the next tap start a fresh login, not reuse the failed
        // session.
        LoginManager.getInstance().logOut();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is a static field of the component; while it is null, the result goes
        // only to super.
        if (FBFriendPermissionComponent.callbackManager != null) {
            FBFriendPermissionComponent.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the empty-view button is handled. btn must already be set by initEmptyView, or this
        // line throws.
        if (id == btn.getId()) {
            // Removing the listener blocks repeat taps while a login is running; the rejection and
            // failure callbacks put it back.
            btn.setOnClickListener(null);
            initFBFriend();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * On Attempt Set up
     */
    public void onAttemptFriendStart() {
        // Builds a controller, turns off loading of older pages, reloads, and shows a progress
        // dialog. The result arrives in onDataSetChange, which dismisses the dialog either way.
        getGroupController("");
        SplunkBackgroundAPIWrapper.eventLog("connect_facebook_attempt", splunkMeta);
        groupController.setCanLoadOlder(false);
        groupController.onReloadPost();
        showProgressDialog("Loading");
    }

    /**
     * Dismiss the progress bar for upgrade attempt failed.
     */
    public void onAttemptFriendFailed() {
        SplunkBackgroundAPIWrapper.eventLog("connect_facebook_denied", splunkMeta);
        dismissProgressDialog();
    }

    /**
     * What to do when Attempt Upgrade Success
     */
    public void onAttemptFriendSuccess() {
        SplunkBackgroundAPIWrapper.eventLog("connect_facebook_success", splunkMeta);
        dismissProgressDialog();

        // Notifies the host activity through the base-class weak reference.
        onPermissionGranted();
    }

    @Override
    public void onDataSetChange(GroupController controller) {
        User user = BloglovinUser.getUser();
        // super.onDataSetChange runs only on the success path, so the feed is not updated while
        // the user lacks the Facebook friend permission.
        if (user != null && user.isFacebook && user.isFriendPermission) {
            onAttemptFriendSuccess();
            super.onDataSetChange(controller);
        } else {
            onAttemptFriendFailed();
        }
    }
}
