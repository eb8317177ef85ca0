/*
 * Bundles the widgets of a post card: blog name, date, title, content, an image with its progress
 * bar, and save and share buttons. PostFeedCardViewHolder extends this holder and forwards the
 * shared widgets through this constructor.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import se.yo.android.bloglovincore.listener.BlogProfileOnClickListener;

public class PostCardViewHolder {
	public final TextView tvBlogName;
	public final ImageView iv;
	public final ProgressBar pb;
	
	public final TextView tvDate;
	public final TextView tvTitle;
	public final TextView tvContent;
	
	public final Button btnSave;
	public final Button btnShare;

	public PostCardViewHolder (TextView tvBlogName, TextView tvDate, TextView tvTitle, TextView tvContent, 
			ImageView iv, ProgressBar pb, Button btnSave, Button btnShare) {
		this.iv = iv;
		this.pb = pb;
		this.tvBlogName = tvBlogName;
		this.tvDate = tvDate;
		this.tvTitle = tvTitle;
		this.tvContent = tvContent;
		this.btnSave = btnSave;
		this.btnShare = btnShare;
		
		// The null check lets callers pass null for tvBlogName without a crash. Only a non-null
		// blog name view gets the BlogProfileOnClickListener.
		if (tvBlogName!=null) tvBlogName.setOnClickListener(new BlogProfileOnClickListener());
	}
}
