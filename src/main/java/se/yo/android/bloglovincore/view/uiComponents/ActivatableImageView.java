/*
 * An image view that tells one optional listener about every change of its activated state.
 */
package se.yo.android.bloglovincore.view.uiComponents;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import se.yo.android.bloglovincore.view.Activatable;

public class ActivatableImageView extends AppCompatImageView implements Activatable {

    /**
     * Holds at most one listener; setting a new one replaces the old, and null turns reporting
     * off.
     */
    Activatable.ActivateOnChangeListener listener;

    public ActivatableImageView(Context context) {
        super(context);
    }

    public ActivatableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivatableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setActivated(boolean activated) {
        // The state is applied before the listener runs, so isActivated already returns the new
        // value inside the callback; the callback fires on every call, even when the value is
        // unchanged.
        super.setActivated(activated);
        if (listener != null) {
            listener.onActivateChange(this, activated);
        }

    }

    @Override
    public void setActivateOnChangeListener(Activatable.ActivateOnChangeListener listener) {
        this.listener = listener;
    }
}
