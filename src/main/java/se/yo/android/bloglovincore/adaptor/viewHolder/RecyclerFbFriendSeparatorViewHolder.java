/*
 * A RecyclerView holder for a separator row. It looks up a title and a button by id, sets the
 * title to a fixed string resource, and wires the button to a FollowAllFbUserOnClickListener.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.listener.FollowAllFbUserOnClickListener;

public class RecyclerFbFriendSeparatorViewHolder extends RecyclerView.ViewHolder{
	
	public final TextView tvTitle;
	public final Button btnFollow;
	
	public RecyclerFbFriendSeparatorViewHolder(View v) {
 		super(v);
        tvTitle = (TextView) v.findViewById(R.id.tv_friend_count);
        btnFollow = (Button) v.findViewById(R.id.btn_follow_all);
        tvTitle.setText(R.string.facebook_friend_list_separator);
        btnFollow.setOnClickListener(new FollowAllFbUserOnClickListener());
    }
}
