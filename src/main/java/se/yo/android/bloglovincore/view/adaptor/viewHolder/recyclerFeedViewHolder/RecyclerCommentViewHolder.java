/*
 * Holds a comment row's avatar, name, body and age views. A long press anywhere on the row goes to
 * a CommentOnLongClickListener, while taps on the name and the avatar share one
 * UserOnClickListener built from the splunkMeta map.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.view.uiComponents.listener.UserOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.commentListener.CommentOnLongClickListener;
import se.yo.android.bloglovincore.R;

public class RecyclerCommentViewHolder extends RecyclerFeedObjectViewHolder {
    public final ImageView ivAvatar;
    public final TextView tvAge;
    public final TextView tvBody;
    public final TextView tvName;

    public RecyclerCommentViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        tvBody = (TextView) v.findViewById(R.id.tv_body);
        tvName = (TextView) v.findViewById(R.id.tv_name);
        ivAvatar = (ImageView) v.findViewById(R.id.iv_image);
        tvAge = (TextView) v.findViewById(R.id.tv_age);
        // itemView is the same view as v, since the RecyclerView.ViewHolder constructor stores it.
        itemView.setOnLongClickListener(new CommentOnLongClickListener());
        // One instance serves both views, so a tap on either lands in the same handler.
        final UserOnClickListener listener = new UserOnClickListener(splunkMeta);
        tvName.setOnClickListener(listener);
        ivAvatar.setOnClickListener(listener);
    }
}
