/*
 * Binds a blog row in search results. A tap on the row opens the blog profile through a listener
 * given the meta map. The blog name, follower count and follow button are looked up so the adapter
 * can fill them.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.searchResultViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.listener.BlogProfileOnClickListener;

public class RecyclerSearchBlogResultViewHolder extends RecyclerFeedObjectViewHolder {

    public final TextView tvFollowerCount;
    public final TextView tvFollowerTitle;
    public final Button btnFollow;

    public RecyclerSearchBlogResultViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        v.setOnClickListener(new BlogProfileOnClickListener(splunkMeta));
        tvFollowerTitle = (TextView) v.findViewById(R.id.tv_blog_name);
        tvFollowerCount = (TextView) v.findViewById(R.id.tv_follower_counter);
        // The follow button only gets a field reference here; this constructor sets no listener on
        // it.
        btnFollow = (Button) v.findViewById(R.id.btn_blog_follow);

    }


}
