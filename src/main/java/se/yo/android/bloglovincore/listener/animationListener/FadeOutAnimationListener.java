package se.yo.android.bloglovincore.listener.animationListener;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * The animation listener that fades out an object to view = GONE when the animation ends.
 */

// TODO Clean up
public class FadeOutAnimationListener implements Animation.AnimationListener {
    private final WeakReference<View> weakReference;

    /**
     * Held weakly so the animation does not keep the view alive. A collected view is skipped.
     */
    public FadeOutAnimationListener(View target) {
        weakReference = new WeakReference<>(target);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = weakReference.get();
        if (view != null) {
            // GONE rather than INVISIBLE, so the view also stops taking layout space.
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
