/*
 * Reports through FBFriendResponse whether a Facebook login result carries the friend-list
 * permission. init must run first, because it initialises the SDK and creates the static
 * callbackManager that FBGetFriendPermission registers its LoginManager callback on. Registering
 * does not start a login itself, so the answer arrives only when a later login delivers its result
 * through that manager.
 */
package se.yo.android.bloglovincore.socialComponent.facebook_task;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * This is to check if current facebook AccessToken has 'user_friends' permission
 */
public class FBFriendPermissionComponent {

    public static void init(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        // A fresh manager replaces any earlier one, so callbacks registered before a repeat init
        // stay on the old manager.
        callbackManager = CallbackManager.Factory.create();
    }

    public static CallbackManager callbackManager;

    public static void FBGetFriendPermission(final FBFriendResponse fbFriendResponse) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // Stores the token as the SDK's current one before checking, so later code reading
                // the current token sees this login.
                AccessToken.setCurrentAccessToken(accessToken);
                if (FacebookHelper.hasFriendPermission(accessToken)) {
                    fbFriendResponse.onFriendPermissionGranted();
                } else {
                    fbFriendResponse.onFriendPermissionRejected();
                }
            }

            @Override
            public void onCancel() {
                // Cancel and error are both reported as a rejection, so the caller cannot tell
                // them apart from a declined permission.
                fbFriendResponse.onFriendPermissionRejected();
            }

            @Override
            public void onError(FacebookException e) {
                fbFriendResponse.onFriendPermissionRejected();
            }
        });
    }

    public interface FBFriendResponse {

        void onFriendPermissionRejected();

        /**
         * When fb friend permission granted
         */
        void onFriendPermissionGranted();


    }
}
