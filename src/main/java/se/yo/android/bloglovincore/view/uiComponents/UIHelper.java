/*
 * Static view helpers: a margin taken as a percentage of the device width, dp-to-pixel conversion,
 * opening a URL through a view intent, finding the Activity behind a Context, a visibility setter
 * that skips unchanged values, and the status bar height.
 */
package se.yo.android.bloglovincore.view.uiComponents;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;

public class UIHelper {
    public static int getWebClientMargin() {
        // Uses 1.56 percent of the width; for example, 1080px gives (int)(1684.8 / 100) = 16.
        return getWebClientMargin(1.56f);
    }

    public static int getWebClientMargin(float percentage) {
        int width = BloglovinHardwareInfo.getWidth();
        // A width of 0 is treated as 320, which gives 4 at the default 1.56 percent.
        width = (width == 0) ? 320 : width;
        return (int) ((width * percentage) / 100);
    }

    @Deprecated
    public static int dpsToPixel(int dps, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, context.getResources().getDisplayMetrics());
    }

    public static void openURL(String uriString, Context context){
        // startActivity throws ActivityNotFoundException when no installed app handles the view
        // intent.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
        context.startActivity(i);
    }

    /**
     * Given a Context, recursively finds the Activity it contains.
     * Hiya Context! Are you displayed within an Activity?
     */
    public static Activity getActivityFromContext(Context context){
        // Unwraps ContextWrapper layers through getBaseContext until an Activity appears. It
        // returns null for a null context or when the chain ends without an Activity.
        if(context == null){
            return null;
        }else if(context instanceof Activity){
            return (Activity) context;
        }else if(context instanceof ContextWrapper){
            return getActivityFromContext(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * Sets the visibility of a view if new visibility does not match with the existing on
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int statusBarHeight = 0;

        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent. The fallback uses 24dp from API 23 onward and 25dp before, rounded
        // up; for example, 24dp at density 2.625 gives 63px.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        } else { // No luck, let's make an approximation and return that instead
            int statusBarHeightInDp = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 24 : 25);
            float density = resources.getDisplayMetrics().density;
            statusBarHeight = (int) Math.ceil(statusBarHeightInDp * density);
        }

        return statusBarHeight;
    }
}
