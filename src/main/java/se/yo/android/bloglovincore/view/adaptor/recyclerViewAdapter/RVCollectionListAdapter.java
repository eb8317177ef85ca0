/*
 * Shows collections as rows, optionally preceded by one extra row for creating a new collection.
 * The showCreateNewCollectionCell flag, fixed at construction, shifts every mapping: item count,
 * view type, item id and getCollectionByPosition all account for that leading row. setData
 * replaces the list and removeItemById drops one entry, and both are followed by a full refresh.
 * Binding picks a method by view type, and both bind methods are protected so subclasses can
 * override them.
 */
package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.feed.CollectionFeedObject;
import se.yo.android.bloglovincore.utility.image.ImageUrlHelper;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.collection.RecyclerCollectionViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.collection.RecyclerCreateCollectionViewHolder;

public class RVCollectionListAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {
    protected List<CollectionFeedObject> collectionArrayList;
    protected boolean showCreateNewCollectionCell;
    protected Map<String,String> splunkMeta;


    public RVCollectionListAdapter(boolean showCreateNewCollectionCell , Map<String,String> splunkMeta) {
        this.showCreateNewCollectionCell = showCreateNewCollectionCell;
        this.splunkMeta = splunkMeta;
        setHasStableIds(true);
    }

    /**
     * The create row has no collection behind it, so it gets a fixed id from the hash of a
     * constant string, while every other row uses its collection's own unique id.
     */
    @Override
    public long getItemId(int position) {
        return (getItemViewType(position)== COLLECTION_CREATE_ITEM_CELL) ? "COLLECTION_CREATE_ITEM_CELL".hashCode() : getCollectionByPosition(position).getUniqueItemId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int positionType) {
        RecyclerView.ViewHolder holder;
        if(positionType == COLLECTION_COLLECTION_ITEM_CELL){
            View cell = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_collections_list, viewGroup, false);
            holder = new RecyclerCollectionViewHolder(cell, splunkMeta);
        } else{
            View cell = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_collections_create, viewGroup, false);
            holder = new RecyclerCreateCollectionViewHolder(cell, splunkMeta);
        }

        return holder;
    }

    /**
     * Here the parameter named positionType holds the adapter position and the local named
     * position holds the view type. The position, not the type, is passed on to the bind methods.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int positionType) {
        int position = getItemViewType(positionType);
        if(position == COLLECTION_COLLECTION_ITEM_CELL){
            onBindCollectionCell(baseHolder, positionType);
        } else{
            onBindCreateCollectionCell(baseHolder, positionType);
        }
    }

    /**
     * Empty by default, so the create row shows its layout as inflated unless a subclass fills it
     * in.
     */
    protected void onBindCreateCollectionCell(RecyclerView.ViewHolder base, int position){

    }

    protected void onBindCollectionCell(RecyclerView.ViewHolder base, int position){
        RecyclerCollectionViewHolder holder = (RecyclerCollectionViewHolder) base;
        Context context = holder.itemView.getContext();

        CollectionFeedObject feedObject = getCollectionByPosition(position);
        CollectionEntity collection = feedObject.getCollectionEntity();
        holder.itemView.setTag(R.id.vh_tag1, collection);
        holder.tvTitle.setText(collection.name);
        // Zero posts uses its own string rather than the plural resource. For other counts the
        // quantity picks the plural form and String.format inserts the number, so 5 gives the
        // plural text filled with 5.
        if(collection.postCount==0){
            holder.tvPostCount.setText(context.getResources().getString(R.string.collection_item_post_count_0));
        }else{
            holder.tvPostCount.setText(String.format(context.getResources().getQuantityString(R.plurals.collection_item_post_count, collection.postCount), collection.postCount));
        }
        ImageView iv = holder.ivIcon;
        // A URL that passes ImageUrlHelper is loaded by Picasso, scaled to fill the view and
        // cropped to the center. Otherwise a missing-image drawable is shown.
        if(ImageUrlHelper.isValidImageUrl(collection.imageUrl)){
            Picasso.with(context).load(collection.imageUrl).fit().centerCrop().into(iv);
        } else{
            iv.setImageResource(R.drawable.ic_column_image_missing);
        }
    }

    /**
     * With the create row shown, adapter positions are one ahead of list indices: position 3 reads
     * index 2, and position 0 must not be passed here.
     */
    public CollectionFeedObject getCollectionByPosition(int position){
        return showCreateNewCollectionCell ? collectionArrayList.get(position-1) : collectionArrayList.get(position);
    }

    public static final int COLLECTION_COLLECTION_ITEM_CELL = 0;
    public static final int COLLECTION_CREATE_ITEM_CELL = 1;

    @Override
    public int getItemViewType(int position) {
        return showCreateNewCollectionCell && isFirstElement(position) ? COLLECTION_CREATE_ITEM_CELL : COLLECTION_COLLECTION_ITEM_CELL;
    }

    /**
     * A null list counts as the first element at any position, which with the create row shown
     * yields the create type. getItemCount then reports only that one row.
     */
    private boolean isFirstElement(int position){
        return collectionArrayList==null || position == 0;
    }

    @Override
    public int getItemCount() {
        // With the create row, a null list gives 1 and four collections give 5. Without it, null
        // gives 0 and four give 4.
        return showCreateNewCollectionCell ? collectionArrayList==null ? 1 : collectionArrayList.size()+1 : collectionArrayList==null? 0 : collectionArrayList.size();
    }

    public void setData(List<CollectionFeedObject> collectionArrayList){
        this.collectionArrayList = collectionArrayList;
        notifyDataSetChanged();
    }

    /**
     * Matches ids case-insensitively, removes only the first match and stops. Null feed objects or
     * entities are skipped, and no match leaves the list untouched.
     */
    public void removeItemById(String id){
        if(collectionArrayList!=null) {
            for (int i = 0; i < collectionArrayList.size(); i++) {
                CollectionFeedObject collectionFeedObject = collectionArrayList.get(i);
                if (collectionFeedObject != null) {
                    CollectionEntity collectionEntity = collectionFeedObject.getCollectionEntity();
                    if (collectionEntity != null) {
                        String collectionId = collectionEntity.id;
                        if(collectionId.equalsIgnoreCase(id)){
                            collectionArrayList.remove(i);
                            notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }
}
