/*
 * Staggered grid layout manager whose smooth scroll runs at a fixed speed instead of the default
 * scroller's speed. Each call builds a new scroller for the target position and starts it.
 */
package se.yo.android.bloglovincore.view.uiComponents.recyclerView.layoutManager;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class BLVSnaggerLayoutManager extends StaggeredGridLayoutManager {
    public BLVSnaggerLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BLVSnaggerLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    public final float MILLISECONDS_PER_INCH = 10000f;
                    public final float factor = 8;
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Returns milliseconds per pixel: 10000 divided by densityDpi. At 480 dpi,
                        // each pixel takes about 20.8 ms, so the scroll speed per inch is the same
                        // on any density.
                        float inch = displayMetrics.densityDpi;
                        return MILLISECONDS_PER_INCH/inch;
                    }
                };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
