/*
 * Holds a blog cell with one square image, the blog name, an overlay and a follow button. The
 * creator passes only the splunkMeta map, and the holder builds its own listeners from it: a
 * BlogProfileOnClickListener on the root and a FollowBlogBtnOnTouchListener on the button.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.moonmonkeylabs.realmrecyclerview.R;

import java.util.Map;

import se.yo.android.bloglovincore.view.uiComponents.followButton.listener.FollowBlogBtnOnTouchListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.BlogProfileOnClickListener;

public class RecyclerBlogSingleImageViewHolder extends RecyclerFeedObjectViewHolder {

    public final Button btnFollow;
    public final ImageView squareImageView;
    public final TextView tvBlogName;
    public final View overlay;

    public RecyclerBlogSingleImageViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        v.setOnClickListener(new BlogProfileOnClickListener(splunkMeta));
        btnFollow = (Button) v.findViewById(R.id.btn_blog_follow);
        // A new listener per holder; btnFollow must exist in the layout or this line throws
        // NullPointerException.
        btnFollow.setOnTouchListener(new FollowBlogBtnOnTouchListener(splunkMeta, false));
        squareImageView = (ImageView) v.findViewById(R.id.iv_top);
        tvBlogName = (TextView) v.findViewById(R.id.tv_blog_name);
        overlay = v.findViewById(R.id.overlay);
        // The overlay color is read from a resource through the overlay's own context, so it
        // follows that context's theme and configuration; the overlay must exist in the layout.
        overlay.setBackgroundColor(ContextCompat.getColor(overlay.getContext(), R.color.blog_cell_overlay));
    }
}
