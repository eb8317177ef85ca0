/*
 * Extends PostCardViewHolder with a mark-as-read button, an overlay view and an inclusion block.
 * Here the inclusionViewHolder is always created, unlike in FollowerViewHolder.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PostFeedCardViewHolder extends PostCardViewHolder {
	
	public final InclusionViewHolder inclusionViewHolder;
	public final Button btnMarkAsRead;
	public final View overlay;
	
	public PostFeedCardViewHolder (TextView tvBlogName, TextView tvDate, TextView tvTitle, TextView tvContent, 
			ImageView iv, ProgressBar pb, Button btnSave, Button btnMarkAsRead, Button btnShare, 
			View overlay, TextView tvInclusion, View inclusionSeparator, ImageView ivInclusion) {
		// The parameter order differs from the parent's: btnMarkAsRead sits between btnSave and
		// btnShare, so btnShare is forwarded last.
		super(tvBlogName, tvDate, tvTitle, tvContent, iv, pb, btnSave, btnShare);
		this.btnMarkAsRead = btnMarkAsRead;
		this.overlay = overlay;
		this.inclusionViewHolder = new InclusionViewHolder(tvInclusion, inclusionSeparator, ivInclusion);
	}
}
