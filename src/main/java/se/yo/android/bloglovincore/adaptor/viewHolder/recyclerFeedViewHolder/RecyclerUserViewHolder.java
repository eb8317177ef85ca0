/*
 * Binds a user row in the feed with a name, an icon and a follow button, and also exposes the root
 * view.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.listener.UserOnClickListener;
import se.yo.android.bloglovincore.ui.followButton.listener.FollowUserBtnOnTouchListener;

public class RecyclerUserViewHolder extends RecyclerFeedObjectViewHolder {

    public final TextView tvTitle;
    public final Button btnFollow;
    public final ImageView ivIcon;
    public final View rootView;

    public RecyclerUserViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        rootView = v;
        tvTitle = (TextView) v.findViewById(R.id.tv_blog_name);
        ivIcon = (ImageView) v.findViewById(R.id.iv_follower_icon);
        btnFollow = (Button) v.findViewById(R.id.btn_follower_follow);

        // Both listeners are built from the same splunkMeta; the row reacts to clicks and the
        // follow button reacts to touches.
        v.setOnClickListener(new UserOnClickListener(splunkMeta));
        btnFollow.setOnTouchListener(new FollowUserBtnOnTouchListener(splunkMeta));
    }
}
