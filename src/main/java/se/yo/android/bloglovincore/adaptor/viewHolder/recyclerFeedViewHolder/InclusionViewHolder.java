/*
 * Looks up the inclusion area of a feed row: its container, text, avatar image and separator. Each
 * field holds whatever findViewById returns, so it is null when the row's layout lacks that id.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import se.yo.android.bloglovin.R;

public class InclusionViewHolder {

    public final View root;
    public final TextView tvInclusion;
    public final ImageView ivInclusion;
    public final View inclusionSeparator;

    public InclusionViewHolder(View v) {
        this.root = v.findViewById(R.id.feed_item_rl_inclusion);
        this.tvInclusion = (TextView) v.findViewById(R.id.feed_item_inclusion);
        this.ivInclusion = (ImageView) v.findViewById(R.id.iv_inclusion_avatar);
        this.inclusionSeparator = v.findViewById(R.id.inclusion_separator);
    }
}
