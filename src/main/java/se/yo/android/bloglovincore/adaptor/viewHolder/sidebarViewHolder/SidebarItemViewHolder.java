/*
 * Holds a sidebar menu item's title, icon and unread counter views.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.sidebarViewHolder;

import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SidebarItemViewHolder extends BaseSidebarViewHolder {
    public final TextView tvTitle;
    public final ImageView ivIcon;
    public final TextView tvUnReadCounter;

    public SidebarItemViewHolder(View itemView) {
        super(itemView);
        // The title id comes from the design support library's R, whose import shadows the app's
        // R, so the counter and icon use fully qualified app ids; the item layout must carry both
        // kinds of id.
        this.tvTitle = (TextView) itemView.findViewById(R.id.title);
        this.tvUnReadCounter = (TextView) itemView.findViewById(se.yo.android.bloglovin.R.id.tv_unread_count);
        this.ivIcon = (ImageView) itemView.findViewById(se.yo.android.bloglovin.R.id.icon);
    }
}
