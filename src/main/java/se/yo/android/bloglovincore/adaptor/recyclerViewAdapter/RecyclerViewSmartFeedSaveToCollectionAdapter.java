package se.yo.android.bloglovincore.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.adaptor.viewHolder.recyclerFeedViewHolder.collection.RecyclerUserSavesToCollectionViewHolder;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.feed.CollectionFeedObject;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.utility.ImageHelper;

/**
 * Feed adapter that adds view type 5, a card saying which user saved something to which
 * collection. Other types are left to the superclass.
 */
public class RecyclerViewSmartFeedSaveToCollectionAdapter extends RecyclerViewSmartFeedAdapter {

    public RecyclerViewSmartFeedSaveToCollectionAdapter(boolean showInclusion, boolean showMarkAsRead, boolean isMyCollection, String collectionId,
                                                        Map<String, String> splunkMeta, APIEndpoint apiEndpoint, boolean isSmart,
                                                        int numCol) {
        super(showInclusion, showMarkAsRead, isMyCollection, collectionId, splunkMeta, apiEndpoint, isSmart, numCol, true, true, false);
    }

    @Override
    public RecyclerFeedObjectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context viewGroupContext = viewGroup.getContext();

        RecyclerFeedObjectViewHolder viewHolder;

        switch (viewType) {
            case 5:
                View view = LayoutInflater.from(viewGroupContext).
                        inflate(R.layout.user_save_to_collection_card, viewGroup, false);
                viewHolder = new RecyclerUserSavesToCollectionViewHolder(view, splunkMeta);
                break;
            default:
                viewHolder = super.onCreateViewHolder(viewGroup, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        switch (getItemViewType(position)) {
            case 5:
                onBindCollectionViewHolder(baseHolder, position);
                break;
            default:
                break;
        }
        // Runs for every position, type 5 included, after the type-specific binding.
        super.onBindViewHolder(baseHolder, position);
    }

    @Override
    protected void onBindCollectionViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        // The item may be a CollectionFeedObject wrapper or a bare CollectionEntity. Any other
        // item, or a holder of another class, is left unbound.
        Item item = feedObjects.get(position);
        CollectionEntity collectionEntity = null;
        if (item instanceof CollectionFeedObject) {
            CollectionFeedObject feedObject = (CollectionFeedObject) item;
            collectionEntity = feedObject.collectionEntity;
        } else if (item instanceof CollectionEntity) {
            collectionEntity = (CollectionEntity) item;
        }
        if (collectionEntity != null && baseHolder instanceof RecyclerUserSavesToCollectionViewHolder) {
            RecyclerUserSavesToCollectionViewHolder viewHolder = (RecyclerUserSavesToCollectionViewHolder) baseHolder;
            Follower follower = collectionEntity.getCollectionOwner();

            // Fall back to a default avatar when the collection has no owner
            ImageHelper.loadCircularImageUrl(follower != null ? follower.getAvatarUrl() : "https://www.app.example/images/user-default-120-6.png",
                    viewHolder.ivUserIcon, null);
            ImageHelper.loadImageUrl(collectionEntity.imageUrl, viewHolder.ivCollectionIcon);
            onBindCollectionMessage(follower, collectionEntity, viewHolder.tvTitle);
            // Both tags use the adapter_object key. The owner tag is null when the collection has
            // no owner.
            viewHolder.itemView.setTag(R.id.adapter_object, collectionEntity);
            viewHolder.ivUserIcon.setTag(R.id.adapter_object, follower);
        }
    }

    private void onBindCollectionMessage(Follower follower, CollectionEntity collectionEntity, TextView tvTitle) {
        // With no owner the name falls back to "Users". For a collection named "Travel" that gives
        // "Users saves this to Travel".
        String s = follower != null? follower.getFirstName():"Users";
        String title = collectionEntity.name;
        tvTitle.setText(String.format("%s saves this to %s", s, title));
    }

}
