/*
 * Holds a blog card's title, count, follow button and image container views so callers can bind
 * data without looking them up again. Construction also makes the card's root view open a blog
 * profile on tap, and the metadata map given here goes to that click listener.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.InclusionViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.listener.BlogProfileOnClickListener;

@Deprecated
public class BlogCardViewHolder {

    public final TextView tvSimilarBlogTitle;

    public final TextView tvSimilarBlogCount;

    public final Button btnFollower;

    public final LinearLayout llImageContainer;

    public final InclusionViewHolder inclusionViewHolder;

    public BlogCardViewHolder(View convertView, TextView tvSimilarBlogTitle,
                              TextView tvSimilarBlogCount, Button btnFollow, LinearLayout llImageContainer,
                              Map<String, String> splunkMeta) {
        this.tvSimilarBlogTitle = tvSimilarBlogTitle;
        this.tvSimilarBlogCount = tvSimilarBlogCount;
        this.btnFollower = btnFollow;
        this.llImageContainer = llImageContainer;
        // The listener sits on the row view itself, so only taps that no child such as the follow
        // button handles reach it.
        convertView.setOnClickListener(new BlogProfileOnClickListener(splunkMeta));

        // Always null in this holder, so any caller reading it must check for null first.
        inclusionViewHolder = null;
    }
}
