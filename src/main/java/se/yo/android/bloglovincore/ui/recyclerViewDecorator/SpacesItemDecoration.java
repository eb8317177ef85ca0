/*
 * RecyclerView decoration that gives every item fixed left, right and bottom offsets. The top
 * offset is given only to items in the first row, so rows are separated by the bottom offset
 * alone. The row width is set by cellPerRow.
 */
package se.yo.android.bloglovincore.ui.recyclerViewDecorator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    protected final int top;
    protected final int bottom;
    protected final int left;
    protected final int right;
    /**
     * Count of items in the first row, which means adapter positions 0 to cellPerRow - 1.
     */
    protected final int cellPerRow;

    public SpacesItemDecoration(int top,int bottom,int left, int right, int cellPerRow) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.cellPerRow = cellPerRow;
    }

    /**
     * Shorthand constructor: vertical padding is used for top and bottom, horizontal padding for
     * left and right.
     */
    public SpacesItemDecoration(int verticalPadding, int horizontalPadding, int cellPerRow) {
        this(verticalPadding, verticalPadding,horizontalPadding,horizontalPadding,cellPerRow);
    }

    /**
     * Gives all four sides the same padding.
     */
    public SpacesItemDecoration(int allPadding, int cellPerRow) {
        this(allPadding,allPadding,cellPerRow);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;

        // Only first-row items get a top offset. For example, with cellPerRow 3, positions 0, 1
        // and 2 get top, and position 3 gets 0, so spacing is not doubled between rows.
        if (parent.getChildLayoutPosition(view) < cellPerRow) {
            outRect.top = top;
        } else {
            outRect.top = 0;
        }
    }
}
