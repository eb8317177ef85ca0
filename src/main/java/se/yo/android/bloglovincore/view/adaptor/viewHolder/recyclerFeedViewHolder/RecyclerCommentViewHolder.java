package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.view.uiComponents.listener.UserOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.commentListener.CommentOnLongClickListener;

public class RecyclerCommentViewHolder extends RecyclerFeedObjectViewHolder {
    public final ImageView ivAvatar;
    public final TextView tvAge;
    public final TextView tvBody;
    public final TextView tvName;

    public RecyclerCommentViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        tvBody = (TextView) v.findViewById(2131755233);
        tvName = (TextView) v.findViewById(2131755217);
        ivAvatar = (ImageView) v.findViewById(2131755218);
        tvAge = (TextView) v.findViewById(2131755232);
        // A long press anywhere on the row goes to the comment listener.
        itemView.setOnLongClickListener(new CommentOnLongClickListener());
        // One listener instance is shared, so tapping either the name or the avatar opens the same
        // user.
        final UserOnClickListener listener = new UserOnClickListener(splunkMeta);
        tvName.setOnClickListener(listener);
        ivAvatar.setOnClickListener(listener);
    }
}
