/*
 * Holds the title, follower count and follow button of a search result card row, plus the row
 * itself; unlike BlogCardViewHolder, it attaches no listeners.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SimpleBlogCardViewHolder {
    public final TextView tvSimilarBlogTitle;
    public final TextView tvSimilarBlogCount;
    public final Button btnFollower;
    public final View convertView;

    public SimpleBlogCardViewHolder(View convertView, TextView tvSimilarBlogTitle, TextView tvSimilarBlogCount, Button btnFollower) {
        this.tvSimilarBlogTitle = tvSimilarBlogTitle;
        this.tvSimilarBlogCount = tvSimilarBlogCount;
        this.btnFollower = btnFollower;
        this.convertView = convertView;
    }
}
