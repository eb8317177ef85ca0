/*
 * Shared base for three sidebar row holders, adding nothing to RecyclerView.ViewHolder so an
 * adapter can treat those rows as one type.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.sidebarViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseSidebarViewHolder extends RecyclerView.ViewHolder {


    public BaseSidebarViewHolder(View itemView) {
        super(itemView);
    }

}
