/*
 * Sends a local broadcast with action INTENT_PHOTO_SOURCE and INTENT_ID set to
 * INTENT_FILTER_CAMERA. Whatever receiver is registered for that action handles it.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import java.lang.ref.WeakReference;

import se.yo.android.bloglovincore.model.api.Api;

/**
 * Requests a new photo from the camera when a user avatar element is clicked
 */

public class UserAvatarOnClickListener implements View.OnClickListener {
    private final WeakReference<FragmentActivity> weakReference;

    public UserAvatarOnClickListener(FragmentActivity activity) {
        this.weakReference = new WeakReference<>(activity);
    }

    @Override
    public void onClick(View v) {
        openGetPhotoTypeDialog();
    }

    private void openGetPhotoTypeDialog() {
        // The activity is held weakly and is checked only to skip the broadcast once it is gone.
        // The broadcast itself is sent through Api.context, not through the activity.
        FragmentActivity activity = weakReference.get();
        if (activity != null) {
            Intent intent = new Intent("INTENT_PHOTO_SOURCE");
            intent.putExtra("INTENT_ID", "INTENT_FILTER_CAMERA");
            LocalBroadcastManager.getInstance(Api.context).sendBroadcast(intent);
        }
    }
}
