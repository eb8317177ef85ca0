package se.yo.android.bloglovincore.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.view.fragments.settingFragment.GeneralPreferenceFragment;
import se.yo.android.bloglovincore.view.fragments.settingFragment.NotificationPreferenceFragment;

public class SettingsActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        initToolbar();
        Intent intent = getIntent();

        Uri intentUri = intent.getData();

        // Only on first creation. After a restore, the fragment manager re-adds the fragment
        // itself, so adding here would stack a second copy.
        if (savedInstanceState == null) {
            if(intentUri == null){
                showGeneralPreferenceFragment();
            }else {
                String lastPathSegment = intentUri.getLastPathSegment();

                // The match ignores case. Any other segment, or a URI with no path (null segment),
                // falls back to general settings.
                if(getString(R.string.settings_notification).equalsIgnoreCase(lastPathSegment)){
                    showNotificationPreferenceFragment();
                }else {
                    showGeneralPreferenceFragment();
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated shows an empty options menu.
        return true;
    }


    public void showGeneralPreferenceFragment(){
        getFragmentManager().beginTransaction().add(R.id.container,new GeneralPreferenceFragment()).commit();
        setActionBarTitle(getString(R.string.title_activity_settings));
    }

    public void showNotificationPreferenceFragment(){
        getFragmentManager().beginTransaction().add(R.id.container,new NotificationPreferenceFragment()).commit();
        setActionBarTitle(getString(R.string.settings_notification));
    }

}
