/*
 * Signs in to Bloglovin off the main thread with a Facebook token and email, showing a progress
 * dialog meanwhile, then reports the outcome to the launching activity through FBLoginBLVCallBack.
 * The activity is held weakly, so a destroyed activity is simply not called back, while the
 * application context keeps the background call usable.
 */
package se.yo.android.bloglovincore.socialComponent.facebook_task;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.facebook.AccessToken;

import java.lang.ref.WeakReference;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.authentication.Authentication;
import se.yo.android.bloglovincore.entity.FBErrorMessage;

/**
 * This acutally log in bloglovin with a fb token and a fb email provided
 */
public class FBLoginBLVHelper {

    public static class FBLoginBLVTask extends AsyncTask<Void, Void, FBErrorMessage> {

        private final WeakReference<Activity> activityWeakReference;
        /**
         * The application context is kept strongly because it lives as long as the process and is
         * what Authentication receives.
         */
        private final Context bloglovinApplication;
        private final String email;
        private final AccessToken token;

        private Dialog dialog;

        /**
         * Throws IllegalStateException unless the activity implements FBLoginBLVCallBack, which
         * lets onPostExecute cast it without checking.
         */
        public FBLoginBLVTask(AccessToken accessToken, String email, Activity activity) {
            this.token = accessToken;
            this.email = email;
            bloglovinApplication = activity.getApplicationContext();
            if (activity instanceof FBLoginBLVCallBack) {
                activityWeakReference = new WeakReference<Activity>(activity);
            } else {
                throw new IllegalStateException("Activity must implement FBLoginBLVCallBack");
            }

        }

        @Override
        protected void onPreExecute() {
            // No dialog is shown for a collected or finishing activity, leaving dialog null;
            // onPostExecute checks for that before dismissing.
            Activity activity = activityWeakReference.get();
            if (activity != null && !activity.isFinishing()) {
                dialog = ProgressDialog.show(activity, "", activity.getString(R.string.contacting_facebook));
            }
        }

        @Override
        protected FBErrorMessage doInBackground(Void... voids) {
            return Authentication.fbLogin2(token.getToken(), email, bloglovinApplication);
        }

        @Override
        protected void onPostExecute(FBErrorMessage fbErrorMessage) {
            // The cast cannot fail because the constructor accepted only FBLoginBLVCallBack
            // activities; null means the activity was collected.
            FBLoginBLVCallBack callBack = (FBLoginBLVCallBack) activityWeakReference.get();
            if (callBack != null) {
                // A null result means the login succeeded; otherwise only the message text of the
                // FBErrorMessage reaches the failure callback.
                if (fbErrorMessage == null) {
                    callBack.onFBBLVLoginSuccess();
                } else {
                    callBack.onFBBLVLoginFailed(fbErrorMessage.message);
                }
            }
            // Dismissed even when no callback ran, unless its window is already gone.
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // The owning activity window no longer exists.
                }
            }
        }
    }

    public interface FBLoginBLVCallBack {
        void onFBBLVLoginSuccess();

        void onFBBLVLoginFailed(String errorMessage);
    }
}
