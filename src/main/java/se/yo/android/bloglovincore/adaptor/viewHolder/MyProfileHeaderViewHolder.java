/*
 * Holds four header widgets (name and about-me text, an avatar image and a tab layout) as final
 * references passed in by the caller. It sets no listeners itself.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MyProfileHeaderViewHolder {
	public final TextView tvName;
	public final TextView tvAboutMe;
	public final ImageView ivAvatar;
	public final TabLayout tabLayout;
	
	public MyProfileHeaderViewHolder(TextView tvName, TextView tvAboutMe, ImageView ivAvatar, TabLayout tabLayout) {
		this.tvName = tvName;
		this.tvAboutMe = tvAboutMe;
		this.ivAvatar = ivAvatar;
		this.tabLayout = tabLayout;
	}
}
