/*
 * Caches the views of a search result card row so that SearchBlogAdapter can rebind a recycled row
 * without looking them up again. Its constructor also attaches a BlogProfileOnClickListener, built
 * from the given splunkMeta, to the whole row.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.InclusionViewHolder;
import se.yo.android.bloglovincore.listener.BlogProfileOnClickListener;

@Deprecated
public class BlogCardViewHolder {
    public final TextView tvSimilarBlogTitle;
    public final TextView tvSimilarBlogCount;
    public final Button btnFollower;
    public final LinearLayout llImageContainer;

    public final InclusionViewHolder inclusionViewHolder;

    public BlogCardViewHolder(View convertView, TextView tvSimilarBlogTitle, TextView tvSimilarBlogCount, Button btnFollower, LinearLayout llImageContainer, Map<String, String> splunkMeta) {
        this.tvSimilarBlogTitle = tvSimilarBlogTitle;
        this.tvSimilarBlogCount = tvSimilarBlogCount;
        this.btnFollower = btnFollower;
        this.llImageContainer = llImageContainer;
        convertView.setOnClickListener(new BlogProfileOnClickListener(splunkMeta));

        // No inclusion layout is looked up for this card, so this field is always null.
        inclusionViewHolder = null;
    }
}
