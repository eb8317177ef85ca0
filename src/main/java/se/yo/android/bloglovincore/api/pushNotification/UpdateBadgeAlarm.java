/*
 * Schedules and cancels a repeating alarm that starts APIIntentService with action 17 about every
 * two hours, and fetches the sidebar to read the unread-feed count. Both alarm methods build
 * PendingIntents with the same context, request code 0 and target component, and PendingIntent
 * matching ignores extras, so the cancel finds the scheduled alarm even though its intent has no
 * extra.
 */
package se.yo.android.bloglovincore.api.pushNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.services.APIIntentService;
import se.yo.android.bloglovincore.singleton.BloglovinSidebar;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

public class UpdateBadgeAlarm {
  public static final long kDMDailyFrequency = 30 * 1000;

  public static void setAlarmForPushNotification(Context context) {
    Context appContext = context.getApplicationContext();
    AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
    Intent serviceIntent = new Intent(appContext, APIIntentService.class);
    // badge update action of APIIntentService
    serviceIntent.putExtra("ACTION", 17);
    PendingIntent pendingIntent = PendingIntent.getService(appContext, 0, serviceIntent, 0);

    // RTC with the current time makes the first run due at once without waking the device, and the
    // inexact variant lets the system batch later runs.
    alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(),
        AlarmManager.INTERVAL_HOUR * 2, pendingIntent);
  }

  public static void cancelAlarmForPushNotifiation(Context context) {
    Context appContext = context.getApplicationContext();
    Intent serviceIntent = new Intent(appContext, APIIntentService.class);
    PendingIntent pendingIntent = PendingIntent.getService(appContext, 0, serviceIntent, 0);

    if (pendingIntent != null) {
      AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
      alarmManager.cancel(pendingIntent);
    }
  }

  public static int numUnreadFeed(Context context) {
    if (BloglovinUser.isLoggedIn()) {
      // The sidebar is only fetched for a logged-in user.
      JSONObject jsonObject = Api.call("/sidebar", null, Api.HTTPMethod.GET);
      if (jsonObject != null) {
        if (context != null) {
          BloglovinSidebar.parseSideBar(jsonObject, context.getApplicationContext());
        }
      }
    }

    // When not logged in, or when the call returns null, the previously stored count is returned
    // unchanged.
    return BloglovinSidebar.numUnread;
  }
}
