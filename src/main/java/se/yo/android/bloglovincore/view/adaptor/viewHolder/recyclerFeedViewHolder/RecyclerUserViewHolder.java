package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.view.uiComponents.followButton.listener.FollowUserBtnOnTouchListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.UserOnClickListener;

public class RecyclerUserViewHolder extends RecyclerFeedObjectViewHolder {

    public final View rootView;
    public final Button btnFollow;
    public final ImageView ivIcon;
    public final TextView tvTitle;

    public RecyclerUserViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        // rootView holds the same view as itemView.
        this.rootView = v;
        this.tvTitle = (TextView) v.findViewById(2131755204);
        this.ivIcon = (ImageView) v.findViewById(2131755430);
        this.btnFollow = (Button) v.findViewById(2131755431);
        // A row tap opens the user, while the follow button uses its own touch listener. Both get
        // the same splunkMeta map.
        v.setOnClickListener(new UserOnClickListener(splunkMeta));
        this.btnFollow.setOnTouchListener(new FollowUserBtnOnTouchListener(splunkMeta));
    }
}
