package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the optional header views an item layout may carry. Any field is null when the layout
 * lacks that id.
 */
public class InclusionViewHolder {
    public final View root;
    public final TextView tvInclusion;
    public final ImageView ivInclusion;
    public final View inclusionSeparator;

    public InclusionViewHolder(View v){
        root = v.findViewById(2131755240);
        tvInclusion = (TextView) v.findViewById(2131755242);
        ivInclusion = (ImageView) v.findViewById(2131755241);
        inclusionSeparator =  v.findViewById(2131755243);
    }
}
