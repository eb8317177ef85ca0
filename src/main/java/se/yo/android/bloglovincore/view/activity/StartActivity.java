package se.yo.android.bloglovincore.view.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.model.caching.sharedPreferences.SharePreferenceUtil;
import se.yo.android.bloglovincore.model.deepLinking.DeepLinkingHelper;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.BaseDeepLinkingObject;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.BaseRegistrationDialogFragment;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.FBGetEmailDialogFragment;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.ForgotPasswordDialogFragment;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.LoginDialogFragment;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.SignUpDialogFragment;
import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;
import se.yo.android.bloglovincore.groupController.abGroupController.IABGroupController;
import se.yo.android.bloglovincore.groupController.matrixController.IMatrixController;
import se.yo.android.bloglovincore.groupController.matrixController.MatrixController;
import se.yo.android.bloglovincore.pushNotification.RegistrationIntentService;
import se.yo.android.bloglovincore.singleton.BloglovinTapStream;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.socialComponent.facebook_task.FBEmailFetchComponent;
import se.yo.android.bloglovincore.model.socialComponent.facebookTask.FBLoginBLVHelper;
import se.yo.android.bloglovincore.model.socialComponent.facebookTask.FBLoginComponent;
import se.yo.android.bloglovincore.view.uiComponents.DeepLinkingHandling;

/**
 * LandingActivity, first entrance to the app
 */
public class StartActivity extends BaseActivity implements View.OnClickListener,
        BaseRegistrationDialogFragment.OnLoginDialogCompleteListener,
        FBLoginComponent.FBLoginTokenResponse, FBEmailFetchComponent.FBEmailResponse,
        FBGetEmailDialogFragment.FBEmailDialogResponse, FBLoginBLVHelper.FBLoginBLVCallBack, DeepLinkingHandling, IMatrixController.MatrixTokenListener, IABGroupController.ABGroupListener {

    public static final String TAG_SIGN_UP = "SIGN_UP";
    public static final String TAG_LOGIN = "LOGIN";
    public static final String TAG_FORGOT_PASSWORD = "FORGOT_PASSWORD";
    private Button btmFbLogIn;
    private ProgressDialog dialog;
    /**
     * Sent to the feed as INTENT_IS_ONBOARDING. It turns false when the one-time migration path
     * runs, so that user skips onboarding.
     */
    private boolean isOnboardingCheck = true;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting and the tap stream are set up before anything else on the entry screen.
        Fabric.with(this, new Crashlytics());
        BloglovinTapStream.initTabStream(getApplication());
        setContentView(R.layout.activity_start);

        boolean isMigrated3_11 = SharePreferenceUtil.getBoolean(R.string.settings_notification_is_migrated, false);
        // Logged in but not yet migrated: register for push, then block on a progress dialog that
        // cannot be cancelled. The chain is token fetch, then onTokenAvailable, then the AB group
        // fetch, then onAbGroupChange, which finishes login.
        if(BloglovinUser.isLoggedIn() && !isMigrated3_11){
            isOnboardingCheck = false;
            Intent intent = new Intent(Api.context, RegistrationIntentService.class);
            Api.context.startService(intent);
            dialog = ProgressDialog.show(this,"",getString(R.string.empty_message_loading),true,false);
            IMatrixController matrixController = MatrixController.getGroupController();
            matrixController.addListener(this);
            matrixController.fetchToken();

        }
        else if (BloglovinUser.isLoggedIn()) {
            // Already migrated: go straight on. The return skips wiring the login buttons, because
            // onLoginComplete finishes this activity.
            onLoginComplete();
            return;
        }

        btmFbLogIn = (Button) findViewById(R.id.btn_fb_log_in);
        Button btmSignUp = (Button) findViewById(R.id.btn_sign_up);
        Button btmLogin = (Button) findViewById(R.id.btn_log_in);
        TextView forgotPassword = (TextView) findViewById(R.id.tv_forgot_password);

        btmFbLogIn.setOnClickListener(this);
        btmSignUp.setOnClickListener(this);
        btmLogin.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);

        // Registers the Facebook login callbacks. Their results arrive through onActivityResult.
        FBLoginComponent.init(this);

    }

    @Override
    public void setUpSplunkPageMeta() {
        splunkMeta.put("page_type", "login");
        splunkMeta.put("context", "unknown");
   }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login result arrives here. Without forwarding it to the callback manager,
        // no token callback fires.
        FBLoginComponent.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sign_up) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            SignUpDialogFragment signUpFragment = new SignUpDialogFragment();
            signUpFragment.show(fragmentManager, StartActivity.TAG_SIGN_UP);
        } else if (id == R.id.btn_log_in) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            LoginDialogFragment loginFragment = new LoginDialogFragment();
            loginFragment.show(fragmentManager, StartActivity.TAG_LOGIN);
        } else if (id == R.id.btn_fb_log_in) {
            // Without a connection the tap does nothing, and the listener stays set.
            if (Api.hasConnection()) {
                // Logging out first drops any cached session, so the permission request runs
                // again.
                LoginManager.getInstance().logOut();
                // Detached to ignore repeat taps while login is in flight. Every failure callback
                // below attaches it again.
                btmFbLogIn.setOnClickListener(null);
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(new String[]{"public_profile", "email", "user_friends"}));
            }
        } else if (id == R.id.tv_forgot_password) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ForgotPasswordDialogFragment forgotPassFragment = new ForgotPasswordDialogFragment();
            forgotPassFragment.show(fragmentManager, StartActivity.TAG_FORGOT_PASSWORD);
        }
    }

    /*--------------------------------------------------------------------------------------------
     | Deal with BLV sign in
     *-------------------------------------------------------------------------------------------*/

    @Override
    public void onLoginComplete() {
        // Shared end of every login path, whether email, Facebook or migrated session.
        BackgroundAPIWrapper.authExchangeToken();
        Intent intent = new Intent(this, FeedActivity.class);
        BaseDeepLinkingObject deepLinkingObject = incomingDeepLinking();
        // A deep link skips onboarding and opens its target directly. Push notification settings
        // are only fetched on the non-deep-link path.
        if (deepLinkingObject != null) {
            // if there is a deep linking open, do not show the onboarding
            intent.putExtra("INTENT_IS_ONBOARDING",false);
            startDeepLinkingActivity(deepLinkingObject, intent);
        }
        else {
            intent.putExtra("INTENT_IS_ONBOARDING",isOnboardingCheck);
            BackgroundAPIWrapper.pullAllPushNotificationSetting();
            startActivity(intent);
        }
        // Finished in both branches, so back does not return to the login screen.
        finish();
    }

    @Override
    public BaseDeepLinkingObject incomingDeepLinking() {
        return new DeepLinkingHelper().transform(getIntent());
    }

    @Override
    public void startDeepLinkingActivity(BaseDeepLinkingObject deepLinkingObject, Intent intent) {
        // The link object goes whole under "DEEPLINK", where DeepLinkingHelper.transform reads it.
        intent.putExtra("DEEPLINK", deepLinkingObject);
        startActivity(intent);
    }


    /*--------------------------------------------------------------------------------------------
     | Deal with FB login
     *-------------------------------------------------------------------------------------------*/
    @Override
    public void onMissingEmailPermission() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FBGetEmailDialogFragment loginFragment = new FBGetEmailDialogFragment();
        // Reuses the login dialog tag.
        loginFragment.show(fragmentManager, StartActivity.TAG_LOGIN);
    }

    @Override
    public void onFBAccessTokenAvailable(AccessToken latestAccessToken) {
        // request email internally
        FBEmailFetchComponent.FBFetchEmailAsync(latestAccessToken, this);
    }

    @Override
    public void onFBAccessTokenFailed() {
        toastDisplayController.displayMessage(getString(R.string.error_login_facebook));
        // reset button
        btmFbLogIn.setOnClickListener(this);
    }

    @Override
    public void onTokenEmailAvailable(AccessToken accessToken, String email) {
        // Login with email and accessToken
        new FBLoginBLVHelper.FBLoginBLVTask(accessToken, email, this).execute();
    }

    @Override
    public void onTokenEmailFailed() {
        // show Dialog to ask for Email permission
        FragmentManager fragmentManager = getSupportFragmentManager();
        FBGetEmailDialogFragment loginFragment = new FBGetEmailDialogFragment();
        loginFragment.show(fragmentManager, StartActivity.TAG_LOGIN);
    }

    @Override
    public void onUserEmailAvailable(String email) {
        // Login with email and accessToken internally
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        new FBLoginBLVHelper.FBLoginBLVTask(accessToken, email, this).execute();
    }

    @Override
    public void onUserEmailFailed() {
        toastDisplayController.displayMessage(getString(R.string.fb_email_required));
        // reset button
        btmFbLogIn.setOnClickListener(this);
    }

    @Override
    public void onFBBLVLoginSuccess() {
        onLoginComplete();
    }

    @Override
    public void onFBBLVLoginFailed(String message) {
        toastDisplayController.displayMessage(message);
        // reset button
        btmFbLogIn.setOnClickListener(this);
    }

    @Override
    public void onTokenAvailable(String token) {
        // The token value is not used here. Its arrival only starts the AB group fetch.
        IABGroupController controller = ABGroupController.initABController();
        controller.addListener(this);
        controller.fetchABGroup();
    }


    @Override
    public void onAbGroupChange(IABGroupController controller) {
        // Marked migrated first, so later starts take the direct logged-in path.
        SharePreferenceUtil.putBoolean(R.string.settings_notification_is_migrated, true);
        if(dialog != null){
            dialog.dismiss();
        }
        // If no longer logged in, the screen stays on the login buttons once the dialog is gone.
        if(BloglovinUser.isLoggedIn()){
            onLoginComplete();
        }
    }
}
