/*
 * Binds a feed cell that shows a single blog image with its name, a message line and a follow
 * button. Row clicks go to a BlogProfileOnClickListener and follow-button touches go to a
 * FollowBlogBtnOnTouchListener, and both are built from the same splunkMeta.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.listener.BlogProfileOnClickListener;
import se.yo.android.bloglovincore.ui.followButton.listener.FollowBlogBtnOnTouchListener;

public class RecyclerBlogSingleImageViewHolder extends RecyclerFeedObjectViewHolder {

    public final TextView tvMessage;
    public final Button btnFollow;
    public final ImageView squareImageView;
    public final TextView tvBlogName;
    public final View overlay;

    public RecyclerBlogSingleImageViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        v.setOnClickListener(new BlogProfileOnClickListener(splunkMeta));
        tvMessage = (TextView) v.findViewById(R.id.tv_sponsor_inclusion);
        btnFollow = (Button) v.findViewById(R.id.btn_blog_follow);
        btnFollow.setOnTouchListener(new FollowBlogBtnOnTouchListener(splunkMeta));
        squareImageView = (ImageView) v.findViewById(R.id.iv_top);
        tvBlogName = (TextView) v.findViewById(R.id.tv_blog_name);
        overlay = v.findViewById(R.id.overlay);
        // The overlay tint is set in code from the blog_cell_overlay color, resolved through the
        // overlay's own context, each time a holder is created.
        overlay.setBackgroundColor(ContextCompat.getColor(overlay.getContext(), R.color.blog_cell_overlay));
    }
}
