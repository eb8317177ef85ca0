package se.yo.android.bloglovincore.fragments.settingFragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import java.util.HashMap;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entityParser.setting.BpnSettingMapper;

/**
 * This fragment shows notification preferences only.
 */
public class NotificationPreferenceFragment extends PreferenceFragment {

    /**
     * A preference value change listener that enables or disables the matching
     * push notification setting on the server and logs the change.
     */
    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String oldKey = preference.getKey();
            String newKey = BpnSettingMapper.oldKeyToNewKey(oldKey);
            // Keys with no mapping, null or empty, are accepted locally with no server call and no
            // log.
            if(newKey == null || newKey.equalsIgnoreCase("")){
                return true;
            }
            // The value is cast to Boolean, so only two-state preferences may be bound here; any
            // other value type throws ClassCastException.
            if((Boolean)value){
                BackgroundAPIWrapper.enablePushNotificationSettingByType(newKey,new HashMap<>());
            }else{
                BackgroundAPIWrapper.disablePushNotificationSettingByType(newKey,new HashMap<>());
            }
            // The log uses the old preference key, not the mapped one, and records both enabling
            // and disabling.
            SplunkBackgroundAPIWrapper.pushNotificationConfigTaggle(oldKey, (Boolean) value);
            // Returning true lets the preference store the new value in every path.
            return true;
        }
    };

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be loaded first; findPreference returns null for keys it lacks, and those
        // are skipped.
        addPreferencesFromResource(R.xml.pref_notification);

        // Listen for changes of each notification preference.
        bindPreferenceSummaryToValue(findPreference(getString(R.string.settings_notification_all_key)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.settings_notification_new_posts_key)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.settings_notification_user_follows_you_key)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.settings_notification_friend_joins_key)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.settings_notification_friend_saves_key)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.settings_notification_friend_follows_key)));
    }

    /**
     * Attaches the change listener to the given preference, if it exists.
     *
     * @see #sBindPreferenceSummaryToValueListener
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        // Set the listener to watch for value changes.
        if(preference != null){
            // This replaces any change listener already set on the preference.
            preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
        }

    }
}
