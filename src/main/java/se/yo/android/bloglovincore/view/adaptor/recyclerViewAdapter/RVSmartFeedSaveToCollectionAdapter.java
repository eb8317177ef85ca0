/*
 * Feed adapter for cards showing that a user saved a post to a collection. View type 5 gets its
 * own card and binding, and all other types fall to the parent RVSmartFeedAdapter. Binding a type
 * 5 row fills in the owner avatar, the collection image and a title sentence. It also tags the row
 * and the avatar with their entities, and then the parent's binding still runs for the same row.
 */
package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerFeedObjectViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.collection.RecyclerUserSavesToCollectionViewHolder;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.feed.CollectionFeedObject;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.utility.image.ImageLoaderHelper;

public class RVSmartFeedSaveToCollectionAdapter extends RVSmartFeedAdapter {

    public RVSmartFeedSaveToCollectionAdapter(boolean showInclusion, boolean showMarkAsRead, boolean isMyCollection, String collectionId,
                                              Map<String, String> splunkMeta, APIEndpoint apiEndpoint, boolean isSmart,
                                              int numCol) {
        // Passes the same flags as the collection posts adapter, with both trailing flags true.
        super(showInclusion, showMarkAsRead, isMyCollection, collectionId, splunkMeta, apiEndpoint, isSmart, numCol, true, true);
    }

    @Override
    public RecyclerFeedObjectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context viewGroupContext = viewGroup.getContext();

        RecyclerFeedObjectViewHolder viewHolder;

        switch (viewType) {
            // Type 5 card; the holder is built with splunkMeta, and no listeners are set on the
            // view here.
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
        // Runs for every position, type 5 included, so the parent's binding comes after the
        // collection binding above.
        super.onBindViewHolder(baseHolder, position);
    }

    /**
     * Accepts a wrapped CollectionFeedObject or a bare CollectionEntity; any other item, or a
     * holder of another class, leaves the row unbound here.
     */
    @Override
    protected void onBindCollectionViewHolder(RecyclerFeedObjectViewHolder baseHolder, int position) {
        _Item item = feedObjects.get(position);
        CollectionEntity collectionEntity = null;
        if (item instanceof CollectionFeedObject) {
            CollectionFeedObject feedObject = (CollectionFeedObject) item;
            collectionEntity = feedObject.collectionEntity;
        } else if (item instanceof CollectionEntity) {
            collectionEntity = (CollectionEntity) item;
        }
        if (collectionEntity != null && baseHolder instanceof RecyclerUserSavesToCollectionViewHolder) {
            RecyclerUserSavesToCollectionViewHolder viewHolder = (RecyclerUserSavesToCollectionViewHolder) baseHolder;
            // May be null; the avatar, the title and the avatar tag below each handle that case.
            Follower follower = collectionEntity.getCollectionOwner();

            // Fall back to a default avatar when the collection has no owner
            ImageLoaderHelper.loadCircularImageUrl(follower != null ? follower.getAvatarUrl() : "https://www.app.example/images/user-default-120-6.png",
                    viewHolder.ivUserIcon, null);
            ImageLoaderHelper.loadImageUrl(collectionEntity.imageUrl, viewHolder.ivCollectionIcon);
            onBindCollectionMessage(follower, collectionEntity, viewHolder.tvTitle);
            // Both tags use the vh_tag1 key the row's listeners read. The owner tag is null when the
            // collection has no owner.
            viewHolder.itemView.setTag(R.id.vh_tag1, collectionEntity);
            viewHolder.ivUserIcon.setTag(R.id.vh_tag1, follower);
        }
    }

    /**
     * With no owner and a collection named Summer, the text is "Users saves this to Summer"; with
     * an owner, the owner's first name takes the place of "Users".
     */
    private void onBindCollectionMessage(Follower follower, CollectionEntity collectionEntity, TextView tvTitle) {
        String s = follower != null? follower.getFirstName():"Users";
        String title = collectionEntity.name;
        tvTitle.setText(String.format("%s saves this to %s", s, title));
    }

}
