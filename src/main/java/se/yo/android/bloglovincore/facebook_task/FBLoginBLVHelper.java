/*
 * Runs the app's own sign-in with a Facebook access token and email off the main thread, shows a
 * progress dialog meanwhile, and reports the outcome to the launching activity through
 * FBLoginBLVCallBack. The task keeps the application context for the network call and only a weak
 * reference to the activity, so a finished activity is not kept alive. When the activity has gone,
 * no dialog is shown and no callback is made. A null FBErrorMessage from the login call means
 * success.
 */
package se.yo.android.bloglovincore.facebook_task;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.facebook.AccessToken;

import java.lang.ref.WeakReference;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.api.authentication.Authentication;
import se.yo.android.bloglovincore.entity.FBErrorMessage;

public class FBLoginBLVHelper {

    public static class FBLoginBLVTask extends AsyncTask<Void, Void, FBErrorMessage> {
        private final AccessToken token;
        private final String email;
        private final Context bloglovinApplication;
        private final WeakReference<Activity> activityWeakReference;
        private Dialog dialog;

        public FBLoginBLVTask(AccessToken accessToken, String email, Activity activity) {
            token = accessToken;
            this.email = email;
            bloglovinApplication = activity.getApplicationContext();
            // The activity must implement FBLoginBLVCallBack because onPostExecute casts it to
            // that type, and this check makes a wrong activity fail at construction instead.
            if (activity instanceof FBLoginBLVCallBack) {
                this.activityWeakReference = new WeakReference<>(activity);
            } else {
                throw new IllegalStateException("Activity must implement FBLoginBLVCallBack");
            }
        }

        @Override
        protected void onPreExecute() {
            Activity activity = activityWeakReference.get();
            if (activity != null) {
                dialog = ProgressDialog.show(activity, "", activity.getString(R.string.contacting_facebook));
            }
        }

        @Override
        protected FBErrorMessage doInBackground(Void... params) {
            FBErrorMessage errorMessage = Authentication.fbLogin2(token.getToken(), email, bloglovinApplication);
            return errorMessage;
        }

        @Override
        protected void onPostExecute(FBErrorMessage errorMessage) {
            FBLoginBLVCallBack callBack = (FBLoginBLVCallBack) activityWeakReference.get();
            if (callBack != null) {
                if (errorMessage == null) {
                    callBack.onFBBLVLoginSuccess();
                } else {
                    // Only the message is passed on, and the title of the FBErrorMessage is
                    // dropped.
                    callBack.onFBBLVLoginFailed(errorMessage.message);
                }
            }
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // The dialog's window went away with its activity.
                }
            }
        }
    }

    public interface FBLoginBLVCallBack {
        void onFBBLVLoginSuccess();

        void onFBBLVLoginFailed(String errorMessage);
    }
}
