/*
 * Registers a LoginManager callback that turns a Facebook login result into one of three outcomes
 * on FBLoginTokenResponse: a failure, a token lacking the email permission, or a usable token.
 * init initialises the SDK, creates the static callbackManager and immediately registers on behalf
 * of the given context, so that context must implement FBLoginTokenResponse or the cast throws
 * ClassCastException.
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
 * This is to get facebook AccessToken Async
 */
public class FBLoginComponent {

    public static void init(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        FBGetAccessTokenAsync((FBLoginTokenResponse) context);
    }


    /**
     * Set by init and null until then.
     */
    public static CallbackManager callbackManager;


    public static void FBGetAccessTokenAsync(final FBLoginTokenResponse fbLoginTokenResponse) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // A success without a token is treated like cancel or error, and the current token
                // is left untouched.
                if (accessToken == null) {
                    fbLoginTokenResponse.onFBAccessTokenFailed();
                    return;
                }
                AccessToken.setCurrentAccessToken(accessToken);

                // The token is already stored as current before this check, so it stays current
                // even when the email permission is missing.
                if (!FacebookHelper.hasEmailPermission(accessToken)) {
                    fbLoginTokenResponse.onMissingEmailPermission();
                } else {
                    fbLoginTokenResponse.onFBAccessTokenAvailable(accessToken);
                }
            }

            @Override
            public void onCancel() {
                fbLoginTokenResponse.onFBAccessTokenFailed();
            }

            @Override
            public void onError(FacebookException e) {
                fbLoginTokenResponse.onFBAccessTokenFailed();
            }
        });
    }

    public interface FBLoginTokenResponse {

        /**
         * When AccessToken failed to load
         */
        void onFBAccessTokenFailed();

        /**
         * When AccessToken is available
         */
        void onFBAccessTokenAvailable(AccessToken accessToken);

        void onMissingEmailPermission();


    }
}
