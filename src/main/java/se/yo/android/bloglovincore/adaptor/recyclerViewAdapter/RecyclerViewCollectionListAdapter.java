/*
 * Shows collections as cells with title, post count and cover image, optionally preceded by a
 * create-new cell at position 0. When showCreateNewCollectionCell is true every data index shifts
 * by one: getItemCount adds one, getItemViewType returns CREATE_NEW for position 0, and
 * getCollectionByPosition subtracts one. Data arrives through setData, which stores the list and
 * refreshes all rows. removeItemById deletes the first collection whose id matches ignoring case.
 * Stable ids are always on, with a fixed id for the create cell.
 */
package se.yo.android.bloglovincore.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.collection.RecyclerCollectionViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.collection.RecyclerCreateCollectionViewHolder;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.feed.CollectionFeedObject;
import se.yo.android.bloglovincore.utility.ImageHelper;

public class RecyclerViewCollectionListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int COLLECTION_VIEW_TYPE_REGULAR = 0;
    public static final int COLLECTION_VIEW_TYPE_CREATE_NEW = 1;

    protected Map<String, String> splunkMeta;
    protected List<CollectionFeedObject> collectionArrayList;
    /**
     * Decides whether position 0 is reserved for the create cell; every offset in getItemId,
     * getItemViewType, getItemCount and getCollectionByPosition depends on it.
     */
    protected boolean showCreateNewCollectionCell = false;

    /**
     * Constructor
     *
     * @param splunkMeta splunk meta data for click event
     */
    public RecyclerViewCollectionListAdapter(boolean showCreateNewCollectionCell,
            final Map<String, String> splunkMeta) {
        this.showCreateNewCollectionCell = showCreateNewCollectionCell;
        this.splunkMeta = splunkMeta;
        // Stable ids are enabled unconditionally, so getItemId must return the same value for the
        // same item across refreshes.
        setHasStableIds(true);
    }

    //region StabledId

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == COLLECTION_VIEW_TYPE_CREATE_NEW) {
            // The hash of a fixed string is the same on every call, so the create cell keeps one
            // id however the list changes.
            return "COLLECTION_CREATE_ITEM_CELL".hashCode();
        } else {
            return getCollectionByPosition(position).getUniqueItemId();
        }
    }

    //endregion

    //region onCreateViewHolder

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == COLLECTION_VIEW_TYPE_REGULAR) {
            final View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.collection_grid_cell, viewGroup, false);
            holder = new RecyclerCollectionViewHolder(v, splunkMeta);
        } else {
            final View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.collection_create_cell, viewGroup, false);
            holder = new RecyclerCreateCollectionViewHolder(v, splunkMeta);
        }
        return holder;
    }

    //endregion

    //region onBindViewHolder

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == COLLECTION_VIEW_TYPE_REGULAR) {
            onBindCollectionCell(baseHolder, position);
        } else {
            // Every type other than regular is bound here, which by default does nothing.
            onBindCreateCollectionCell(baseHolder, position);
        }
    }

    /**
     * Left empty in this class; a subclass can override it to fill the create cell.
     */
    protected void onBindCreateCollectionCell(RecyclerView.ViewHolder baseHolder, int position) {
    }

    protected void onBindCollectionCell(RecyclerView.ViewHolder baseHolder, int position) {
        final RecyclerCollectionViewHolder viewHolder = (RecyclerCollectionViewHolder) baseHolder;
        final Context context = viewHolder.itemView.getContext();

        final CollectionFeedObject feedObject = getCollectionByPosition(position);
        final CollectionEntity collection = feedObject.getCollectionEntity();
        viewHolder.itemView.setTag(R.id.adapter_object, collection);

        //Setup title shown in the cell
        viewHolder.tvTitle.setText(collection.name);

        //Setup number of posts shown in the cell
        if (collection.postCount == 0) {
            // Zero posts uses a dedicated string instead of the plural resource.
            viewHolder.tvPostCount.setText(context.getResources().getString(R.string.zero_post));
        } else {
            // getQuantityString picks the plural form for the count and String.format then inserts
            // it, so a count of 3 gives the resource's form for 3 with 3 filled in.
            viewHolder.tvPostCount.setText(String.format(
                    context.getResources().getQuantityString(
                            R.plurals.collection_post_quantifier, collection.postCount),
                    collection.postCount));
        }

        final ImageView iv = viewHolder.ivIcon;
        // URLs that fail the check get the default cover drawable, which also replaces any image
        // left on a recycled cell.
        if (ImageHelper.isValidImageUrl(collection.imageUrl)) {
            Picasso.with(context)
                    .load(collection.imageUrl)
                    .fit()
                    .centerCrop()
                    .into(iv);
        } else {
            iv.setImageResource(R.drawable.collection_cover);
        }
    }

    //endregion

    //region ItemCount

    public CollectionFeedObject getCollectionByPosition(int position) {
        if (showCreateNewCollectionCell) {
            // With the create cell shown, position 1 maps to index 0; position 0 belongs to the
            // create cell and is not meant to reach here.
            return collectionArrayList.get(position - 1);
        } else {
            return collectionArrayList.get(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showCreateNewCollectionCell && isFirstElement(position)) {
            return COLLECTION_VIEW_TYPE_CREATE_NEW;
        } else {
            return COLLECTION_VIEW_TYPE_REGULAR;
        }
    }

    private boolean isFirstElement(int position) {
        // A null list counts as the first element; with the create cell on and no data the count
        // is 1, so that single row becomes the create cell.
        return collectionArrayList == null || position == 0;
    }

    @Override
    public int getItemCount() {
        if (showCreateNewCollectionCell) {
            // A null list still gives one row for the create cell; for example, 5 collections give
            // 6 rows, or 5 without the create cell.
            return collectionArrayList == null ? 1 : collectionArrayList.size() + 1;
        } else {
            return collectionArrayList == null ? 0 : collectionArrayList.size();
        }
    }

    //endregion

    public void setData(final List<CollectionFeedObject> collectionArrayList) {
        this.collectionArrayList = collectionArrayList;
        // The list is stored as given, not copied, and every row is refreshed.
        notifyDataSetChanged();
    }


    public void removeItemById(String collectionId) {
        if (collectionArrayList != null) {
            for (int i = 0; i < collectionArrayList.size(); i++) {
                CollectionFeedObject collectionFeedObject = collectionArrayList.get(i);
                if (collectionFeedObject != null) {
                    CollectionEntity collectionEntity =
                            collectionFeedObject.getCollectionEntity();
                    if (collectionEntity != null &&
                            collectionEntity.id.equalsIgnoreCase(collectionId)) {
                        // Removal changes the same list object passed to setData; only the first
                        // match is removed, then the loop stops. Null entries and null entities
                        // are skipped.
                        collectionArrayList.remove(i);
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }
}
