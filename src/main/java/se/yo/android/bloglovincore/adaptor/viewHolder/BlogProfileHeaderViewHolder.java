/*
 * Bundles four widgets (two text views, a follow button and a tab layout) as final references
 * passed in by the caller. Unlike most holders here, it attaches no click listener.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder;

import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.TextView;

public class BlogProfileHeaderViewHolder {
	public final TextView tvBlogName;
	public final TextView tvBlogInfo;
	public final Button btnBlogFollow;
	public final TabLayout tabLayout;
	public BlogProfileHeaderViewHolder(TextView tvBlogName, TextView tvBlogInfo, Button btnBlogFollow, TabLayout tabLayout) {
		this.tvBlogName = tvBlogName;
		this.tvBlogInfo = tvBlogInfo;
		this.tabLayout = tabLayout;
		this.btnBlogFollow = btnBlogFollow;
	}
}
