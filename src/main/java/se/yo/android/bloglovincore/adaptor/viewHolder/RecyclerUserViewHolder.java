/*
 * A RecyclerView holder for a user row. It looks up a title, an icon and a follow button by id in
 * the item view, and makes the whole row clickable through a UserOnClickListener.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.listener.UserOnClickListener;

public class RecyclerUserViewHolder extends RecyclerView.ViewHolder{
	
	public final View rootView;
    public final TextView tvTitle;
	public final ImageView ivIcon;
	public final Button btnFollow;
	
	public RecyclerUserViewHolder(View v) {
 		super(v);
 		this.rootView = v;
        this.tvTitle = (TextView) v.findViewById(R.id.tv_blog_name);
        this.ivIcon = (ImageView) v.findViewById(R.id.iv_follower_icon);
        this.btnFollow = (Button) v.findViewById(R.id.btn_follower_follow);
        // The listener gets an empty string argument, the same as in FollowerViewHolder's
        // constructors.
        v.setOnClickListener(new UserOnClickListener(""));
    }
}
