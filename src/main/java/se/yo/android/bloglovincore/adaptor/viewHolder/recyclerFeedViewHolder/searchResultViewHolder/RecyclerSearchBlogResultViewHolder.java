/*
 * Holds a blog search result row, with the blog name, follower count and a follow button, and puts
 * a BlogProfileOnClickListener on the whole row.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.searchResultViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.listener.BlogProfileOnClickListener;

public class RecyclerSearchBlogResultViewHolder extends RecyclerFeedObjectViewHolder {
    public final TextView tvFollowerTitle;
    public final TextView tvFollowerCount;
    public final Button btnFollow;

    public RecyclerSearchBlogResultViewHolder(View v, final Map<String, String> splunkMeta) {
        //for blog search result
        super(v);
        // Only the row itself gets a listener here; btnFollow is looked up but this constructor
        // gives it no click handler.
        v.setOnClickListener(new BlogProfileOnClickListener(splunkMeta));
        tvFollowerTitle = (TextView) v.findViewById(R.id.tv_blog_name);
        tvFollowerCount = (TextView) v.findViewById(R.id.tv_follower_counter);
        btnFollow = (Button) v.findViewById(R.id.btn_blog_follow);
    }
}
