package se.yo.android.bloglovincore.utility;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Questions about apps installed on the device.
 */
public class AppPackageHelper {

    /**
     * True when an app with exactly this package name, e.g. "com.pinterest", is installed.
     */
    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
