/*
 * Registers the device with Google Cloud Messaging on a background thread, since register does
 * blocking network I/O. Success and failure are only logged, and the task returns an error message
 * or null.
 */
package se.yo.android.bloglovincore.utility;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class BPNUtility {
    public static void getBPNToken(final Context context)
    {
        new AsyncTask<Object,Object,Object>(){
            @Override
            protected Object doInBackground(Object... params) {
                String msg = null;
                try {
                    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
                    String regid = gcm.register("YOUR_GCM_SENDER_ID");
                    Log.d("BPN", "Device registered");

                } catch (IOException ex) {
                    // On success msg stays null, so the task's result is null exactly when
                    // registration did not throw.
                    msg =  "Error :" + ex.getMessage();
                    Log.e("BPN", msg, ex);
                }
                return msg;
            }
        }.execute();
    }
}
