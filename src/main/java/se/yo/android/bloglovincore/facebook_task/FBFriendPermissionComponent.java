/*
 * Registers a Facebook login callback that turns each login outcome into a granted or rejected
 * friend-list answer on an FBFriendResponse. init must run first, since it initialises the SDK and
 * creates the static callbackManager that FBGetFriendPermission registers with. Only a successful
 * login whose token holds user_friends reaches onFriendPermissionGranted. A token without that
 * permission, a cancel and an error all call onFriendPermissionRejected.
 */
package se.yo.android.bloglovincore.facebook_task;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class FBFriendPermissionComponent {
    /**
     * Null until init runs, and each init call replaces it with a new manager.
     */
    public static CallbackManager callbackManager = null;

    public static void init(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    public static void FBGetFriendPermission(final FBFriendResponse fbFriendResponse) {

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        // The token becomes the SDK's current one before the permission check, so
                        // it stays current even when the answer is a rejection.
                        AccessToken.setCurrentAccessToken(accessToken);
                        if (!FacebookHelper.hasFriendPermission(accessToken)) {
                            fbFriendResponse.onFriendPermissionRejected();
                        } else {
                            fbFriendResponse.onFriendPermissionGranted();
                        }
                    }

                    @Override
                    public void onCancel() {
                        fbFriendResponse.onFriendPermissionRejected();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        fbFriendResponse.onFriendPermissionRejected();
                    }
                });
    }

    public interface FBFriendResponse {
        void onFriendPermissionRejected();

        void onFriendPermissionGranted();
    }
}
