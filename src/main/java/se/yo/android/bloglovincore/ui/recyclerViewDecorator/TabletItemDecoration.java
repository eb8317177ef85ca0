/*
 * Tablet variant of the spacing decoration. It only adds equal left and right margins, and build
 * sizes them as a percentage of the screen width. One item view type gets no offsets at all.
 */
package se.yo.android.bloglovincore.ui.recyclerViewDecorator;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;

public class TabletItemDecoration extends SpacesItemDecoration {

    /**
     * The same value is used for left and right margins. Top and bottom are fixed at 0.
     */
    public TabletItemDecoration(int left, int cellPerRow) {
        super(0,0,left,left,cellPerRow);
    }

    public static TabletItemDecoration build(Context context, int numCol){
        // Integer math that multiplies before dividing, so the result is rounded down. For
        // example, width 1080 and percentage 5 give 1080 * 5 / 100 = 54 px.
        int pixel = BloglovinHardwareInfo.getWidth() * context.getResources().getInteger(R.integer
                .feed_padding_percentage) / 100 ;
        TabletItemDecoration item = new TabletItemDecoration(pixel, numCol);
        return item;
    }

    /**
     * This override replaces the parent logic completely. It does not call super, so the first-row
     * top offset is not applied. It sets only left and right, so outRect top and bottom are not
     * written here.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){

        int position = parent.getChildAdapterPosition(view);

        // getChildAdapterPosition returns NO_POSITION when the adapter position cannot be
        // resolved. In that case the view type is read from the view's own holder instead of the
        // adapter.
        int itemViewType = position == RecyclerView.NO_POSITION
                ? parent.getChildViewHolder(view).getItemViewType()
                : parent.getAdapter().getItemViewType(position);

        // view type 6 gets no spacing at all
        if (itemViewType == 6) {
            // All four offsets become 0, so this view type sits flush with the list edges.
            outRect.setEmpty();
        } else {
            outRect.left = left;
            outRect.right = right;
        }
    }
}
