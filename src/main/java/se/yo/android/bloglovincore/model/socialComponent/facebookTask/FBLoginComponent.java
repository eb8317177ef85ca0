/*
 * Sets up Facebook login for an activity and turns the SDK's login result into one of three
 * FBLoginTokenResponse outcomes. These are a usable token, a failure, or a token that lacks the
 * email permission. init initialises the SDK, creates the shared callbackManager and registers the
 * handler in one step. It must therefore run before any login result is forwarded to
 * callbackManager.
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

public class FBLoginComponent {
    public static CallbackManager callbackManager;
    public static final String FB_EMAIL_READ_ONLY = "email";
    public static void init(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        // The context itself is cast to the listener, so it must implement FBLoginTokenResponse or
        // this throws ClassCastException.
        FBGetAccessTokenAsync((FBLoginTokenResponse) context);
    }

    public interface FBLoginTokenResponse {
        void onFBAccessTokenAvailable(AccessToken token);

        void onFBAccessTokenFailed();

        void onMissingEmailPermission();
    }



    /**
     * Registers on the static callbackManager, which init must already have created; cancellation
     * and errors both map to onFBAccessTokenFailed.
     */
    public static void FBGetAccessTokenAsync(final FBLoginTokenResponse fbLoginTokenResponse) {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken token = loginResult.getAccessToken();
                        // A missing token is reported as failure before it could become the
                        // current token.
                        if (token == null) {
                            fbLoginTokenResponse.onFBAccessTokenFailed();
                            return;
                        }
                        // Set as current before the check, so the token stays current even when
                        // the email permission turns out to be missing.
                        AccessToken.setCurrentAccessToken(token);
                        FacebookProvider provider = new FacebookProvider();
                        // Only "email" is required; a token that grants it along with other
                        // permissions still counts as available.
                        if (provider.hasPermission(token, Collections.singletonList(FB_EMAIL_READ_ONLY))) {
                            fbLoginTokenResponse.onFBAccessTokenAvailable(token);
                        } else {
                            fbLoginTokenResponse.onMissingEmailPermission();
                        }
                    }

                    @Override
                    public void onCancel() {
                        fbLoginTokenResponse.onFBAccessTokenFailed();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        fbLoginTokenResponse.onFBAccessTokenFailed();
                    }
                });
    }


}
