/*
 * Lets a view accept one listener that is told which view changed and whether it is now activated.
 */
package se.yo.android.bloglovincore.view;

import android.view.View;

public interface Activatable {
    public abstract void setActivateOnChangeListener(ActivateOnChangeListener activateOnChangeListener);

    public interface ActivateOnChangeListener {
        public void onActivateChange(View v, boolean isActivated);
    }
}
