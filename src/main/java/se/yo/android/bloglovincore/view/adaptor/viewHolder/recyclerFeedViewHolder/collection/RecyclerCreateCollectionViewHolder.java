/*
 * Holds the "create a collection" row, which has only a title view, and sends a tap on the whole
 * row to one of two listeners. The map-only constructor creates a collection. The longer one
 * creates a collection and inserts the given story, with the post, blog and cover values fixed
 * when the holder is built.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.collection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.uiComponents.listener.CreateCollectionAndInsertStoryOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.CreateCollectionOnClickListener;

public class RecyclerCreateCollectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView tvTitle;

    public RecyclerCreateCollectionViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        v.setOnClickListener(new CreateCollectionOnClickListener(splunkMeta));

    }

    public RecyclerCreateCollectionViewHolder(View v, String postId, String blogId, String coverImageUrl, Map<String,
            String> splunkMeta) {
        super(v);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        v.setOnClickListener(new CreateCollectionAndInsertStoryOnClickListener(postId, blogId, coverImageUrl, splunkMeta));

    }


}
