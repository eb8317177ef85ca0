/*
 * Fades a view in, holding it through a weak reference so that callbacks do nothing once the view
 * has been collected.
 */
package se.yo.android.bloglovincore.listener.animationListener;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * The animiation listener that fades in an object
 */

// TODO Clean up
public class FadeInAnimationListener implements Animation.AnimationListener {
    private final WeakReference<View> weakReference;

    public FadeInAnimationListener(View target) {
        weakReference = new WeakReference<>(target);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        View view = weakReference.get();
        if (view != null) {
            // The alpha is set to 0 before the view is made visible, so it never shows at its old
            // opacity before the animation draws.
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = weakReference.get();
        if (view != null) {
            // The fade finishes at 0.45 alpha, so the view stays semi-transparent.
            view.setAlpha(0.45f);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
