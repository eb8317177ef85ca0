/*
 * Looks up the inclusion row's container, label, avatar image and separator inside a given item
 * view once, so callers reach them through final fields instead of repeated findViewById searches.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import se.yo.android.bloglovincore.R;

public class InclusionViewHolder {
    public final View root;
    public final TextView tvInclusion;
    public final ImageView ivInclusion;
    public final View inclusionSeparator;

    /**
     * Each lookup searches the whole subtree of v, and an id missing from the layout leaves its
     * field null.
     */
    public InclusionViewHolder(View v){
        root = v.findViewById(R.id.feed_item_rl_inclusion);
        tvInclusion = (TextView) v.findViewById(R.id.feed_item_inclusion);
        ivInclusion = (ImageView) v.findViewById(R.id.iv_inclusion_avatar);
        inclusionSeparator =  v.findViewById(R.id.inclusion_separator);
    }
}
