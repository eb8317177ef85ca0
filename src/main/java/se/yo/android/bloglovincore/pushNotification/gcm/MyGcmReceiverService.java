package se.yo.android.bloglovincore.pushNotification.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GcmReceiver;

/**
 * Overrides onReceive without calling super, so only the "gcm.notification.body" extra is handled
 * here.
 */
public class MyGcmReceiverService extends GcmReceiver {

	/**
	 * Called when message is received.
	 *
	 * @param context
	 * @param intent
	 *            Intent whose extras carry the notification body.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			// Intents without a body are only logged.
			String message = intent.getStringExtra("gcm.notification.body");
			if (message != null) {
				sendNotification(message, context);
			} else {
				Log.d("bundle", intent.toString());
			}
		}
	}

	// Hands the message body on as a Parse push receive broadcast
	private void sendNotification(String message, Context context) {
		Intent intent = new Intent("com.parse.push.intent.RECEIVE");
		// The rebroadcast is limited to this app.
		intent.setPackage(context.getPackageName());
		intent.putExtra("com.parse.Data", message);
		context.sendBroadcast(intent);
	}

}
