/*
 * Binds a blog card in the feed: its name, follower count, a container of three image slots and a
 * follow button. Clicking the row and touching the follow button each use a listener built from
 * the same splunkMeta.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.listener.BlogProfileOnClickListener;
import se.yo.android.bloglovincore.ui.followButton.listener.FollowBlogBtnOnTouchListener;

public class RecyclerBlogViewHolder extends RecyclerFeedObjectViewHolder {

    public final TextView tvFollowerTitle;
    public final TextView tvFollowerCount;
    public final LinearLayout llImageContainer;
    /**
     * Filled in a fixed order, main then top then bottom, so indexes 0, 1 and 2 map to those
     * slots; an id that is missing from the container leaves a null entry at its index.
     */
    public final ArrayList<ImageView> imageViews;
    public final Button btnFollow;

    public RecyclerBlogViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        v.setOnClickListener(new BlogProfileOnClickListener(splunkMeta));
        tvFollowerTitle = (TextView) v.findViewById(R.id.tv_blog_name);
        tvFollowerCount = (TextView) v.findViewById(R.id.tv_follower_counter);
        llImageContainer = (LinearLayout) v.findViewById(R.id.ll_image_container);
        imageViews = new ArrayList<>(3);
        initImageView(llImageContainer);
        btnFollow = (Button) v.findViewById(R.id.btn_blog_follow);
        btnFollow.setOnTouchListener(new FollowBlogBtnOnTouchListener(splunkMeta));
    }

    private void initImageView(LinearLayout llImageContainer) {
        imageViews.add((ImageView) llImageContainer.findViewById(R.id.iv_main));
        imageViews.add((ImageView) llImageContainer.findViewById(R.id.iv_top));
        imageViews.add((ImageView) llImageContainer.findViewById(R.id.iv_bottom));
    }
}
