/*
 * Holds the name and unread-count views of a blog row in a side list; it extends
 * RecyclerView.ViewHolder directly, so it has no inclusion area and sets no listeners.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import se.yo.android.bloglovin.R;

public class RecyclerSideBlogViewHolder extends RecyclerView.ViewHolder {

    public final TextView tvBlogName;
    public final TextView tvUnreadCount;

    public RecyclerSideBlogViewHolder(View v) {
        super(v);
        tvBlogName = (TextView) v.findViewById(R.id.tv_title);
        tvUnreadCount = (TextView) v.findViewById(R.id.tv_unread_count);
    }
}
