package se.yo.android.bloglovincore.pushNotification.gcm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

public class MyGcmListenerService extends GcmListenerService {

	private static final String TAG = "MyGcmListenerService";

	/**
	 * Called when message is received.
	 *
	 * @param from
	 *            SenderID of the sender.
	 * @param data
	 *            Data bundle containing message data as key/value pairs. For
	 *            Set of keys use data.keySet().
	 */
	@Override
	public void onMessageReceived(String from, Bundle data) {
		// Only messages with a "notification" bundle holding a "body" are forwarded. All others
		// are only logged.
		Bundle bundle = data.getBundle("notification");
		if (bundle!=null) {
			String message = bundle.getString("body");
			if (message != null) {
				Log.d("bundle", data.toString());
				sendNotification(message);
			} else {
				Log.d("bundle",data.toString());
			}
		}
	}

	// Hands the message body on as a Parse push receive broadcast
	private void sendNotification(String message) {
		// The body is passed on unchanged as com.parse.Data.
		// GcmPushBroadcastReceiver.getNotification parses that extra as JSON.
		Intent intent = new Intent("com.parse.push.intent.RECEIVE");
		intent.setPackage(getPackageName());
		intent.putExtra("com.parse.Data", message);
		sendBroadcast(intent);
	}

}
