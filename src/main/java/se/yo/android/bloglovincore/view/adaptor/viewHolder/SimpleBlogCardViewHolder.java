/*
 * Plain holder, not a RecyclerView row, that keeps a blog card's title and count text, its follow
 * button and its root view together so a list adapter can rebind them without fresh lookups. It
 * attaches no click listener.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SimpleBlogCardViewHolder {

    public final TextView tvSimilarBlogTitle;

    public final TextView tvSimilarBlogCount;

    public final Button btnFollower;

    public final View convertView;

    public SimpleBlogCardViewHolder(View convertView, TextView tvSimilarBlogTitle,
                                    TextView tvSimilarBlogCount, Button btnFollow) {
        this.tvSimilarBlogTitle = tvSimilarBlogTitle;
        this.tvSimilarBlogCount = tvSimilarBlogCount;
        this.btnFollower = btnFollow;
        this.convertView = convertView;
    }
}
