/*
 * Holds the sidebar header's name text and header icon, each looked up once by id. It extends
 * RecyclerView.ViewHolder directly, so it is not a BaseSidebarViewHolder like the other sidebar
 * holders.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.sidebarViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;

public class MyHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView tvName;
    public final ImageView ivIcon;

    public MyHeaderViewHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_header_icon);

    }
}
