/*
 * Sidebar menu row holding a title, an unread counter and an icon.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.sidebarViewHolder;

import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SidebarItemViewHolder extends BaseSidebarViewHolder {

    public final TextView tvTitle;
    public final TextView tvUnReadCounter;
    public final ImageView ivIcon;


    public SidebarItemViewHolder(View itemView) {
        super(itemView);
        // The ids come from three R classes: the title from the imported design-library R, the
        // counter from the app's R and the icon from the bottombar R. Each lookup returns null if
        // the row layout lacks that id.
        tvTitle = (TextView) itemView.findViewById(R.id.title);
        tvUnReadCounter = (TextView) itemView.findViewById(se.yo.android.bloglovincore.R.id.tv_unread_counter);
        ivIcon = (ImageView) itemView.findViewById(com.roughike.bottombar.R.id.icon);

    }


}
