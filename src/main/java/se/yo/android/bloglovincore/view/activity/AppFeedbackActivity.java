/*
 * Shows one of two feedback preference screens inside the shared base layout, chosen by the
 * integer FEEDBACK_VALUE extra. It sets fixed "unknown" analytics meta instead of reading the
 * referral extras, reuses the settings title for the toolbar, and shows no options menu.
 */
package se.yo.android.bloglovincore.view.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.fragments.settingFragment.FeedbackPreferenceNegativeFragment;
import se.yo.android.bloglovincore.view.fragments.settingFragment.FeedbackPreferencePositiveFragment;

public class AppFeedbackActivity extends BaseActivity {
    @Override
    public void setUpSplunkPageMeta() {
        splunkMeta.put("page_type", "unknown");
        splunkMeta.put("context", "unknown");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // initToolbar must run before initContainer, because initContainer derives the strut
        // margin from the toolbar height that initToolbar stores.
        initToolbar();
        initContainer();
        // 0 = positive feedback, 1 = negative feedback, anything else closes the screen
        int isPositive = getIntent().getIntExtra("FEEDBACK_VALUE", -1);
        if (isPositive == 0) {
            getFragmentManager().beginTransaction().add(R.id.frame_container, new FeedbackPreferencePositiveFragment()).commit();
        } else if (isPositive == 1) {
            getFragmentManager().beginTransaction().add(R.id.frame_container, new FeedbackPreferenceNegativeFragment()).commit();
        } else {
            // A missing extra defaults to -1, so launching without it closes the activity right
            // after creation.
            finish();
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.title_activity_settings));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the menu stays empty.
        return true;
    }
}
