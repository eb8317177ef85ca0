/*
 * Holds the title, post-count and icon views of one collection row, and the constructor used
 * decides what a click on the row does. The two-argument form attaches an
 * OpenCollectionOnClickListener. The six-argument form attaches a
 * SaveStoryToCollectionOnClickListener built from the given post, blog, cover image and fragment
 * reference. Both forms look up the same three view ids, so one layout serves both uses.
 */
package se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.fragments.CollectionListBottomSheetFragment;
import se.yo.android.bloglovincore.listener.OpenCollectionOnClickListener;
import se.yo.android.bloglovincore.listener.recyclerViewListener.SaveStoryToCollectionOnClickListener;

public class RecyclerCollectionViewHolder extends RecyclerFeedObjectViewHolder {
    public final TextView tvTitle;
    public final TextView tvPostCount;
    public final ImageView ivIcon;

    public RecyclerCollectionViewHolder(View v, final Map<String, String> splunkMeta) {
        super(v);
        tvTitle = (TextView) v.findViewById(R.id.tv_name);
        tvPostCount = (TextView) v.findViewById(R.id.tv_count);
        ivIcon = (ImageView) v.findViewById(R.id.iv_image);

        v.setOnClickListener(new OpenCollectionOnClickListener(splunkMeta));
    }

    /**
     * The fragment comes in only as a WeakReference, which on its own does not keep the bottom
     * sheet fragment from being collected while this row's listener exists.
     */
    public RecyclerCollectionViewHolder(View v, String postId, String blogId, String coverImageUrl, WeakReference<CollectionListBottomSheetFragment> weakReference, final HashMap<String, String> splunkMeta) {
        super(v);
        tvTitle = (TextView) v.findViewById(R.id.tv_name);
        tvPostCount = (TextView) v.findViewById(R.id.tv_count);
        ivIcon = (ImageView) v.findViewById(R.id.iv_image);

        v.setOnClickListener(new SaveStoryToCollectionOnClickListener(postId, blogId, coverImageUrl, weakReference, splunkMeta));
    }
}
