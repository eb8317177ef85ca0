/*
 * Holds a user cell's title, icon and follow button, and keeps the root as rootView, the same
 * object as itemView. The root and the button get listeners built from the splunkMeta map: a
 * UserOnClickListener for taps on the cell and a FollowUserBtnOnTouchListener on the button.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.view.uiComponents.followButton.listener.FollowUserBtnOnTouchListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.UserOnClickListener;
import se.yo.android.bloglovincore.R;

public class RecyclerUserViewHolder extends RecyclerFeedObjectViewHolder {

    public final View rootView;
    public final Button btnFollow;
    public final ImageView ivIcon;
    public final TextView tvTitle;

    public RecyclerUserViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        this.rootView = v;
        this.tvTitle = (TextView) v.findViewById(R.id.tv_blog_name);
        this.ivIcon = (ImageView) v.findViewById(R.id.iv_follower_icon);
        this.btnFollow = (Button) v.findViewById(R.id.btn_follower_follow);
        v.setOnClickListener(new UserOnClickListener(splunkMeta));
        // btnFollow must exist in the layout, or this line throws NullPointerException.
        this.btnFollow.setOnTouchListener(new FollowUserBtnOnTouchListener(splunkMeta));
    }
}
