/*
 * Binds a feed row showing a user saving to a collection, with a title, a user icon and a
 * collection icon found by id in the row layout. Both listeners get the same meta map. A tap on
 * the row opens the collection. A tap on the user icon goes to the user listener instead, because
 * Android hands the click to the clickable child rather than the row.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.listener.OpenCollectionOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.UserOnClickListener;

public class RecyclerUserSavesToCollectionViewHolder extends RecyclerFeedObjectViewHolder {
    public final TextView tvTitle;
    public final ImageView ivUserIcon;
    public final ImageView ivCollectionIcon;


    public RecyclerUserSavesToCollectionViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        ivUserIcon = (ImageView) v.findViewById(R.id.iv_user_icon);
        ivCollectionIcon = (ImageView) v.findViewById(R.id.iv_icon);
        v.setOnClickListener(new OpenCollectionOnClickListener(splunkMeta));
        ivUserIcon.setOnClickListener(new UserOnClickListener(splunkMeta));
    }

}
