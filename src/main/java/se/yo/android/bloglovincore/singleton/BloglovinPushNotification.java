/*
 * Keeps unread push messages in shared preferences under keys "BLV_PUSH_NOTIFICATION_1" up to the
 * stored count. Adding writes at count + 1 and then raises the count. Clearing only sets the count
 * to 0, leaving old message keys in place to be overwritten. For example, with count 2, adding "x"
 * stores key 3 and sets count 3; after a clear, the next add writes key 1.
 */
package se.yo.android.bloglovincore.singleton;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.model.caching.sharedPreferences.SharePreferenceUtil;

public class BloglovinPushNotification {

    public static List<String> getPushNotification(Context context) {
        List<String> messages = new ArrayList<>();
        int numOfNotification = getPushNotificationCount();

        for(int i=1; i <= numOfNotification; i++) {
            String message = getPushNotificationMessage(i);
            // Missing keys read as "" and are skipped, so the returned list can be shorter than
            // the count.
            if(message != null && !message.isEmpty()) {
                messages.add(message);
            }
        }

        return messages;
    }

    private static String getPushNotificationMessage(int pushNumber) {
        return SharePreferenceUtil.getString("BLV_PUSH_NOTIFICATION_" + pushNumber, "");
    }

    public static void addPushNotificationMessage(String pushNotification) {
        int numOfNotification = getPushNotificationCount() + 1;
        SharePreferenceUtil.putString("BLV_PUSH_NOTIFICATION_" + numOfNotification,
                pushNotification);
        setPushNotificationCount(numOfNotification);
    }

    public static int getPushNotificationCount() {
        return SharePreferenceUtil.getInt("BLV_PUSH_NOTIFICATION_COUNT");
    }

    private static void setPushNotificationCount(int pushCount) {
        SharePreferenceUtil.putInt("BLV_PUSH_NOTIFICATION_COUNT",
                pushCount);
    }

    public static void clearPushNotificationCount() {
        setPushNotificationCount(0);
    }
}
