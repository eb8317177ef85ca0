/*
 * Static helpers for screen-based sizes, dp and pixel conversion, theme and view utilities, and
 * opening a URL. Width and height come from BloglovinHardwareInfo. The web-client margin and
 * content width fall back to 320 px when the reported width is 0.
 */
package se.yo.android.bloglovincore.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;

public class UIHelper {
    public static int getWebClientMargin () {
        // The margin is 1.56 percent per side: 16 px on a 1080 px wide screen, and 4 px with the
        // 320 fallback, since the cast truncates.
        return getWebClientMargin(1.56f);
    }

    public static int getWebClientMargin (float percentage) {
        int screenWidth = BloglovinHardwareInfo.getWidth();
        if (screenWidth == 0) {
            screenWidth = 320;
        }
        return (int)(screenWidth * percentage / 100);
    }

    public static int getWebClientContainWidth () {
        int screenWidth = BloglovinHardwareInfo.getWidth();
        if (screenWidth == 0) {
            screenWidth = 320;
        }
        // Subtracts the margin on each side, e.g. 1080 − 2 × 16 = 1048.
        return screenWidth - 2 * getWebClientMargin();
    }

    public static float adjustWebVideoViewRatio () {
        // Densities not listed below keep this default of 3.
        float webViewRatio = 3;
        switch(BloglovinHardwareInfo.getDisplayMetrics()) {
            case DisplayMetrics.DENSITY_LOW :
                webViewRatio = 1;
                break;
            case DisplayMetrics.DENSITY_MEDIUM :
                webViewRatio = 1.75f;
                break;
            case DisplayMetrics.DENSITY_HIGH :
                webViewRatio = 1.75f;
                break;
            case DisplayMetrics.DENSITY_XHIGH :
                webViewRatio = 3;
                break;
            case DisplayMetrics.DENSITY_XXHIGH :
                webViewRatio = 4;
                break;
            case DisplayMetrics.DENSITY_560 :
                webViewRatio = 4;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH :
                webViewRatio = 4;
                break;
            default:
                break;
        }

        return webViewRatio;
    }

    /*
        return the width according to the percentage of the parameter.
        Usually use to calculate device screen related width.
    */
    public static int getWidthInPercent(int percentage) {
        if (percentage > 100 || percentage < 0) {
            return 0;
        } else {
            // Multiplies before dividing so that integer division loses less, e.g. 1080 × 33 / 100
            // = 356.
            return BloglovinHardwareInfo.getWidth() * percentage / 100;
        }
    }

    /*
        return the height according to the percentage of the parameter.
        Usually use to calculate device screen related height.
    */
    public static int getHeightInPercent(int percentage) {
        if (percentage > 100 || percentage < 0) {
            return 0;
        } else {
            return BloglovinHardwareInfo.getHeight() * percentage / 100;
        }
    }

    //convert dp to devices related pixel number.
    public static int dpsToPixel(int number, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // applyDimension multiplies by the density and the cast truncates, e.g. 3 dp at density
        // 2.625 is 7.875, returned as 7.
        float fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, number, metrics);
        return (int) fpixels;
    }

    public static int pixelToDps(int number, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Also truncates, e.g. 100 px at density 2.625 is 38.09, returned as 38.
        float fpixels = number / metrics.density;
        return (int) fpixels;
    }


    public static int getToolbarHeight(Context con) {
        int topMargin;
        final TypedArray styledAttributes = con.getTheme().obtainStyledAttributes(
                new int[]{R.attr.actionBarSize});
        // Yields 0 when the theme does not define the attribute; recycle hands the array back, so
        // it must come after the read.
        topMargin = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

        return topMargin;
    }

    /**
     * TargetApi only silences lint; View.setAlpha still needs API 11 at run time.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setAlpha (View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void openURL(String url, Context con) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));

        // Throws ActivityNotFoundException when no app can handle the URI.
        con.startActivity(i);
    }

    //Try to extract activity from context, if fail return null.
    @Deprecated
    public static Activity getActivityFromContext(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Unwraps nested ContextWrapper layers until it finds an Activity; a chain that ends
            // in a context that is neither gives null.
            return getActivityFromContext(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    public static void setVisibility(@Nullable final View view, int visibility) {
        // Skips the call when the view already has the requested visibility.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
