/*
 * Binds one collection row in a feed list: each constructor looks up the title, post-count and
 * icon views in the row layout and puts one click listener on the whole row. The constructor used
 * decides what a tap does. The map-only form opens the collection. The longer form saves a given
 * story into the tapped collection, using the bottom sheet passed in.
 */
package se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.view.fragments.CollectionListBottomSheetFragment;
import se.yo.android.bloglovincore.view.uiComponents.listener.OpenCollectionOnClickListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.recyclerViewListener.SaveStoryToCollectionOnClickListener;

public class RecyclerCollectionViewHolder extends RecyclerFeedObjectViewHolder {

    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvPostCount;


    public RecyclerCollectionViewHolder(View v, Map<String, String> splunkMeta) {
        super(v);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvPostCount = (TextView) v.findViewById(R.id.tv_post_count);
        ivIcon = (ImageView) v.findViewById(R.id.iv_icon);

        v.setOnClickListener(new OpenCollectionOnClickListener(splunkMeta));

    }


    /**
     * The post, blog and cover image values and the weak sheet reference go to the listener once,
     * at construction. A holder therefore keeps saving that same story for as long as it lives.
     */
    public RecyclerCollectionViewHolder(View v, String postId, String blogId, String coverImageUrl, WeakReference
            <CollectionListBottomSheetFragment> sheetFragment, Map<String, String> splunkMeta) {
        super(v);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvPostCount = (TextView) v.findViewById(R.id.tv_post_count);
        ivIcon = (ImageView) v.findViewById(R.id.iv_icon);

        v.setOnClickListener(new SaveStoryToCollectionOnClickListener(postId, blogId, coverImageUrl, sheetFragment,
                splunkMeta));

    }
}
