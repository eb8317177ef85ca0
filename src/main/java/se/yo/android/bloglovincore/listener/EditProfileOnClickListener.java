package se.yo.android.bloglovincore.listener;

import android.content.Context;
import android.view.View;

import se.yo.android.bloglovincore.activity.singleFeedActivity.EditProfileActivity;

/**
 * Opens the edit-profile screen from any clicked view, using the intent built by
 * EditProfileActivity.createIntent; the listener keeps no state.
 */
public class EditProfileOnClickListener implements View.OnClickListener {

    public EditProfileOnClickListener() {
    }

    public void onClick(View v) {
		Context context = v.getContext();
		openEditProfileActivity(context);
    }

    private void openEditProfileActivity(Context context) {
        context.startActivity(EditProfileActivity.createIntent(context));
    }
}
