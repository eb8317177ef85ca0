/*
 * Sets up the app's process-wide singletons in onCreate and offers helpers that start external
 * activities: email sharing, the app's settings page, its store listing and a feedback email.
 * onCreate stores the application context in Api.context, reads display info, opens the database
 * and loads the stored user. It then sets up Pin It support, analytics, A/B group fetches, the
 * shared Picasso instance and the Facebook provider. signOutCleanUp resets state tied to the
 * signed-out session.
 */
package se.yo.android.bloglovincore.singleton;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.login.LoginManager;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.BloglovinSplunk;
import se.yo.android.bloglovincore.feature.Debugger;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;
import se.yo.android.bloglovincore.groupController.matrixController.MatrixController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.sharedPreferences.SPConfigure;
import se.yo.android.bloglovincore.model.caching.sharedPreferences.SharePreferenceUtil;
import se.yo.android.bloglovincore.model.socialComponent.facebookTask.FacebookProvider;
import se.yo.android.bloglovincore.fragments.dialog_fragment.AppRatingDialogHelper;
import se.yo.android.bloglovincore.view.uiComponents.webBroswer.WebResolveHelper;

public class BloglovinApplication extends Application {

    /**
     * Read once from SPConfigure in onCreate; later preference changes do not update it.
     */
    public boolean isBrowser;

    public static void shareAppEmailIntent(Context context) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_this_app));
        email.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_email_body_text));

        Intent emailChooser = Intent.createChooser(email, context.getResources().getString(R.string.share_chooser_title));
        // NEW_TASK allows starting from a non-activity context. The plain send intent is resolved
        // rather than the chooser, so with no email app installed the method does nothing.
        emailChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (email.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(emailChooser);
        }

    }

    public static void goToSettings(Context context) {
        Uri packageUri = Uri.fromParts("package",
                context.getPackageName(), null);
        // A "package" URI holding this app's name selects its page in the system application
        // settings.
        Intent appDetailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(appDetailsIntent);
    }

    public static void openMarket(Context context) {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        // The store app's scheme is tried first. If no activity handles it, the
        // ActivityNotFoundException falls through to the same listing opened on the web.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Debugger.initStetho(this);
        // BloglovinHardwareInfo.getDeviceDensityDpi reads this static context, so it is assigned
        // before the other init calls.
        Api.context = this;
        BloglovinHardwareInfo.init(this);
        initDB();
        initBloglovinUser();
        initPinIt();
        initBloglovinSplunk();
        initAbGroupController();
        // Picasso.setSingletonInstance throws if a shared instance already exists, so it has to
        // run before any code first uses Picasso's shared instance; doing it in onCreate
        // guarantees that.
        initPicasso();
        new FacebookProvider(this);
        isBrowser = SPConfigure.getIsBrowser();
    }

    private void initAbGroupController() {
        MatrixController.getGroupController().fetchToken();
        ABGroupController.initABController().fetchABGroup();
        ABGroupController.initABController().fetchNetworkABGroup();
    }

    private void initPicasso() {
        Picasso.Builder builder = new Picasso.Builder(this);
        builder.downloader(new OkHttp3Downloader(RetrofitApi.getOkHttpClient()));
        Picasso.setSingletonInstance(builder.build());
    }

    private void initDB() {
        DatabaseHelper.getInstance(this);
    }

    private void initBloglovinSplunk() {
        BloglovinSplunk.init(this);
    }

    private void initPinIt() {
        BloglovinPinIt.init(this);
    }

    private void initBloglovinUser() {
        BloglovinUser.init();
    }

    public void feedbackIntent() {
        Intent email = new Intent(Intent.ACTION_SEND);
        String appVersionName = "3.14.1240";
        String localUserId = BloglovinUser.getUserId();
        String abToken = MatrixController.getGroupController().getMatrixToken();

        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{
                getResources().getString(R.string.email_feedback_address)});
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_feedback_title));
        // The format arguments fill the feedback body template in this order: version text, SDK
        // level, matrix A/B token and user id, which is empty when no user is loaded.
        email.putExtra(Intent.EXTRA_TEXT, String.format(getResources().getString(R.string.email_feedback_body)
                , appVersionName
                , BloglovinHardwareInfo.getSdkBuildNumber()
                , abToken
                , localUserId));

        Intent emailChooser = Intent.createChooser(email, getResources().getString(R.string.email_chooser_name));
        emailChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no email handler, the blog URL resource is passed to WebResolveHelper.openUrl along
        // with the no-email message.
        if (email.resolveActivity(getPackageManager()) != null) {
            startActivity(emailChooser);
        } else {
            WebResolveHelper.openUrl(getResources().getString(R.string.bl_url_blog)
                    , getString(R.string.no_email_app_error_message), BloglovinApplication.this);
        }
    }

    /**
     * Logs out of Facebook, resets the rating-prompt counter, clears the group cache and sidebar,
     * and sets "is_first_open_feed" back to true. It does not touch BloglovinUser.
     */
    public void signOutCleanUp() {
        LoginManager.getInstance().logOut();
        AppRatingDialogHelper.resetNumOfAccessCounter(this);
        GroupCache.clearMemoryGroup();
        SharePreferenceUtil.putBoolean("is_first_open_feed", true);
        BloglovinSidebar.clearSidebarItem();
    }

}
