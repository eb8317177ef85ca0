/*
 * Static holder for device facts that init fills from a context: default display size in pixels,
 * density DPI and a tablet flag from resources. networkState is a public field written by callers.
 * getDeviceDensityDpi instead reads the density live through Api.context.
 */
package se.yo.android.bloglovincore.singleton;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.utility.image.BloglovinCDNImageScaleHelper;

public class BloglovinHardwareInfo {

    public static String networkState;

    private static int height;

    private static int width;

    private static int displayMetrics;

    private static boolean isTablet = false;

    public static void setDisplayMetrics(int displayMetrics) {
        BloglovinHardwareInfo.displayMetrics = displayMetrics;
    }

    public static void setHeight(int height) {
        BloglovinHardwareInfo.height = height;
    }

    public static int getWidth() {
        return width;
    }

    public static void setWidth(int width) {
        BloglovinHardwareInfo.width = width;
    }

    public static int getSdkBuildNumber() {
        return Build.VERSION.SDK_INT;
    }

    public static void init(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // Size of the default display when init runs, so it reflects the orientation the device
        // was in at that moment.
        setHeight(d.getHeight());
        setWidth(d.getWidth());
        d.getMetrics(metrics);
        setDisplayMetrics(metrics.densityDpi);
        // A resource boolean, so resource qualifiers on isSevenInchTablet decide the value.
        isTablet = context.getResources().getBoolean(R.bool.isSevenInchTablet);
        BloglovinCDNImageScaleHelper.init();
    }

    public static int getDeviceDensityDpi() {
        // Requires Api.context to be set, which BloglovinApplication.onCreate does before calling
        // init.
        return Api.context.getResources().getDisplayMetrics().densityDpi;
    }

    public static boolean isTablet() {
        return isTablet;
    }

}
