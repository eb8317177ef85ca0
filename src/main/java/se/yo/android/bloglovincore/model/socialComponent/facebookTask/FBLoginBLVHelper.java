/*
 * Logs in to the app's own backend with a Facebook access token while showing a progress dialog.
 * FBLoginBLVTask is built with the token, an email and an activity that must implement
 * FBLoginBLVCallBack. onPreExecute shows the dialog and doInBackground calls
 * Authentication.fbLogin2. onPostExecute then reports success or the error message to the activity
 * and dismisses the dialog.
 */
package se.yo.android.bloglovincore.model.socialComponent.facebookTask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.facebook.AccessToken;

import java.lang.ref.WeakReference;

import se.yo.android.bloglovincore.entity.FBErrorMessage;
import se.yo.android.bloglovincore.model.api.authentication.Authentication;
import se.yo.android.bloglovincore.R;

public class FBLoginBLVHelper {
    public static class FBLoginBLVTask extends AsyncTask<Void, Void, FBErrorMessage> {
        /**
         * Application context, used by the background call so that call does not need the
         * activity.
         */
        private Context bloglovinApplication;
        private final WeakReference<Activity> activityWeakReference;
        private final AccessToken token;
        private final String email;
        private Dialog dialog;


        public FBLoginBLVTask(final AccessToken token, final String email, Activity activity) {
            this.token = token;
            this.email = email;
            this.bloglovinApplication = activity.getApplicationContext();
            // Failing here in the constructor means the cast in onPostExecute never meets an
            // activity of the wrong type.
            if (activity instanceof FBLoginBLVCallBack) {
                this.activityWeakReference = new WeakReference<>(activity);
            } else {
                throw new IllegalStateException("Activity must implement FBLoginBLVCallBack");
            }
        }

        @Override
        protected void onPreExecute() {
            final Activity activity = activityWeakReference.get();
            // No dialog is shown for a collected or finishing activity, which leaves dialog null;
            // onPostExecute checks for that.
            if (activity != null && !activity.isFinishing()) {
                String message = activity.getString(R.string.contacting_facebook);
                dialog = ProgressDialog.show(activity, "", message);
            }
        }

        @Override
        protected FBErrorMessage doInBackground(Void... params) {
            // The token must be non-null, since its string is read here without a check.
            return Authentication.fbLogin2(token.getToken(), email, bloglovinApplication);
        }

        @Override
        protected void onPostExecute(FBErrorMessage s) {
            final FBLoginBLVCallBack callback = (FBLoginBLVCallBack) activityWeakReference.get();
            if (callback != null) {
                // A null result means success; any FBErrorMessage carries the text passed to the
                // failure callback.
                if (s == null) {
                    callback.onFBBLVLoginSuccess();
                } else {
                    callback.onFBBLVLoginFailed(s.message);
                }
            }
            // The dialog is dismissed after the callback, unless its window went away with the
            // activity.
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

        void onFBBLVLoginFailed(String message);
    }
}
