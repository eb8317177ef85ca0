/*
 * Passes a broadcast on to a UI controller: when the intent's "INTENT_ID" extra equals
 * "INTENT_FILTER_CAMERA" in any letter case, the controller is asked to show its image picker
 * dialog. The controller is held weakly so that this receiver does not keep it alive.
 */
package se.yo.android.bloglovincore.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public class ProfilePhotoBroadcastReceiver extends BroadcastReceiver {
    public interface GetImageIntentController {
        void showImagePickerIntentDialog();
    }

    private WeakReference<GetImageIntentController> imageControllerWeakReference;

    public ProfilePhotoBroadcastReceiver(GetImageIntentController getImageIntentController) {
        imageControllerWeakReference = new WeakReference<>(getImageIntentController);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are dropped even if their extra would match.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Null once the controller has been garbage collected; the broadcast is then ignored.
        GetImageIntentController getImageIntentController = imageControllerWeakReference.get();
        if (getImageIntentController == null) {
            return;
        }
        if ("INTENT_FILTER_CAMERA".equalsIgnoreCase(intent.getStringExtra("INTENT_ID"))) {
            getImageIntentController.showImagePickerIntentDialog();
            return;
        }

    }
}
