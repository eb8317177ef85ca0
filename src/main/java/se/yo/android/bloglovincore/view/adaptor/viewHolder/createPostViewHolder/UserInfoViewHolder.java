/*
 * Recycler row holder showing the posting user's avatar and name in post creation.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.createPostViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;

public class UserInfoViewHolder extends RecyclerView.ViewHolder {
    public final ImageView ivAvatar;
    public final TextView tvName;

    public UserInfoViewHolder(View itemView) {
        super(itemView);
        ivAvatar = (ImageView) itemView.findViewById(R.id.iv_item);
        tvName = (TextView) itemView.findViewById(R.id.tv);
        // The layout's second text line is hidden once at creation, so binds need not touch it,
        // and nothing here shows it again.
        UIHelper.setVisibility(itemView.findViewById(R.id.tv2), View.GONE);
    }
}
