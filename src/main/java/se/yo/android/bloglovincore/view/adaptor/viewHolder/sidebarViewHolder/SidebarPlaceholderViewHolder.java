/*
 * Placeholder sidebar row holding only a title view. Unlike the other sidebar holders, its field
 * is not final, so it can be reassigned after construction.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.sidebarViewHolder;

import android.view.View;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;

public class SidebarPlaceholderViewHolder extends BaseSidebarViewHolder {

    public TextView tvTitle;

    public SidebarPlaceholderViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_sidebar_title);
    }
}
