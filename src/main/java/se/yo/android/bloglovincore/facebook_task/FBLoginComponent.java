/*
 * Initialises the Facebook SDK and at once registers a login callback that reports the outcome to
 * the caller through FBLoginTokenResponse. A login succeeds only when it yields a token carrying
 * the email permission, and that token is then made current and handed to
 * onFBAccessTokenAvailable. A token without email triggers onMissingEmailPermission. A null token,
 * a cancel or an error all trigger onFBAccessTokenFailed.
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

public class FBLoginComponent {
    public static CallbackManager callbackManager = null;

    public static void init(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        // The context passed to init must itself implement FBLoginTokenResponse, or this cast
        // throws ClassCastException. The callbackManager must already exist, so this line comes
        // after its creation.
        FBGetAccessTokenAsync((FBLoginTokenResponse)context);
    }

    public static void FBGetAccessTokenAsync(final FBLoginTokenResponse fbLoginTokenResponse) {

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        if (accessToken == null) {
                            fbLoginTokenResponse.onFBAccessTokenFailed();
                            return;
                        }
                        // Set before the email check, so a token missing email still becomes the
                        // current token.
                        AccessToken.setCurrentAccessToken(accessToken);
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
                    public void onError(FacebookException exception) {
                        fbLoginTokenResponse.onFBAccessTokenFailed();
                    }
                });
    }

    public interface FBLoginTokenResponse {
        void onFBAccessTokenAvailable(AccessToken accessToken);

        void onFBAccessTokenFailed();

        void onMissingEmailPermission();
    }
}
