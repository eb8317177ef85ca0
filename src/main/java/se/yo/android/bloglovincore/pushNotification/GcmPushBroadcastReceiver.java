/*
 * Turns incoming push broadcasts into one inbox-style status-bar notification and handles its open
 * and dismiss actions. onPushReceive calls getNotification, which parses the "com.parse.Data"
 * JSON, writes a built "uri" back into the intent and lists every message
 * BloglovinPushNotification has stored since the last reset. The notification's PendingIntents
 * send those extras back as Parse's OPEN and DELETE actions, which ParsePushBroadcastReceiver
 * dispatches to onPushOpen and onPushDismiss. Both of those log the event and reset the stored
 * count. isBPNSound lets sound and vibration through at most once per 30 seconds.
 */
package se.yo.android.bloglovincore.pushNotification;

import com.parse.ParsePushBroadcastReceiver;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.NotificationCompat;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.badge.BadgeUtil;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.createPost.CreatePostEntity;
import se.yo.android.bloglovincore.entityParser.NotificationParser;
import se.yo.android.bloglovincore.model.caching.sharedPreferences.SharePreferenceUtil;
import se.yo.android.bloglovincore.singleton.BloglovinPushNotification;
import se.yo.android.bloglovincore.view.activity.CreatePostActivity;

public class GcmPushBroadcastReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        // getNotification must run first because it rewrites the "com.parse.Data" extra that is
        // read below. When it returns null (data not JSON, no "aps" object or no uri), nothing is
        // posted, but the receipt is still logged and the badge still raised.
        Notification notification = getNotification(context, intent);
        if (notification != null) {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            // The fixed id 1 makes each push replace the previous notification, so earlier
            // messages remain only as inbox lines.
            manager.notify(1, notification);
        }

        Map<String, String> additionalMeta = new ArrayMap<>();
        additionalMeta.put("com.parse.Data"
                , intent.getStringExtra("com.parse.Data"));
        SplunkBackgroundAPIWrapper.eventLog("push_notification_received"
                , new ArrayMap<String, String>()
                , additionalMeta);
        BadgeUtil.increamentBadge(context);
    }

    @Override
    protected void onPushDismiss(Context context, Intent intent) {
        // The Parse default dismiss handling runs first; resetting the count then drops the
        // dismissed messages from the next notification's list.
        super.onPushDismiss(context, intent);
        SplunkBackgroundAPIWrapper.pushNotificationDismissed();
        BloglovinPushNotification.clearPushNotificationCount();
    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        // A "CREATE_POST" extra wins over any deep link. If it holds anything but a
        // CreatePostEntity, nothing opens, yet the open is still logged and the count reset below.
        if (intent.hasExtra("CREATE_POST")) {
            Parcelable parcelable = intent.getParcelableExtra("CREATE_POST");
            if (parcelable instanceof CreatePostEntity) {
                CreatePostEntity entity = (CreatePostEntity) parcelable;
                Intent i = CreatePostActivity.newInstance(context, entity);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } else {
            // Parse's default open also reports to Parse Analytics, which fails while Parse is not
            // initialized, and the app never initializes it. The open is logged below; the deep
            // link is opened as the default does, or the app when the push names none.
            String uri = null;
            try {
                // String.valueOf turns a missing extra into the text "null", which fails to parse
                // and leaves uri null. Data with no "uri" key also gives null, so in both cases
                // the app's launch intent is used instead.
                uri = new JSONObject(String.valueOf(intent.getStringExtra("com.parse.Data"))).optString("uri", null);
            } catch (JSONException e) {
                // no uri
            }
            Intent i = uri != null ? new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (i != null) {
                // The push extras, including the rewritten data, go along to the opened activity.
                // NEW_TASK is needed to start an activity from a receiver context.
                i.putExtras(intent.getExtras());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        }
        SplunkBackgroundAPIWrapper.pushNotificationOpened();
        BloglovinPushNotification.clearPushNotificationCount();
    }

    @Override
    protected Notification getNotification(Context context, Intent intent) {
        final String BACK_FILL_SMALL_TITLE = "Bloglovin'";
        Notification n = null;
        JSONObject pushData = null;
        try {
            pushData = new JSONObject(intent.getStringExtra("com.parse.Data"));
        } catch (JSONException e) {
            return n;
        }

        // Without both a built uri and an "aps" object, the method returns null without storing
        // the message or changing the count.
        String uri = NotificationParser.buildUriForNotification(pushData);
        JSONObject pushDataAps = pushData.optJSONObject("aps");
        if (pushDataAps != null && uri != null) {
            try {
                // The uri injected here reaches onPushOpen because the content and delete intents
                // below copy these extras.
                pushData.put("uri", uri);
            } catch (JSONException e) {
                return n;
            }

            // Inject push data in to intent
            intent.putExtra("com.parse.Data"
                    , pushData.toString());

            String smallTitle = pushDataAps.optString("title", BACK_FILL_SMALL_TITLE);
            String largeTitle = pushDataAps.optString("alert", "");
            // For example, title "New post" and alert "Hi" give the ticker "New post: Hi"; a
            // missing title falls back to BACK_FILL_SMALL_TITLE.
            String scrollingText = String.format(Locale.getDefault()
                    , "%s: %s"
                    , smallTitle, largeTitle);

            Bundle extras = intent.getExtras();

            // Random request codes keep each PendingIntent separate from those of earlier
            // notifications. Extras do not count when PendingIntents are matched, so a shared code
            // plus FLAG_UPDATE_CURRENT would overwrite an older notification's extras.
            Random random = new Random();
            int contentIntentRequestCode = random.nextInt();
            int deleteIntentRequestCode = random.nextInt();

            String packageName = context.getPackageName();
            Intent contentIntent = new Intent("com.parse.push.intent.OPEN");
            contentIntent.putExtras(extras);
            contentIntent.setPackage(packageName);

            Intent deleteIntent = new Intent("com.parse.push.intent.DELETE");
            deleteIntent.putExtras(extras);
            deleteIntent.setPackage(packageName);

            PendingIntent pContentIntent =
                    PendingIntent.getBroadcast(context, contentIntentRequestCode, contentIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pDeleteIntent =
                    PendingIntent.getBroadcast(context, deleteIntentRequestCode, deleteIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder parseBuilder = new NotificationCompat.Builder(context);
            parseBuilder.setContentTitle(smallTitle)
                    .setContentText(largeTitle)
                    .setTicker(scrollingText)
                    .setSmallIcon(getSmallIconId())
                    .setContentIntent(pContentIntent)
                    .setDeleteIntent(pDeleteIntent)
                    .setAutoCancel(true);

            // Full defaults apply only when isBPNSound allows. Otherwise the notification gets
            // lights only, with sound cleared and a single zero-length vibration, so bursts of
            // pushes arrive quietly.
            if (isBPNSound()) {
                parseBuilder.setDefaults(Notification.DEFAULT_ALL);
            } else {
                parseBuilder.setDefaults(Notification.DEFAULT_LIGHTS)
                        .setSound(null)
                        .setVibrate(new long[]{0L});
            }

            // The message is stored before the count is read, so the count and the lines include
            // it: two earlier unread pushes make the summary "3 new activities". An empty alert is
            // counted but dropped as a line by getPushNotification.
            BloglovinPushNotification.addPushNotificationMessage(largeTitle);
            int numOfUnreadPushNotification = BloglovinPushNotification.getPushNotificationCount();
            List<String> unreadMessages = BloglovinPushNotification.getPushNotification(context);

            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

            for (String unreadMessage : unreadMessages) {
                inboxStyle.addLine(unreadMessage);
            }

            inboxStyle.setSummaryText(
                    String.format(Locale.ENGLISH
                            , "%d new activities"
                            , numOfUnreadPushNotification));

            parseBuilder.setStyle(inboxStyle);
            n = parseBuilder.build();

        }
        return n;
    }

    protected int getSmallIconId() {
        return R.drawable.ic_status_icon_white;
    }

    protected boolean isBPNSound() {
        final long cutOff_mills = 30 * 1000; // 30 seconds
        long now_mills = new Date().getTime();
        long lastT = SharePreferenceUtil.getLong(R.string.key_last_bpn_sound);
        // This is true only after more than 30 seconds since the last audible push, and only then
        // is the current time stored, so the window runs from the last sounded push. For example,
        // with sound at 0 s, a push at 20 s is silent and a push at 35 s sounds.
        boolean isBelowCutOff = (now_mills - lastT) > cutOff_mills;
        if (isBelowCutOff) {
            SharePreferenceUtil.putLong(R.string.key_last_bpn_sound, now_mills);
        }
        return isBelowCutOff;
    }

}
