/*
 * Feed entry wrapping a collection, tagged collection; the collection supplies the unique id and
 * drives equality and hash when it is non-null.
 */
package se.yo.android.bloglovincore.entity.feed;

import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;

public class CollectionFeedObject extends BaseFeedObject{

    /**
     * Public as well as exposed through a getter and setter. Replacing it changes getUniqueItemId,
     * equals and hashCode, so don't replace it while the entry is a key in a hash-based
     * collection.
     */
    public CollectionEntity collectionEntity;

    public CollectionFeedObject(CollectionEntity collectionEntity, String id, Inclusion inclusion, String metaId, String activityId) {
        super(FeedEntityType.collection, id, inclusion, metaId, activityId);
        this.collectionEntity = collectionEntity;
    }

    public CollectionEntity getCollectionEntity() {
        return collectionEntity;
    }

    public void setCollectionEntity(CollectionEntity collectionEntity) {
        this.collectionEntity = collectionEntity;
    }

    @Override
    public long getUniqueItemId() {
        return collectionEntity != null ? collectionEntity.getUniqueItemId() : super.getUniqueItemId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CollectionFeedObject)) return false;
        if (!super.equals(o)) return false;

        CollectionFeedObject that = (CollectionFeedObject) o;

        // Null-safe comparison: two null collections are equal, while a null and a non-null
        // collection are not.
        return collectionEntity != null ? collectionEntity.equals(that.collectionEntity) : that.collectionEntity == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (collectionEntity != null ? collectionEntity.hashCode() : 0);
        return result;
    }
}
