/*
 * Takes GCM broadcasts directly and rebroadcasts the "gcm.notification.body" extra to this package
 * as Parse RECEIVE data, so that GcmPushBroadcastReceiver can build the notification.
 */
package se.yo.android.bloglovincore.pushNotification;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GcmReceiver;

public class MyGcmReceiverService extends GcmReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String message = intent.getStringExtra("gcm.notification.body");
            if(message != null) {
                sendNotification(message, context);
            } else {
                Log.d("bundle", intent.toString());
            }
        }
    }

    private void sendNotification(String message, Context context) {
        Intent bcItent = new Intent("com.parse.push.intent.RECEIVE");
        bcItent.putExtra("com.parse.Data", message);
        bcItent.setPackage(context.getPackageName());
        context.sendBroadcast(bcItent);
    }
}
