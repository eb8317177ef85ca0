/*
 * Feed entry of type tag that carries one TagEntity on top of the BaseFeedObject fields.
 */
package se.yo.android.bloglovincore.entity.feed;

import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;
import se.yo.android.bloglovincore.entity.tag.TagEntity;

public class SingleTagFeedObject extends BaseFeedObject {


    private TagEntity tagEntity;





    public SingleTagFeedObject(TagEntity tagEntity, String uniqueItemId, Inclusion inclusion, String
            metaData, String activityId) {
        super(FeedEntityType.tag, uniqueItemId, inclusion, metaData, activityId);
        this.tagEntity = tagEntity;
    }

    public TagEntity getTagEntity() {
        return tagEntity;
    }

    public void setTagEntity(TagEntity tagEntity) {
        this.tagEntity = tagEntity;
    }





    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SingleTagFeedObject)) return false;
        if (!super.equals(o)) return false;

        SingleTagFeedObject that = (SingleTagFeedObject) o;

        // Equality adds the tag entity to the base comparison. tagEntity must be non-null for both
        // equals and hashCode, since each dereferences it directly.
        return tagEntity.equals(that.tagEntity);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes the tag's hash into the base hash, keeping hashCode consistent with equals.
        result = 31 * result + tagEntity.hashCode();
        return result;
    }
}
