/*
 * Builds the general settings screen from the pref_general XML and, in onCreate, wires each
 * preference to its action. The browser switch copies its boolean onto the application's isBrowser
 * flag, both at bind time and on every change. Click listeners open notification settings by
 * intent, show the sign-out dialog, and start the feedback intent, while the version preference
 * gets its summary from the installed package. Every key lookup goes through Api.context, so that
 * must already be set when onCreate runs.
 */
package se.yo.android.bloglovincore.view.fragments.settingFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.view.activity.SettingsActivity;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.SignOutDialogFragment;

/**
 * This fragment shows general preferences only.
 */
public class GeneralPreferenceFragment extends PreferenceFragment  {
    /**
     * A preference value change listener that stores the "open in browser" switch
     * value on the application.
     */
    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
        // The value is unboxed as a boolean, so it must be a non-null Boolean. Returning true lets
        // the switch store the new value.
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {

            ((BloglovinApplication) preference.getContext().getApplicationContext()).isBrowser = (boolean)value;
            return true;
        }
    };

    /**
     * Attaches the change listener to the preference and applies its stored value.
     *
     * @see #sBindPreferenceSummaryToValueListener
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        // Trigger the listener immediately with the preference's
        // current value.
        sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                PreferenceManager
                        .getDefaultSharedPreferences(preference.getContext())
                        .getBoolean(preference.getKey(), true));
    }

    private void bindDebugActivity(Preference version_string){
    }

    public int debugActivity = 0;

    private void bindSignOutOption(Preference btn_sign_out) {
        btn_sign_out.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // getActivity() is null once the fragment is detached. The dialog needs a support
                // fragment manager, so it is shown only when the host is a BaseActivity; otherwise
                // the click is still consumed.
                Activity activity = GeneralPreferenceFragment.this.getActivity();
                if(activity!= null && activity instanceof BaseActivity) {
                    new SignOutDialogFragment().show(((BaseActivity)activity).getSupportFragmentManager(),"");
                }
                return true;
            }
        });
    }
    private void bindSendFeedBack(Preference pref) {
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Api.context is cast straight to BloglovinApplication, not through
                // getApplicationContext(), so it must hold the application object itself or the
                // cast throws.
                Context context = Api.context;
                if(context != null){
                    ((BloglovinApplication)context).feedbackIntent();
                }
                return true;
            }
        });
    }

    private void bindOpenNotification(Preference btn_notification) {
        btn_notification.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // An explicit component plus a data URI: the SettingsActivity class decides which
                // activity opens, and the URI travels along as the intent's data.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bloglovin://bloglovin.com/setting/notifications"), getActivity(), SettingsActivity.class);
                startActivity(intent);
                return true;
            }
        });
    }

    private void bindVersionNumber(Preference version_string) {

        // If the package lookup fails, the exception is swallowed and the summary keeps whatever
        // the XML defines.
        try {
            // ---get the package info---
            PackageInfo pi = Api.context.getPackageManager().getPackageInfo(Api.context.getPackageName(), 0);
            // For example, versionName "2.1" with versionCode 45 gives the summary "2.1 (45)".
            String text = pi.versionName + " (" + pi.versionCode + ")";
            version_string.setSummary(text);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated first; otherwise every findPreference call below
        // returns null.
        addPreferencesFromResource(R.xml.pref_general);

        // This key is a literal that must match the XML. The switch is dereferenced without a null
        // check, and a missing stored value reads as true.
        bindPreferenceSummaryToValue(findPreference("switch_is_browser"));
        bindOpenNotification(findPreference(Api.context.getString(R.string.key_title_settings_notification)));
        bindVersionNumber(findPreference(Api.context.getString(R.string.config_app_version)));
        bindDebugActivity(findPreference(Api.context.getString(R.string.config_app_version)));
        // bindSignOutOption and bindSendFeedBack call the listener setter directly, so both keys
        // must exist in pref_general.
        bindSignOutOption(findPreference(Api.context.getString(R.string.key_title_setting_signout)));
        bindSendFeedBack(findPreference(Api.context.getString(R.string.key_title_setting_sendfeedback)));
    }

}
