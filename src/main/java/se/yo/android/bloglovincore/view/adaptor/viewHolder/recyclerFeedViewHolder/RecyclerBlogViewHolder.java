/*
 * Holds a blog cell with the blog name, follower count, follow button and a container of three
 * preview images. The images are gathered into a list so binding code can fill them by index. The
 * root and the follow button get listeners built from the splunkMeta map passed in.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import se.yo.android.bloglovincore.view.uiComponents.followButton.listener.FollowBlogBtnOnTouchListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.BlogProfileOnClickListener;
import se.yo.android.bloglovincore.R;

public class RecyclerBlogViewHolder extends RecyclerFeedObjectViewHolder {
    public final Button btnFollow;
    /**
     * initImageView fills it in the order main, top, bottom, giving indices 0, 1 and 2; a missing
     * id still adds a null entry, so the size stays 3.
     */
    public final ArrayList<ImageView> imageViews;
    public final LinearLayout llImageContainer;
    public final TextView tvFollowerTitle;
    public final TextView tvFollowerCount;

    public RecyclerBlogViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        v.setOnClickListener(new BlogProfileOnClickListener(splunkMeta));
        tvFollowerTitle = (TextView) v.findViewById(R.id.tv_blog_name);
        tvFollowerCount = (TextView) v.findViewById(R.id.tv_follower_counter);
        llImageContainer = (LinearLayout) v.findViewById(R.id.ll_image_container);
        // Capacity 3 matches the three adds in initImageView, so the backing array never has to
        // grow.
        imageViews = new ArrayList<>(3);
        // Must run after imageViews is assigned, because initImageView adds to that field and
        // would otherwise hit a null list.
        initImageView(llImageContainer);
        btnFollow = (Button) v.findViewById(R.id.btn_blog_follow);
        btnFollow.setOnTouchListener(new FollowBlogBtnOnTouchListener(splunkMeta, false));
    }

    /**
     * Searches only inside the container, so a matching id elsewhere in the cell is not found.
     */
    private void initImageView(LinearLayout llImageContainer) {
        imageViews.add((ImageView) llImageContainer.findViewById(R.id.iv_main));
        imageViews.add((ImageView) llImageContainer.findViewById(R.id.iv_top));
        imageViews.add((ImageView) llImageContainer.findViewById(R.id.iv_bottom));
    }
}
