/*
 * Drives the settings screens, notification settings, blog alerts, push handling, feedback,
 * analytics and A/B groups against the stub server that ServerTestBase starts for each test. Most
 * tests log in, open SettingsActivity directly or through its notifications deep link, and tap
 * preference rows with click, which goes through the list as a user would. They then call settle
 * so the app's requests reach the server, and read the server's stored state back with get, which
 * sends the logged-in user's token. The helpers open, fragment and click rely on the preference
 * fragment living in R.id.container and showing its rows in android.R.id.list.
 */
package se.yo.android.bloglovincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;
import se.yo.android.bloglovincore.groupController.matrixController.MatrixController;
import se.yo.android.bloglovincore.view.activity.AppFeedbackActivity;
import se.yo.android.bloglovincore.view.activity.BlogProfileActivity;
import se.yo.android.bloglovincore.view.activity.VPBlogPostWebClientActivity;
import se.yo.android.bloglovincore.view.activity.CreatePostActivity;
import se.yo.android.bloglovincore.view.activity.FeedActivity;
import se.yo.android.bloglovincore.view.activity.InternalWebClientActivity;
import se.yo.android.bloglovincore.view.activity.SettingsActivity;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.DefaultSingleFeedActivity;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.SignOutDialogFragment;
import se.yo.android.bloglovincore.view.fragments.settingFragment.GeneralPreferenceFragment;
import se.yo.android.bloglovincore.view.fragments.settingFragment.NotificationPreferenceFragment;
import se.yo.android.bloglovincore.view.uiComponents.webBroswer.WebResolveHelper;

/** Settings, notification settings, blog alerts, push notifications, feedback, analytics and A/B groups. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTestBase {

    @Test
    public void settingsOpenAndTheNotificationLinkOpensNotificationSettings() {
        logIn("anna@example.com", "anna1234");
        // as "Me" opens it
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        // Lets the start-up tasks and the settings requests finish before the fragment is read.
        settle();
        PreferenceFragment general = fragment(settings);
        assertTrue(general instanceof GeneralPreferenceFragment);
        // The version row's summary is filled in by the app, so the exact string pins what the
        // fragment shows.
        assertEquals("3.14.1240 (240)", general.findPreference(general.getString(R.string.config_app_version)).getSummary());
        click(general, R.string.key_title_setting_signout);
        // The sign-out row shows its dialog under the empty tag, the same tag confirmSignOut in
        // StartScreenTest looks up.
        assertTrue(((AppCompatActivity) settings).getSupportFragmentManager().findFragmentByTag("") instanceof SignOutDialogFragment);
        click(general, R.string.key_title_settings_notification);
        // The notifications row starts a new activity with a link instead of swapping fragments in
        // place; the link's path is what routes SettingsActivity to the notification fragment.
        Intent link = shadowOf(settings).getNextStartedActivity();
        assertEquals("/setting/notifications", link.getData().getPath());

        // Uses the private open(Intent) below, which also waits until the preference screen is in
        // place.
        Activity notifications = open(link);
        assertTrue(fragment(notifications) instanceof NotificationPreferenceFragment);
    }

    @Test
    public void theBrowserSwitchChangesWhereLinksOpen() {
        // Built without logging in, so the browser choice is read in the signed-out state.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settle();
        WebResolveHelper.openUrl("http://streetstyle.example", "", settings);
        // In its starting state the switch sends links to an outside browser as a plain
        // ACTION_VIEW; getNextStartedActivity pops this start, so the next read sees only the
        // second one.
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // After one tap on the switch_is_browser row the same URL opens in the app's own
        // InternalWebClientActivity.
        click(fragment(settings), "switch_is_browser");
        WebResolveHelper.openUrl("http://streetstyle.example", "", settings);
        assertEquals(InternalWebClientActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNotificationTypeTurnedOffAndOnIsSavedOnTheServer() throws Exception {
        logIn("anna@example.com", "anna1234");
        Activity notifications = open(new Intent(Intent.ACTION_VIEW, Uri.parse("bloglovin://bloglovin.com/setting/notifications"),
                RuntimeEnvironment.getApplication(), SettingsActivity.class));
        PreferenceFragment fragment = fragment(notifications);
        TwoStatePreference followers = (TwoStatePreference) fragment.findPreference(fragment.getString(R.string.key_title_settings_followers));
        // The seeded account starts with follower notifications on, so the first tap turns them
        // off.
        assertTrue(followers.isChecked());

        click(fragment, R.string.key_title_settings_followers);
        // The tap's save request runs in the background; settle lets it reach the server before
        // the settings are read back.
        settle();
        assertFalse(followers.isChecked());
        // When turned off, the server's disabledTypes list starts with new_follower.
        assertTrue(get("/v2/bpn/settings").contains("\"disabledTypes\":[\"new_follower\""));

        click(fragment, R.string.key_title_settings_followers);
        settle();
        // Turned back on, the body still names the type elsewhere, but disabledTypes no longer
        // starts with it.
        assertTrue(get("/v2/bpn/settings").contains("\"new_follower\""));
        assertFalse(get("/v2/bpn/settings").contains("\"disabledTypes\":[\"new_follower\""));
    }

    @Test
    public void aBlogAlertCanBeTurnedOff() throws Exception {
        logIn("anna@example.com", "anna1234");
        Activity notifications = open(new Intent(Intent.ACTION_VIEW, Uri.parse("bloglovin://bloglovin.com/setting/notifications"),
                RuntimeEnvironment.getApplication(), SettingsActivity.class));
        // The clubs row starts the blog-alert list as a separate activity; Robolectric only
        // records that start, so the test builds the activity itself from the recorded intent.
        click(fragment(notifications), R.string.key_title_settings_clubs);
        Intent blogAlerts = shadowOf(notifications).getNextStartedActivity();
        assertEquals(DefaultSingleFeedActivity.class.getName(), blogAlerts.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(DefaultSingleFeedActivity.class, blogAlerts).setup().get();
        settle();
        shadowOf(Looper.getMainLooper()).idle();
        // Weeknight Kitchen (103) is the blog Anna gets alerts from
        CompoundButton alert = alertSwitch(list.getWindow().getDecorView(), "Weeknight Kitchen");
        // The seeded account has alerts on for this blog, so one tap turns them off.
        assertTrue(alert.isChecked());
        alert.performClick();
        settle();
        assertFalse(alert.isChecked());
        // The server keeps per-blog alert settings keyed by blog id; after the tap blog 103 is
        // stored with alerts off.
        assertTrue(get("/v2/mobile_notifications/blogs").contains("\"103\":{\"blog_alerts_on\":false}"));
    }

    @Test
    public void aPushShowsItsTextCountsOnTheBadgeAndOpensThePost() throws Exception {
        logIn("anna@example.com", "anna1234");
        Context app = RuntimeEnvironment.getApplication();
        // a Samsung home screen, which takes badge counts
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.sec.android.app.launcher";
        home.activityInfo.name = "Launcher";
        // Registers a home-screen activity under that launcher package, so the app's badge code
        // finds a launcher that takes counts.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);

        // A push-service receive broadcast limited to the app's package, delivered as the push
        // service would deliver it.
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        // The payload's object names post 1001 and blog 101, and its aps part carries the title
        // and the alert text the notification must show.
        gcm.putExtra("gcm.notification.body", "{\"t\":2,\"o\":[{\"t\":3,\"id\":\"1001\",\"c\":{\"t\":2,\"id\":\"101\"}}],"
                + "\"aps\":{\"title\":\"Street Style Diary\",\"alert\":\"New post: Autumn layers\"}}");
        app.sendBroadcast(gcm);
        settle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push is looked up under notification id 1.
        Notification push = shadowOf(nm).getNotification(1);
        assertEquals("Street Style Diary", push.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New post: Autumn layers", push.extras.getString(Notification.EXTRA_TEXT));
        Intent badge = null;
        // Keeps the last BADGE_COUNT_UPDATE broadcast; with one unread push its count is 1. If no
        // such broadcast was sent, badge stays null and the next line throws.
        for (Intent sent : shadowOf((android.app.Application) app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) badge = sent;
        }
        assertEquals(1, badge.getIntExtra("badge_count", -1));

        // Firing the notification's content intent records the started activity on the
        // application's shadow, not on any activity's.
        push.contentIntent.send();
        settle();
        Intent opened = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("bloglovin://bloglovin.com/blogs/101/1001", opened.getDataString());
        // the link's screen, the blog's, hands the post it names to the post screen
        assertEquals(BlogProfileActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        Intent post = shadowOf(Robolectric.buildActivity(BlogProfileActivity.class, opened).setup().get()).getNextStartedActivity();
        // Joining the class name and the INTENT_ID extra into one string lets a single comparison
        // report both when either is wrong.
        assertEquals(VPBlogPostWebClientActivity.class.getName() + " 1001", post.getComponent().getClassName() + " " + post.getStringExtra("INTENT_ID"));
    }

    @Test
    public void feedbackOpensTheMailOrTheStore() {
        Context app = RuntimeEnvironment.getApplication();
        // Without a resolvable mail app the feedback row would not start the mail chooser this
        // test reads.
        installMailApp();

        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settle();
        click(fragment(settings), R.string.key_title_setting_sendfeedback);
        Intent chooser = shadowOf((android.app.Application) app).getNextStartedActivity();
        // The chooser wraps the real e-mail intent in EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.email_feedback_address), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // the happy side of the rating prompt offers the store
        Activity positive = Robolectric.buildActivity(AppFeedbackActivity.class,
                new Intent(app, AppFeedbackActivity.class).putExtra("FEEDBACK_VALUE", 0)).setup().get();
        settle();
        // This screen keeps its preference fragment in R.id.frame_container, so fragment() cannot
        // find it and the lookup is done here.
        click((PreferenceFragment) positive.getFragmentManager().findFragmentById(R.id.frame_container), R.string.key_review);
        // The review row opens the store page for this app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf((android.app.Application) app).getNextStartedActivity().getDataString());
    }

    @Test
    public void appOpenAndPageViewsReachTheAnalyticsServer() {
        // The feed is opened logged in, so the events are sent for a signed-in user.
        FeedActivity main = openFeed("anna@example.com", "anna1234");
        tapSidebar(main, "Create Post");
        // The sidebar tap only records the start; the controller is kept so the screen can be
        // paused, stopped and resumed.
        ActivityController<CreatePostActivity> screen = Robolectric.buildActivity(CreatePostActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        // leave the app, and come back to it
        screen.pause().stop();
        // Advances the paused main looper's clock by three seconds, so any work the app posted
        // with a delay while in the background runs before the return.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        screen.start().resume();
        settle();
        // The last pause and settle flush the events that the resume queued.
        screen.pause();
        settle();

        java.util.List<String> seen = new java.util.ArrayList<>();
        // Each event the stub server received is turned into its JSON text.
        for (com.google.gson.JsonObject event : server.analyticsEvents()) {
            seen.add(event.toString());
        }
        String all = seen.toString();
        // The whole list is the assertion message, so a failure shows every event that did arrive.
        assertTrue(all, all.contains("app_closed"));
        assertTrue(all, all.contains("app_opened"));
        assertTrue(all, all.contains("native_post_edit"));
    }

    @Test
    public void theAbGroupsComeFromTheServer() throws Exception {
        // the app has started (metrics token and groups of the signed-out user), then Anna logs in
        settle();
        logIn("anna@example.com", "anna1234");
        // The matrix token is the key the server files the user's A/B groups under; the test reads
        // the memberships back with it.
        String token = MatrixController.getGroupController().getMatrixToken();
        assertNotNull(token);
        JSONObject groups = new JSONObject(get("/user/ab/" + token));
        String group = groups.getJSONArray("memberships").getString(0);
        // The cached group list must hold exactly the first membership the server reports for that
        // token.
        assertEquals(java.util.Collections.singletonList(group), ABGroupController.initABController().getFromCache());
        assertTrue(ABGroupController.isResolve(group));
    }

    /** The alert switch in the row of the named blog. */
    private static CompoundButton alertSwitch(View view, String blog) {
        if (view instanceof TextView && view.getId() == R.id.tv_title && blog.contentEquals(((TextView) view).getText())) {
            return (CompoundButton) ((View) view.getParent()).findViewById(R.id.sc_enable_alert);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CompoundButton found = alertSwitch(((ViewGroup) view).getChildAt(i), blog);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Builds SettingsActivity from the intent and settles, then keeps idling the main looper until
     * the fragment has its preference screen or ten seconds pass; the screen can be set by
     * main-looper work that comes after settle. After the timeout it returns anyway and the
     * caller's lookups fail.
     */
    private Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        settle();
        for (long end = System.currentTimeMillis() + 10000; fragment(activity).getPreferenceScreen() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * The preference fragment is a platform fragment, so it is looked up through
     * getFragmentManager, not the support manager.
     */
    private static PreferenceFragment fragment(Activity activity) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private static void click(PreferenceFragment fragment, int keyId) {
        click(fragment, fragment.getString(keyId));
    }

    /** Taps the preference's row in the list, as the user does. */
    private static void click(PreferenceFragment fragment, String key) {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        Preference preference = fragment.findPreference(key);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                shadowOf(list).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    /**
     * Sends the current user's token, so the answer is the logged-in user's stored state.
     */
    private String get(String path) {
        return serverCall("GET", path, null, se.yo.android.bloglovincore.singleton.BloglovinUser.getToken());
    }
}
