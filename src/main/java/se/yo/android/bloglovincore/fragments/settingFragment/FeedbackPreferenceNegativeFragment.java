package se.yo.android.bloglovincore.fragments.settingFragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;

/**
 * Preference screen shown for negative feedback, offering a way to contact the team.
 */
public class FeedbackPreferenceNegativeFragment extends PreferenceFragment {

    /**
     * A preference click listener that opens the feedback intent.
     */
    private static Preference.OnPreferenceClickListener sBindPreferenceSummaryToValueListener =
            new Preference.OnPreferenceClickListener() {
                // Returning true marks the click as handled, so the preference's default click
                // handling does not run.
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    ((BloglovinApplication)Api.context.getApplicationContext()).feedbackIntent();
                    return true;
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be inflated before findPreference below, or it returns null and no
        // listener is bound.
        addPreferencesFromResource(R.xml.pref_feedback_negative);

        // Open the feedback intent when the contact preference is clicked.
        bindPreferenceSummaryToValue(findPreference(getString(R.string.feedback_contact_key)));
    }

    /**
     * Attaches the feedback click listener to the given preference, if it exists.
     *
     * @see #sBindPreferenceSummaryToValueListener
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        // Set the listener to watch for clicks.
        if(preference != null){
            // The listener lives in a static context and holds no fragment reference, so one
            // instance is shared by every fragment.
            preference.setOnPreferenceClickListener(sBindPreferenceSummaryToValueListener);
        }
    }

}
