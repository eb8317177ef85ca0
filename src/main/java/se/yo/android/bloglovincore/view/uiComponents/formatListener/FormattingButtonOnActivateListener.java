package se.yo.android.bloglovincore.view.uiComponents.formatListener;

import android.view.View;
import android.widget.ImageView;

import se.yo.android.bloglovincore.view.Activatable;

/**
 * Leaves an active ImageView's look to its drawable, whose state_activated colour shows the state:
 * a tint would cover the word on the button. Clears any tint, and other view types are left
 * untouched.
 */
public class FormattingButtonOnActivateListener implements Activatable.ActivateOnChangeListener {
    @Override
    public void onActivateChange(View view, boolean activate) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(null);
        }
    }
}
