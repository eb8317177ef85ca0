/*
 * Holds a row's blog name and unread count; it extends RecyclerView.ViewHolder directly, so it has
 * no inclusion row and attaches no listeners.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import se.yo.android.bloglovincore.R;

public class RecyclerSideBlogViewHolder extends RecyclerView.ViewHolder {
    public final TextView tvBlogName;
    public final TextView tvUnreadCount;

    public RecyclerSideBlogViewHolder(View v) {
        super(v);
        this.tvBlogName = (TextView) v.findViewById(R.id.tv_title);
        this.tvUnreadCount = (TextView) v.findViewById(R.id.tv_unread_count);
    }
}
