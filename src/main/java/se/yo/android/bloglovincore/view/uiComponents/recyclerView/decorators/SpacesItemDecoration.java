/*
 * Gives every RecyclerView item fixed left, right and bottom offsets, and a top offset only for
 * items in the first row. Adjacent rows therefore share one bottom gap instead of doubling it. The
 * shorter constructors spread one or two values over all four sides.
 */
package se.yo.android.bloglovincore.view.uiComponents.recyclerView.decorators;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    protected final int top;
    protected final int bottom;
    protected final int left;
    protected final int right;
    /**
     * Number of items per row. Layout positions below this count get the top offset: with 3,
     * positions 0–2 get it and positions 3 onward get 0.
     */
    protected final int cellPerRow;

    public SpacesItemDecoration(int top, int bottom, int left, int right, int cellPerRow) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.cellPerRow = cellPerRow;
    }

    public SpacesItemDecoration(int topAndBottom, int leftAndRight, int cellPerRow){
        this(topAndBottom, topAndBottom, leftAndRight, leftAndRight, cellPerRow);
    }

    public SpacesItemDecoration(int padding, int cellPerRow){
        this(padding, padding, cellPerRow);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;

        // Add top margin only for the first row to avoid double space between items
        if (parent.getChildLayoutPosition(view) < cellPerRow)
            outRect.top = top;
        else
            outRect.top = 0;
    }
}
