/*
 * Holds the widgets of a sponsored post item: root view, blog name, image, title, content,
 * inclusion text and a progress bar. It does not extend PostCardViewHolder. Instead of listening
 * on the blog name, it makes the whole root view clickable.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import se.yo.android.bloglovincore.view.uiComponents.listener.BrandedPostOnClickListener;

public class PostSponsorPostViewHolder {
	public final TextView tvBlogName;
	public final View root;
	public final ImageView imageView;
	public final TextView tvTitle;
	public final TextView tvContent;
	public final TextView tvInclusion;
	public final ProgressBar progressBar;
	
	public PostSponsorPostViewHolder(View root, TextView tvBlogName, ImageView imageView, TextView tvTitle, 
			TextView tvContent, TextView tvInclusion, ProgressBar progressBar) {
		this.root = root;
		this.tvBlogName = tvBlogName;
		this.imageView = imageView;
		this.tvTitle = tvTitle;
		this.tvContent = tvContent;
		this.tvInclusion = tvInclusion;
		this.progressBar = progressBar;
		// root must be non-null, because the listener is set without a check. The blog name view
		// gets no listener of its own here.
		root.setOnClickListener(new BrandedPostOnClickListener());
	}
}
