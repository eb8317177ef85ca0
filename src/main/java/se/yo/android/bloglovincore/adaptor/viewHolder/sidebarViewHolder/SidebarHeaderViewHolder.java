/*
 * Holds the sidebar profile header, with its picture, name, description and an edit label. Only
 * the edit label gets a click listener, an EditProfileOnClickListener.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.sidebarViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.listener.EditProfileOnClickListener;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.sidebarViewHolder.BaseSidebarViewHolder;

public class SidebarHeaderViewHolder extends BaseSidebarViewHolder {
    public final ImageView ivIcon;
    public final TextView tvName;
    public final TextView tvDescription;
    public final TextView tvEdit;

    public SidebarHeaderViewHolder(View itemView) {
        super(itemView);
        this.tvDescription = (TextView) itemView.findViewById(R.id.tvProfileDescription);
        this.tvName = (TextView) itemView.findViewById(R.id.tv_profile_name);
        this.tvEdit = (TextView) itemView.findViewById(R.id.tv_profile_edit);
        this.ivIcon = (ImageView) itemView.findViewById(R.id.iv_profile);

        // If the layout lacks R.id.tv_profile_edit, findViewById returns null and this call throws
        // a NullPointerException.
        tvEdit.setOnClickListener(new EditProfileOnClickListener());
    }
}
