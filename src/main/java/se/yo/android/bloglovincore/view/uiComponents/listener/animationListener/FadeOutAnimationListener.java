package se.yo.android.bloglovincore.view.uiComponents.listener.animationListener;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Listen to fade out animation state, hide view when fade out animation end
 */
public class FadeOutAnimationListener implements Animation.AnimationListener {

    /**
     * Held weakly; if the view was collected before the animation ends, nothing is hidden.
     */
    private final WeakReference<View> weakReference;

    public FadeOutAnimationListener(View view) {
        this.weakReference = new WeakReference<>(view);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = weakReference.get();
        if (view == null)
            return;

        // GONE rather than INVISIBLE, so the view also gives up its layout space once faded out.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do Nothing
    }
}
