/*
 * Tablet spacing that applies only horizontal padding, sized as a percentage of screen width, and
 * drops all offsets for view type 6.
 */
package se.yo.android.bloglovincore.view.uiComponents.recyclerView.decorators;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;

public class TabletItemDecoration extends SpacesItemDecoration {

    public TabletItemDecoration(int padding, int cellPerRow) {
        super(0, 0, padding, padding, cellPerRow);
    }

    public static TabletItemDecoration build(Context context, int cellPerRow){

        // Multiplying before dividing by 100 keeps integer precision. For example, a width of 1200
        // and a resource value of 5 give a padding of 60.
        int padding = BloglovinHardwareInfo.getWidth()  * context.getResources().getInteger(R.integer.tablet_decor_padding) / 100;

        return new TabletItemDecoration(padding, cellPerRow);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A negative adapter position leaves outRect as it was passed in. Top and bottom are never
        // set in this override.
        if(position >= 0){
            int viewType =  parent.getAdapter().getItemViewType(position);
            // View type 6 is laid out without any spacing
            if(viewType == 6){
                outRect.setEmpty();
            }else{
                outRect.left = left;
                outRect.right = right;
            }
        }
    }

}
