/*
 * Holds a sidebar blog row's title and unread counter views, looked up once when the holder is
 * created so that each later bind reuses them.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.sidebarViewHolder;

import android.view.View;
import android.widget.TextView;

import se.yo.android.bloglovin.R;

public class SidebarBlogViewHolder extends BaseSidebarViewHolder {
    public final TextView tvTitle;
    public final TextView tvUnReadCounter;

    public SidebarBlogViewHolder(View itemView) {
        super(itemView);
        this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        this.tvUnReadCounter = (TextView) itemView.findViewById(R.id.tv_unread_count);
    }
}
