/*
 * Adapts the parent collection list adapter for saving one story into a collection. The post id,
 * blog id, cover image URL and tracking map given to the constructor are passed to every view
 * holder it creates. View type 0 gets a regular collection row, which also receives the weak
 * fragment reference. Any other type gets the create-collection row, which gets the story data but
 * not the fragment. Binding defers to the parent, then tags each collection row's view with its
 * CollectionEntity.
 */
package se.yo.android.bloglovincore.adaptor.recyclerViewAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.collection.RecyclerCollectionViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.collection.RecyclerCreateCollectionViewHolder;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.feed.CollectionFeedObject;
import se.yo.android.bloglovincore.fragments.CollectionListBottomSheetFragment;

public class SaveStoryToRecyclerViewCollectionListAdapter extends RecyclerViewCollectionListAdapter {

    String postId;
    String blogId;
    String coverImageUrl;
    /**
     * Held weakly so the adapter and its view holders do not keep the bottom sheet fragment alive;
     * holders may find the reference cleared.
     */
    WeakReference<CollectionListBottomSheetFragment> weakReference;
    /**
     * The same map is also handed to the parent constructor.
     */
    HashMap<String, String> splunkMeta;


    public SaveStoryToRecyclerViewCollectionListAdapter(boolean showCreateNewCollectionCell, String postId, String blogId, String coverImageUrl,
                                                        WeakReference<CollectionListBottomSheetFragment> weakReference, HashMap<String, String> splunkMeta) {
        super(showCreateNewCollectionCell, splunkMeta);
        this.postId = postId;
        this.blogId = blogId;
        this.coverImageUrl = coverImageUrl;
        this.weakReference = weakReference;
        this.splunkMeta = splunkMeta;
    }

    @Override
    protected void onBindCollectionCell(RecyclerView.ViewHolder baseHolder, int position) {
        // Parent binding runs first, then the entity is attached under adapter_object so it can be
        // read back from the row view.
        super.onBindCollectionCell(baseHolder, position);
        CollectionFeedObject collectionFeedObject = getCollectionByPosition(position);
        CollectionEntity collectionEntity = collectionFeedObject.getCollectionEntity();
        baseHolder.itemView.setTag(R.id.adapter_object, collectionEntity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than 0 is treated as the create-collection row.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.collection_linear_cell, viewGroup, false);
            viewHolder = new RecyclerCollectionViewHolder(view, postId, blogId, coverImageUrl, weakReference, splunkMeta);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.collection_linear_create_cell, viewGroup, false);
            viewHolder = new RecyclerCreateCollectionViewHolder(view, postId, blogId, coverImageUrl, splunkMeta);
        }
        return viewHolder;
    }

}
