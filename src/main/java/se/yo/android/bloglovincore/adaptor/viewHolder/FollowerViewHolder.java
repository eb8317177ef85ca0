/*
 * Bundles the widgets of one follower row: a name, an avatar image, a follow button and the row's
 * root view. The two constructors differ only in the inclusion part. The four-argument form leaves
 * inclusionViewHolder null, while the seven-argument form wraps three extra views in an
 * InclusionViewHolder. Both make the root view clickable through a UserOnClickListener built with
 * an empty string.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import se.yo.android.bloglovincore.listener.UserOnClickListener;

/**
 * Follower with one avatar
 */
public class FollowerViewHolder {
	/**
	 * Null when built with the four-argument constructor, so callers must check it before use.
	 */
	public final InclusionViewHolder inclusionViewHolder;
	public final TextView tvFollowerName;
	public final Button btnFollow;
	public final ImageView iv;
	public final View rootView;
	
	public FollowerViewHolder (TextView tvFollowerName, ImageView iv, Button btnFollow, View rootView) {
		this.rootView = rootView;
		this.iv = iv;
		this.tvFollowerName = tvFollowerName;
		this.btnFollow = btnFollow;
		this.rootView.setOnClickListener(new UserOnClickListener(""));
		this.inclusionViewHolder = null;
	}
	
	public FollowerViewHolder (TextView tvFollowerName, ImageView iv, Button btnFollow, View rootView,
			TextView tvInclusion, View inclusionSeparator, ImageView ivInclusion) {
		this.rootView = rootView;
		this.iv = iv;
		this.tvFollowerName = tvFollowerName;
		this.btnFollow = btnFollow;
		this.inclusionViewHolder = new InclusionViewHolder(tvInclusion, inclusionSeparator, ivInclusion);
		this.rootView.setOnClickListener(new UserOnClickListener(""));
	}
}
