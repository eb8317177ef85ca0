/*
 * Forwards the "body" of a GCM message's "notification" bundle to this app as a Parse RECEIVE
 * broadcast with that body as "com.parse.Data". GcmPushBroadcastReceiver parses the body as JSON,
 * so a non-JSON body shows no notification. Messages without a notification bundle are ignored.
 */
package se.yo.android.bloglovincore.pushNotification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

public class MyGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Bundle bundle = data.getBundle("notification");
        if (bundle != null) {
            String message = bundle.getString("body");
            if (message != null) {
                Log.d("bundle", data.toString());
                sendNotification(message);
            } else {
                Log.d("bundle", data.toString());
            }
        }
    }

    private void sendNotification(String message) {
        Intent bcItent = new Intent("com.parse.push.intent.RECEIVE");
        bcItent.putExtra("com.parse.Data", message);
        bcItent.setPackage(getPackageName());
        sendBroadcast(bcItent);
    }
}
