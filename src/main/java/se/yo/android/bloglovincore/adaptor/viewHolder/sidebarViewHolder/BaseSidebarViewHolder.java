/*
 * Gives every sidebar row one common holder type, adding nothing to RecyclerView.ViewHolder, so
 * sidebar code can treat the rows alike.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.sidebarViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseSidebarViewHolder extends RecyclerView.ViewHolder {
    public BaseSidebarViewHolder(View itemView) {
        super(itemView);
    }
}
