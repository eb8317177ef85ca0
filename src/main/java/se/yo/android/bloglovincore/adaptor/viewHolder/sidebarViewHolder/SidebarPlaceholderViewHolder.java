/*
 * Holds a sidebar placeholder row's title view; unlike the other sidebar holders, its field is not
 * final and can be reassigned after construction.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.sidebarViewHolder;

import android.view.View;
import android.widget.TextView;

import se.yo.android.bloglovin.R;

public class SidebarPlaceholderViewHolder extends BaseSidebarViewHolder {
    public TextView tvTitle;

    public SidebarPlaceholderViewHolder(View itemView) {
        super(itemView);
        this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
