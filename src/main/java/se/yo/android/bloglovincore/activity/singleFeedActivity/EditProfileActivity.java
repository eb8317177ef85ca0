/*
 * Shows the profile editing screen: onCreate sets the base layout and toolbar, creates the
 * fragment, binds a presenter to it and places it in the frame container, and every later activity
 * result is forwarded to that same fragment.
 */
package se.yo.android.bloglovincore.activity.singleFeedActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.view.fragments.editMyProfileFragment.EditMyProfileFragment;
import se.yo.android.bloglovincore.view.fragments.editMyProfileFragment.EditMyProfilePresenter;

/**
 * Host of EditMyProfileFragment and its presenter. The image picker and the crop screen are
 * started by this activity, so their results are passed on to the fragment.
 */
public class EditProfileActivity extends BaseActivity {

    /**
     * Set in onCreate and read by onActivityResult, so it must be assigned before any result is
     * delivered.
     */
    private EditMyProfileFragment fragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, EditProfileActivity.class);
    }

    @Override
    public void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();
        // Tags this screen's analytics events with page type edit_profile; no context is known
        // here.
        splunkMeta.put("page_type", "edit_profile");
        splunkMeta.put("context", "unknown");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        initToolbar();
        initContainer();
        fragment = EditMyProfileFragment.newInstance();
        // The fragment and presenter are linked both ways before the transaction commits.
        fragment.setPresenter(new EditMyProfilePresenter(fragment));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
