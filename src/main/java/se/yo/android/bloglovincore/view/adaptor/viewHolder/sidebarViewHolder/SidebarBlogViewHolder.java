/*
 * Sidebar row for a blog that caches the title and unread-counter views from the row layout, so
 * the adapter can set them on each bind without searching again.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.sidebarViewHolder;

import android.view.View;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;

public class SidebarBlogViewHolder extends BaseSidebarViewHolder {
    public final TextView tvTitle;
    public final TextView tvUnReadCounter;


    public SidebarBlogViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_sidebar_title);
        tvUnReadCounter = (TextView) itemView.findViewById(R.id.tv_unread_counter);
    }


}
