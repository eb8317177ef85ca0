package se.yo.android.bloglovincore.badge;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import se.yo.android.bloglovincore.model.caching.sharedPreferences.SharePreferenceUtil;

/**
 * Number badge on the app's launcher icon. Android has no badge API of its own, so the count is
 * kept here and handed to the home screen app in the way that launcher listens for; launchers not
 * in LauncherList show nothing.
 */
public class BadgeUtil {

    private static final String KEY_BADGE_COUNT = "BLV_BADGE_COUNT";

    /**
     * Adds one to the badge, e.g. for each push notification received.
     */
    public static void increamentBadge(Context context) {
        int count = SharePreferenceUtil.getInt(KEY_BADGE_COUNT) + 1;
        SharePreferenceUtil.putInt(KEY_BADGE_COUNT, count);
        setBadge(context, count);
    }

    /**
     * Resets the count and removes the badge, e.g. when the app is opened.
     */
    public static void clearBadge(Context context) {
        SharePreferenceUtil.putInt(KEY_BADGE_COUNT, 0);
        setBadge(context, 0);
    }

    private static void setBadge(Context context, int count) {
        ComponentName launcherComponent = getLauncherComponent(context);
        String homePackage = getHomePackage(context);
        if (launcherComponent == null || homePackage == null) {
            return;
        }
        String packageName = launcherComponent.getPackageName();
        String className = launcherComponent.getClassName();
        LauncherList launchers = new LauncherList();

        if (homePackage.equals(launchers.HOME_PACKAGE_SAMSUNG)
                || homePackage.equals(launchers.HOME_PACKAGE_LG)
                || homePackage.equals(launchers.HOME_PACKAGE_ANDROID)) {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", packageName);
            intent.putExtra("badge_count_class_name", className);
            context.sendBroadcast(intent);

        } else if (homePackage.equals(launchers.HOME_PACKAGE_SONY)) {
            Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", className);
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0);
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(count));
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", packageName);
            context.sendBroadcast(intent);

        } else if (homePackage.equals(launchers.HOME_PACKAGE_HTC)) {
            Intent notification = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
            notification.putExtra("com.htc.launcher.extra.COMPONENT", launcherComponent.flattenToShortString());
            notification.putExtra("com.htc.launcher.extra.COUNT", count);
            context.sendBroadcast(notification);

            Intent shortcut = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
            shortcut.putExtra("packagename", packageName);
            shortcut.putExtra("count", count);
            context.sendBroadcast(shortcut);

        } else if (homePackage.equals(launchers.HOME_PACKAGE_APEX)) {
            Intent intent = new Intent("com.anddoes.launcher.COUNTER_CHANGED");
            intent.putExtra("package", packageName);
            intent.putExtra("count", count);
            intent.putExtra("class", className);
            context.sendBroadcast(intent);

        } else if (homePackage.equals(launchers.HOME_PACKAGE_ADW)
                || homePackage.equals(launchers.HOME_PACKAGE_ADW_EX)) {
            Intent intent = new Intent("org.adw.launcher.counter.SEND");
            intent.putExtra("PNAME", packageName);
            intent.putExtra("CNAME", className);
            intent.putExtra("COUNT", count);
            context.sendBroadcast(intent);

        } else if (homePackage.equals(launchers.HOME_PACKAGE_NOVA)) {
            // Nova reads counts from the provider of its TeslaUnread plugin rather than from a
            // broadcast. Without the plugin the provider is missing and there is no badge.
            ContentValues values = new ContentValues(2);
            values.put("tag", packageName + "/" + className);
            values.put("count", count);
            try {
                context.getContentResolver().insert(
                        Uri.parse("content://com.teslacoilsw.notifier/unread_count"), values);
            } catch (Exception e) {
                // no TeslaUnread: nothing to show the count
            }
        }
    }

    /**
     * The activity of this app that the home screen shows as its icon; null if there is none.
     */
    private static ComponentName getLauncherComponent(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launchIntent != null ? launchIntent.getComponent() : null;
    }

    /**
     * Package of the default home screen app; null if none is set.
     */
    private static String getHomePackage(Context context) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager()
                .resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return (resolveInfo != null && resolveInfo.activityInfo != null)
                ? resolveInfo.activityInfo.packageName : null;
    }
}
