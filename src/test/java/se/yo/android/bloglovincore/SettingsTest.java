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
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import se.yo.android.bloglovincore.view.activity.InternalWebClientActivity;
import se.yo.android.bloglovincore.view.activity.SettingsActivity;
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
        settle();
        PreferenceFragment general = fragment(settings);
        assertTrue(general instanceof GeneralPreferenceFragment);
        click(general, R.string.key_title_settings_notification);
        Intent link = shadowOf(settings).getNextStartedActivity();
        assertEquals("/setting/notifications", link.getData().getPath());

        Activity notifications = open(link);
        assertTrue(fragment(notifications) instanceof NotificationPreferenceFragment);
    }

    @Test
    public void theBrowserSwitchChangesWhereLinksOpen() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settle();
        WebResolveHelper.openUrl("http://streetstyle.example", "", settings);
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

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
        assertTrue(followers.isChecked());

        click(fragment, R.string.key_title_settings_followers);
        settle();
        assertFalse(followers.isChecked());
        assertTrue(get("/v2/bpn/settings").contains("\"disabledTypes\":[\"new_follower\""));

        click(fragment, R.string.key_title_settings_followers);
        settle();
        assertTrue(get("/v2/bpn/settings").contains("\"new_follower\""));
        assertFalse(get("/v2/bpn/settings").contains("\"disabledTypes\":[\"new_follower\""));
    }

    private Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        settle();
        for (long end = System.currentTimeMillis() + 10000; fragment(activity).getPreferenceScreen() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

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

    private String get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + se.yo.android.bloglovincore.singleton.BloglovinUser.getToken());
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            return sc.useDelimiter("\\A").next();
        }
    }
}
