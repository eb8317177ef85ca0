/*
 * Builds and posts the app's own notification for incoming Parse pushes instead of the default
 * one, and logs receive, open and dismiss events. getNotification parses the "com.parse.Data" JSON
 * and writes a "uri" into it. It builds open and delete broadcasts that return to this receiver's
 * base class, and shows all stored messages in one inbox-style notification. Opening or dismissing
 * clears the stored push count.
 */
package se.yo.android.bloglovincore.pushNotification.gcm;

import com.parse.ParsePushBroadcastReceiver;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.NotificationCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.badge.BadgeUtil;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entityParser.notificationParser;
import se.yo.android.bloglovincore.singleton.BloglovinPushNotification;

public class GcmPushBroadcastReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        Notification notification = getNotification(context, intent);
        if (notification != null) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // The fixed id 1 makes each new push replace the previous notification. This is why
            // past messages are kept in the inbox list.
            notificationManager.notify(1, notification);
        }
        Map<String, String> additionalMeta = new HashMap<>();
        additionalMeta.put("com.parse.Data", intent.getStringExtra("com.parse.Data"));
        SplunkBackgroundAPIWrapper.eventLog("push_notification_received", new HashMap<String, String>(), additionalMeta);
        // Runs even when no notification was built, for example on malformed JSON.
        BadgeUtil.increamentBadge(context);
    }

    @Override
    protected void onPushDismiss(Context context, Intent intent) {
        super.onPushDismiss(context, intent);
        SplunkBackgroundAPIWrapper.pushNotificationDismissed();
        BloglovinPushNotification.clearPushNotificationCount(context);

    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        super.onPushOpen(context, intent);
        SplunkBackgroundAPIWrapper.pushNotificationOpened();
        BloglovinPushNotification.clearPushNotificationCount(context);
    }

    @Override
    protected Notification getNotification(Context context, Intent intent) {
        Notification notification = null;
        JSONObject pushData;
        try {
            // Unparseable data ends the build with no notification.
            pushData = new JSONObject(intent.getStringExtra("com.parse.Data"));
        } catch (JSONException e) {
            return notification;
        }
        String url = notificationParser.buildUriForNotification(pushData);
        JSONObject aps = pushData.optJSONObject("aps");
        // A push needs both an "aps" object and a URI from the parser. Without either, nothing is
        // shown.
        if (aps == null || url == null) {
            return null;
        } else {
            try {
                pushData.put("uri", url);
            } catch (JSONException e) {
                return null;
            }

            // Written back to the intent so the extras copied into the open and delete intents
            // below carry the added "uri".
            intent.putExtra("com.parse.Data", pushData.toString());

            // Missing keys fall back to a default title and an empty alert. The ticker joins them,
            // as in "Title: Hello".
            String title = aps.optString("title", "Bloglovin'");
            String notificationDisplayString = aps.optString("alert","");
            String tickerText = String.format(Locale.getDefault(), "%s: %s", title,notificationDisplayString );

            Bundle extras = intent.getExtras();

            Random random = new Random();
            // Separate random request codes keep the two PendingIntents distinct.
            // FLAG_UPDATE_CURRENT then only replaces extras on an intent with a matching code.
            int contentIntentRequestCode = random.nextInt();
            int deleteIntentRequestCode = random.nextInt();

            String packageName = context.getPackageName();

            // These action names are the ones ParsePushBroadcastReceiver routes to onPushOpen and
            // onPushDismiss.
            Intent contentIntent = new Intent("com.parse.push.intent.OPEN");
            contentIntent.putExtras(extras);
            contentIntent.setPackage(packageName);

            Intent deleteIntent = new Intent("com.parse.push.intent.DELETE");
            deleteIntent.putExtras(extras);
            deleteIntent.setPackage(packageName);

            PendingIntent pContentIntent = PendingIntent.getBroadcast(context, contentIntentRequestCode,
                    contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            PendingIntent pDeleteIntent = PendingIntent.getBroadcast(context, deleteIntentRequestCode,
                    deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder parseBuilder = new NotificationCompat.Builder(context);

            parseBuilder.setContentTitle(title)
                    .setContentText(notificationDisplayString)
                    .setTicker(tickerText)
                    .setSmallIcon(getSmallIconId())
                    .setLargeIcon(getLargeIcon(context, intent))
                    .setContentIntent(pContentIntent)
                    .setDeleteIntent(pDeleteIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);

                // The new message is stored before the count and list are read, so the inbox
                // already includes it.
                BloglovinPushNotification.addPushNotificationMessage(notificationDisplayString, context);
                int count = BloglovinPushNotification.getPushNotificationCount(context);
                List<String> notificationDisplayStrings = BloglovinPushNotification.getPushNotification(context);
                android.support.v4.app.NotificationCompat.InboxStyle inbox = new android.support.v4.app.NotificationCompat.InboxStyle();
                for (String message: notificationDisplayStrings) {
                    inbox.addLine(message);
                }
                // With three stored messages, the summary reads "3 new activities".
                inbox.setSummaryText(String.format("%d new activities", count));
                parseBuilder.setStyle(inbox);
                notification = parseBuilder.build();
        }

        return notification;
    }

    /**
     * Overridable hook for the notification's small icon.
     */
    protected int getSmallIconId() {
        return R.drawable.ic_system;
    }
}
