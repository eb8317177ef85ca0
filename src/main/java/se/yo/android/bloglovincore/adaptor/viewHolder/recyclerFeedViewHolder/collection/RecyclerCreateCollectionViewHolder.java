/*
 * Holds the title view of the row that starts a new collection, and the constructor used decides
 * the click action. With post, blog and cover image values it attaches a
 * CreateCollectionAndInsertStoryOnClickListener. With only the metadata map it attaches a plain
 * CreateCollectionOnClickListener.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.collection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.listener.CreateCollectionAndInsertStoryOnClickListener;
import se.yo.android.bloglovincore.listener.CreateCollectionOnClickListener;

/**
 * Extends RecyclerView.ViewHolder directly, unlike the collection row holders beside it.
 */
public class RecyclerCreateCollectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView tvTitle;

    public RecyclerCreateCollectionViewHolder(View v, String postId, String blogId, String coverImageUrl, HashMap<String, String> splunkMeta) {
        super(v);
        tvTitle = (TextView) v.findViewById(R.id.tv_name);
        v.setOnClickListener(new CreateCollectionAndInsertStoryOnClickListener(postId, blogId, coverImageUrl, splunkMeta));
    }

    public RecyclerCreateCollectionViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        tvTitle = (TextView) v.findViewById(R.id.tv_name);
        v.setOnClickListener(new CreateCollectionOnClickListener(splunkMeta));
    }
}
