package se.yo.android.bloglovincore.view.fragments.settingFragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;

/**
 * Preference screen shown for positive feedback; offers recommending and reviewing the app.
 */
public class FeedbackPreferencePositiveFragment extends PreferenceFragment {

    /**
     * A preference click listener that shares the app by email or opens the market,
     * depending on the clicked preference's key.
     */
    private static Preference.OnPreferenceClickListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceClickListener() {
        // One static listener serves both preferences and chooses the action by the preference's
        // key. It uses Api.context, so it keeps no fragment alive.
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Only preferences found by their key are bound, so the key is set here.
            String keyString = preference.getKey();
            // Keys are compared to the string resources without regard to case. A key matching
            // neither does nothing but still consumes the click.
            if(keyString.equalsIgnoreCase(Api.context.getString(R.string.key_recommend))) {
                BloglovinApplication.shareAppEmailIntent(Api.context);
            } else if(keyString.equalsIgnoreCase(Api.context.getString(R.string.key_review))) {
                BloglovinApplication.openMarket(Api.context);
            }
            return true;
        }
    };

    /**
     * Attaches the click listener to the preference, if it exists.
     *
     * @see #sBindPreferenceSummaryToValueListener
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        if( preference != null) {
            preference.setOnPreferenceClickListener(sBindPreferenceSummaryToValueListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_feedback_positive);

        // Both preferences share the same listener; a key missing from the XML is skipped by the
        // null check.
        bindPreferenceSummaryToValue(findPreference(getString(R.string.key_recommend)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.key_review)));
    }

}
