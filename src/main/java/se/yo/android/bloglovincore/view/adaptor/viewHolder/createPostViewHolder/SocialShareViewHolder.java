/*
 * Recycler row holder for one social share option in post creation, caching its title, icon and
 * on/off switch once at creation. The casts assume the views with these ids have these types, or a
 * ClassCastException is thrown.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.createPostViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;

public class SocialShareViewHolder extends RecyclerView.ViewHolder {
    public final TextView tv;
    public final ImageView iv;
    public final Switch tb;

    public SocialShareViewHolder(View itemView) {
        super(itemView);
        tv = (TextView) itemView.findViewById(R.id.tv_title);
        iv = (ImageView) itemView.findViewById(R.id.iv_item);
        tb = (Switch) itemView.findViewById(R.id.switch_item);
    }
}
