/*
 * Holds a row showing that a user saved a story to a collection, with a title, the user's icon and
 * the collection image. A tap on the row and a tap on the user icon go to different listeners,
 * which share one metadata map.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.listener.OpenCollectionOnClickListener;
import se.yo.android.bloglovincore.listener.UserOnClickListener;

public class RecyclerUserSavesToCollectionViewHolder extends RecyclerFeedObjectViewHolder {
    public final TextView tvTitle;
    public final ImageView ivUserIcon;
    public final ImageView ivCollectionIcon;

    public RecyclerUserSavesToCollectionViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        tvTitle = (TextView) v.findViewById(R.id.tv_name);
        // The layout must contain R.id.iv_follower_icon, or findViewById returns null and the
        // setOnClickListener call on ivUserIcon throws a NullPointerException.
        ivUserIcon = (ImageView) v.findViewById(R.id.iv_follower_icon);
        ivCollectionIcon = (ImageView) v.findViewById(R.id.iv_image);

        //on this screen could open
        //an individual collection
        v.setOnClickListener(new OpenCollectionOnClickListener(splunkMeta));
        //as well as an user who save this story
        ivUserIcon.setOnClickListener(new UserOnClickListener(splunkMeta));
    }
}
