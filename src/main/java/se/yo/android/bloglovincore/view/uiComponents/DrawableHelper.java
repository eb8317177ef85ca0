/*
 * Sets a drawable resource as a view's background, choosing the setter by the SDK level that
 * BloglovinHardwareInfo reports; a null view, or a view with no context, is left unchanged.
 */
package se.yo.android.bloglovincore.view.uiComponents;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;

public class DrawableHelper {
    public static void setDrawable(View view, int resDrawable) {
        int sdk = BloglovinHardwareInfo.getSdkBuildNumber();
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                // setBackground is available only from API 16.
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackgroundDrawable(ContextCompat.getDrawable(context, resDrawable));
                } else {
                    view.setBackground(ContextCompat.getDrawable(context, resDrawable));
                }
            }
        }
    }

}
