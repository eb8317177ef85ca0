/*
 * Lists collections for saving one post, extending RVCollectionListAdapter. The post id, blog id,
 * cover image URL and splunkMeta given to the constructor are handed to each view holder when it
 * is created, so every cell knows which post it saves. Binding is left to the parent, with the
 * collection entity added to each row's holder_for_data tag.
 */
package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.feed.CollectionFeedObject;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.collection.RecyclerCollectionViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.collection.RecyclerCreateCollectionViewHolder;
import se.yo.android.bloglovincore.view.fragments.CollectionListBottomSheetFragment;

public class RVSaveStoryToRVCollectionListAdapter extends RVCollectionListAdapter {


    String postId;
    String blogId;
    String coverImageUrl;
    /**
     * Holders receive this weak reference rather than the fragment itself, so they do not keep the
     * bottom sheet reachable on their own.
     */
    WeakReference<CollectionListBottomSheetFragment> weakReference;
    Map<String,String> splunkMeta;

    public RVSaveStoryToRVCollectionListAdapter(boolean showCreateNewCollectionCell, String postId, String blogId, String coverImageUrl, WeakReference<CollectionListBottomSheetFragment> weakReference, Map<String, String> splunkMeta) {
        // splunkMeta goes to the parent and is also kept here for the holders built in
        // onCreateViewHolder.
        super(showCreateNewCollectionCell, splunkMeta);
        this.postId = postId;
        this.blogId = blogId;
        this.coverImageUrl = coverImageUrl;
        this.weakReference = weakReference;
        this.splunkMeta = splunkMeta;
    }

    @Override
    protected void onBindCollectionCell(RecyclerView.ViewHolder baseHolder, int position) {
        // The parent binds first. The collection entity is then stored on the row in the data
        // tag, replacing any value left by an earlier binding of this view.
        super.onBindCollectionCell(baseHolder, position);
        // getCollectionByPosition must return non-null for a collection row, since its entity is
        // read directly.
        CollectionFeedObject feedObject = getCollectionByPosition(position);
        CollectionEntity collection = feedObject.getCollectionEntity();
        baseHolder.itemView.setTag(R.id.holder_for_data, collection);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;

        // view type 0 is an existing collection, anything else the "create new collection" cell
        if (viewType == 0) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collection_linear_cell, viewGroup, false);
            // Only existing-collection holders get the fragment reference; the create cell
            // receives just the post data and splunkMeta.
            holder = new RecyclerCollectionViewHolder(v, postId, blogId, coverImageUrl, this.weakReference, this.splunkMeta);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collection_linear_create_cell, viewGroup, false);
            holder = new RecyclerCreateCollectionViewHolder(v, postId, blogId, coverImageUrl, this.splunkMeta);
        }
        return holder;
    }


}
