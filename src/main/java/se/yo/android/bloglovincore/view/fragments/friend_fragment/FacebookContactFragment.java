/*
 * Connects the user's Facebook account so their Facebook friends can be listed. A tap on the
 * empty-view button starts a Facebook login that asks for friend access. The result comes back
 * through onActivityResult to the permission component's callback manager, which answers via
 * onFriendPermissionGranted or onFriendPermissionRejected. On grant an account-upgrade task runs,
 * and its success builds a controller for the friend-list endpoint and reloads it. Each data-set
 * change then checks the stored user's flags to decide whether to pass the list on and notify the
 * host.
 */
package se.yo.android.bloglovincore.view.fragments.friend_fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.login.LoginManager;

import java.util.Arrays;

import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.social.facebook.APIFacebookFriendListEndpoint;
import se.yo.android.bloglovincore.model.socialComponent.facebookTask.FBFriendPermissionComponent;
import se.yo.android.bloglovincore.model.socialComponent.facebookTask.UpgradeFBAccountComponent;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.AlertDialogFragment;
import se.yo.android.bloglovincore.view.uiComponents.messageStrategy.socialMessageStrategy.FacebookSocialMessage;

public class FacebookContactFragment extends BaseFriendContactFragment implements View.OnClickListener,
        GroupController.GroupControllerCallBack, FBFriendPermissionComponent.FBFriendResponse, UpgradeFBAccountComponent.UpgradeFBResponse {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageInterface = new FacebookSocialMessage();
    }

    protected void initFBFriend() {
        SplunkBackgroundAPIWrapper.eventLog("connect_facebook_attempt", splunkMeta);
        FBFriendPermissionComponent.init(getActivity());
        FBFriendPermissionComponent.FBGetFriendPermission(this);
        // The login result is delivered to this fragment's onActivityResult, which must forward it
        // so the permission component is told.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_friends"));
    }

    @Override
    public void getGroupController(String next) {
        // The next argument is unused. The group comes from the cache for this endpoint, and
        // fbPaginateCleanUp runs on it before a new controller is attached.
        endpoint = new APIFacebookFriendListEndpoint();
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        ((APIFacebookFriendListEndpoint) group.getEndpoint()).fbPaginateCleanUp(group);
        groupController = new GroupController<>(this, group);
    }

    @Override
    public void onFriendPermissionGranted() {
        // Runs on the thread pool executor so it is not queued behind other AsyncTasks on the
        // default serial executor.
        new UpgradeFBAccountComponent(FacebookContactFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        SplunkBackgroundAPIWrapper.eventLog("connect_facebook_success", splunkMeta);
    }

    @Override
    public void onFriendPermissionRejected() {
        FragmentActivity activity = getActivity();
        // A callback can arrive after the fragment is detached, when getActivity returns null; the
        // dialog is then skipped.
        if (activity != null) {
            AlertDialogFragment.newInstance(0).show(activity.getSupportFragmentManager(), "");
        }
        // Reattaches the listener that onClick removed, so the user can try again.
        btn.setOnClickListener(this);
        SplunkBackgroundAPIWrapper.eventLog("connect_facebook_denied", splunkMeta);
    }

    @Override
    public void onUpgradeFBSuccess() {
        getGroupController("");
        groupController.onReloadPost();
    }

    @Override
    public void onUpgradeFBFailedFailed() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AlertDialogFragment.newInstance(1).show(activity.getSupportFragmentManager(), "");
        }
        btn.setOnClickListener(this);
        // Logs out of Facebook so the next attempt starts a fresh login.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (FBFriendPermissionComponent.callbackManager != null) {
            FBFriendPermissionComponent.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    public void onAttemptFriendFailed() {
        SplunkBackgroundAPIWrapper.eventLog("connect_facebook_denied", splunkMeta);
        dismissProgressDialog();
    }

    public void onAttemptFriendSuccess() {
        SplunkBackgroundAPIWrapper.eventLog("connect_facebook_success", splunkMeta);
        dismissProgressDialog();
        onPermissionGranted();
    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        User user = BloglovinUser.getUser();
        // The list reaches the base class and the host is notified only when the stored user is a
        // Facebook user with friend permission. Otherwise the attempt is logged as denied and this
        // list update is dropped.
        if (user != null && user.isFacebook && user.isFriendPermission) {
            onAttemptFriendSuccess();
            super.onDataSetChange(groupController);
        } else {
            onAttemptFriendFailed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btn.getId()) {
            // Removed so repeated taps cannot start several logins while one is running; the
            // rejection and failure paths set it again.
            btn.setOnClickListener(null);
            initFBFriend();
        }
    }
}
