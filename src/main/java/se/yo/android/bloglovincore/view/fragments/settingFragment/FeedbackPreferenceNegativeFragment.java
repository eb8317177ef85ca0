package se.yo.android.bloglovincore.view.fragments.settingFragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;

/**
 * Preference screen shown for negative feedback; offers sending feedback.
 */
public class FeedbackPreferenceNegativeFragment extends PreferenceFragment {

    /**
     * A preference click listener that opens the feedback intent.
     */
    private static Preference.OnPreferenceClickListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceClickListener() {
        // The listener is static and shared, so it holds no reference to a fragment. It ignores
        // which preference was clicked and goes through the application context.
        @Override
        public boolean onPreferenceClick(Preference preference) {
            ((BloglovinApplication)Api.context.getApplicationContext()).feedbackIntent();
            // Returning true consumes the click, so no other click handling runs for this
            // preference.
            return true;
        }
    };

    /**
     * Attaches the click listener to the preference, if it exists.
     *
     * @see #sBindPreferenceSummaryToValueListener
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        // findPreference returns null when the key is not in the inflated XML; such a preference
        // is left unbound.
        if(preference != null ) {
            preference.setOnPreferenceClickListener(sBindPreferenceSummaryToValueListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be inflated before findPreference can find any key.
        addPreferencesFromResource(R.xml.pref_feedback_negative);

        bindPreferenceSummaryToValue(findPreference(getString(R.string.key_title_negative_feedback)));
    }

}
