/*
 * Fades a view in while keeping only a weak reference to it, so the listener does not hold the
 * view alive after its screen is gone. At the start it makes the view visible with alpha 0. At the
 * end it sets alpha to 0.45, so the view stays partly see-through rather than fully opaque. Each
 * callback does nothing once the view has been collected.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener.animationListener;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Listen to before fade in animation and end fade in animation.
 */
public class FadeInAnimationListener implements Animation.AnimationListener {

    private final WeakReference<View> weakReference;

    public FadeInAnimationListener(View view) {
        this.weakReference = new WeakReference<>(view);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        View view = weakReference.get();
        if (view == null)
            return;

        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = weakReference.get();
        if (view == null) {
            return;
        }

        view.setAlpha(0.45f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
