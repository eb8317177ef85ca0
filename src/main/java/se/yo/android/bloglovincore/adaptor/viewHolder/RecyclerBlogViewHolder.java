/*
 * A RecyclerView holder that finds its widgets by id inside the item view: a title, a follower
 * count, a follow button, and three image views from a container. The whole item view gets a
 * BlogProfileOnClickListener.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.listener.BlogProfileOnClickListener;

public class RecyclerBlogViewHolder extends RecyclerView.ViewHolder{
	
	public final View rootView;
	public final TextView tvFollowerTitle;
	public final TextView tvFollowerCount;
	public final ArrayList<ImageView> imageViews;
	public final Button btnFollow;
	
	public RecyclerBlogViewHolder(View v) {
 		super(v);
 		v.setOnClickListener(new BlogProfileOnClickListener());
        tvFollowerTitle = (TextView) v.findViewById(R.id.tv_blog_name);
        tvFollowerCount = (TextView) v.findViewById(R.id.tv_follower_counter);  
        LinearLayout llImageContainer = (LinearLayout) v.findViewById(R.id.ll_image_container);
        // Takes the container's first three children by position, so the layout must place image
        // views at indexes 0 to 2. A child of another type fails the cast, and a missing child
        // adds null to the list.
        imageViews = new ArrayList<ImageView>(3);
        imageViews.add((ImageView)llImageContainer.getChildAt(0));
        imageViews.add((ImageView)llImageContainer.getChildAt(1));
        imageViews.add((ImageView)llImageContainer.getChildAt(2));
        btnFollow = (Button) v.findViewById(R.id.btn_blog_follow);
        rootView = v;
    }
}
