/*
 * Groups a text view, a separator view and an image view as final references. FollowerViewHolder
 * and PostFeedCardViewHolder each build one from views they are handed.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class InclusionViewHolder {
	public final TextView tvInclusion;
	public final ImageView ivInclusion;
	public final View inclusionSeparator;
	
	public InclusionViewHolder(TextView tvInclusion, View inclusionSeparator, ImageView ivInclusion) {
		this.tvInclusion = tvInclusion;
		this.inclusionSeparator = inclusionSeparator;
		this.ivInclusion = ivInclusion;
	}
}
