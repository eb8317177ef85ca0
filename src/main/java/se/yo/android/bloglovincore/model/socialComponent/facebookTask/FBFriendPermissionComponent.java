/*
 * Asks the Facebook SDK whether the user granted the friend-list permission and reports the answer
 * through FBFriendResponse. init must run first: it initialises the SDK and creates the shared
 * callbackManager on which FBGetFriendPermission registers its handler. The hosting activity has
 * to forward its activity results to callbackManager for the handler to fire.
 */
package se.yo.android.bloglovincore.model.socialComponent.facebookTask;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

public class FBFriendPermissionComponent {
    /**
     * Static and shared, so a later init replaces the manager that earlier registrations were made
     * on.
     */
    public static CallbackManager callbackManager;

    public static void init(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    public interface FBFriendResponse {
        void onFriendPermissionGranted();

        void onFriendPermissionRejected();
    }

    /**
     * Registers a handler only; it does not start a login request. Cancellation and errors are
     * both reported as rejection, the same as a declined permission.
     */
    public static void FBGetFriendPermission(final FBFriendResponse fbFriendResponse) {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken token = loginResult.getAccessToken();
                        // The token becomes the SDK's current token before the check, so later
                        // FacebookProvider checks made without a token see this one.
                        AccessToken.setCurrentAccessToken(token);
                        FacebookProvider provider = new FacebookProvider();
                        if (provider.hasPermission(token, Collections.singletonList("user_friends"))) {
                            fbFriendResponse.onFriendPermissionGranted();
                        } else {
                            fbFriendResponse.onFriendPermissionRejected();
                        }
                    }

                    @Override
                    public void onCancel() {
                        fbFriendResponse.onFriendPermissionRejected();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        fbFriendResponse.onFriendPermissionRejected();
                    }
                });
    }
}
