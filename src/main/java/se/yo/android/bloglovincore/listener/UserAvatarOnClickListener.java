package se.yo.android.bloglovincore.listener;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import java.lang.ref.WeakReference;

import se.yo.android.bloglovincore.api.Api;

/**
 * Listener on the avatar on the settings page, to allow the user to change his/her profile picture using the image upload methods
 */

// TODO Disable feature for now?
public class UserAvatarOnClickListener implements View.OnClickListener {

    // A weak reference is kept to the original FragmentActivity that holds this listener
    private final WeakReference<FragmentActivity> weakReference;

    public UserAvatarOnClickListener(FragmentActivity activity) {
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void onClick(View view) {
        openGetPhotoTypeDialog();
    }

    private void openGetPhotoTypeDialog() {
        // The activity is checked only to see whether it is still alive. The broadcast goes
        // through the application-wide Api.context. If the activity has been collected, the click
        // does nothing.
        FragmentActivity activity = weakReference.get();
        if (activity != null) {
            // This is a local, in-app broadcast, so only receivers registered for
            // INTENT_PHOTO_SOURCE see it.
            Intent intent = new Intent("INTENT_PHOTO_SOURCE");
            intent.putExtra("INTENT_ID", "INTENT_FILTER_CAMERA");
            LocalBroadcastManager.getInstance(Api.context).sendBroadcast(intent);
        }
    }
}
