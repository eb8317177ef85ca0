/*
 * Tints an ImageView button blue while its formatting option is active and clears the tint when it
 * is inactive; other view types are ignored.
 */
package se.yo.android.bloglovincore.view.uiComponents.formatListener;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import se.yo.android.bloglovincore.view.Activatable;
import se.yo.android.bloglovincore.R;

public class FormattingButtonOnActivateListener implements Activatable.ActivateOnChangeListener {
    @Override
    public void onActivateChange(View view, boolean activate) {
        if (view instanceof ImageView) {
            Context context = view.getContext();
            // SRC_ATOP colours only the icon's opaque pixels, keeping its shape, and passing null
            // removes the filter entirely.
            if (activate) {
                ((ImageView) view).setColorFilter(ContextCompat.getColor(context,R.color.blue), PorterDuff.Mode.SRC_ATOP);
            } else {
                ((ImageView) view).setColorFilter(null);
            }

        }
    }
}
