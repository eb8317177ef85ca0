/*
 * Feed entry of type tag_list holding several tags parsed from a JSON content element. Two static
 * builders read different layouts. build takes objects straight from a "tags" array through
 * TagParser.parseJson. buildNewTagList reads the "entity" object of each "items" element through
 * TagParser.parseNewListJson. Both skip entries that are not objects or that fail to parse, return
 * null when none remain, and pass a comma-joined list of tag ids as the metadata.
 */
package se.yo.android.bloglovincore.entity.feed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.entityParser.tag.TagParser;

public class TagListFeedObject extends BaseFeedObject {
    protected List<TagEntity> tagEntities;

    public TagListFeedObject(String uniqueItemId, List<TagEntity> tagEntities, Inclusion
            inclusion, String
            metaData, String activityId) {
        super(FeedEntityType.tag_list, uniqueItemId, inclusion, metaData, activityId);
        this.tagEntities = tagEntities;
    }


    /**
     * Joins ids with commas and no trailing separator: ids a, b and c give "a,b,c", and an empty
     * list gives an empty string.
     */
    public static String tagListMetaId(List<TagEntity> tagEntities) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirst = true;
        for (TagEntity tagEntity : tagEntities) {
            if (isFirst) {
                isFirst = false;
            } else {
                stringBuilder.append(",");
            }
            stringBuilder.append(tagEntity.id);
        }
        return stringBuilder.toString();
    }


    public static TagListFeedObject build(String uniqueItemId, JSONObject contentElement,
                                          Inclusion inclusion, String activityId) {
        JSONArray arrays = contentElement.optJSONArray("tags");
        // optJSONArray returns null for a missing or non-array "tags" value, so that case and an
        // empty array both end in null.
        if (arrays != null && arrays.length() > 0) {
            List<TagEntity> tagEntities = new ArrayList<>(arrays.length());
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject json = arrays.optJSONObject(i);
                if (json != null) {
                    TagEntity tagEntity = TagParser.parseJson(json);
                    if (tagEntity != null) {
                        tagEntities.add(tagEntity);
                    }
                }
            }
            // Entries that parse to null are dropped, so the list can be shorter than the array;
            // if every entry was dropped, the builder returns null rather than an empty object.
            if (tagEntities.size() > 0) {
                String metaId = tagListMetaId(tagEntities);
                return new TagListFeedObject(uniqueItemId, tagEntities, inclusion, metaId,
                        activityId);
            }
        }
        return null;
    }
        public static TagListFeedObject buildNewTagList(String uniqueItemId, JSONObject contentElement,
                                          Inclusion inclusion, String activityId) {
        // The same flow as build, but each tag sits one level deeper, under "entity" inside each
        // "items" element.
        JSONArray arrays = contentElement.optJSONArray("items");
        if (arrays != null && arrays.length() > 0) {
            List<TagEntity> tagEntities = new ArrayList<>(arrays.length());
            StringBuilder metaId = new StringBuilder();
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject json = arrays.optJSONObject(i);
                if (json != null) {
                    json = json.optJSONObject("entity");
                    if (json != null){
                        TagEntity tagEntity = TagParser.parseNewListJson(json);
                        if (tagEntity != null) {
                            // Each id is followed by a comma, so the text is trimmed after the
                            // loop. That trim is valid only because the size check guarantees at
                            // least one id was appended.
                            metaId.append(tagEntity.id).append(",");
                            tagEntities.add(tagEntity);
                        }
                    }
                }
            }
            if (tagEntities.size() > 0) {
                //remove the trailing ","
                String metaIdString = metaId.substring(0,metaId.length()-1);
                return new TagListFeedObject(uniqueItemId, tagEntities, inclusion, metaIdString,
                        activityId);
            }
        }
        return null;
    }

    public List<TagEntity> getTagEntities() {
        // A null list yields a new empty list that is not stored.
        return tagEntities == null ? new ArrayList<TagEntity>(1) : tagEntities;
    }

    public void setTagEntities(List<TagEntity> tagEntities) {
        this.tagEntities = tagEntities;
    }

    @Override
    public long getUniqueItemId() {
        long uniqueId;
        if (tagEntities != null && tagEntities.size() > 0) {
            uniqueId = 0;
            // Sums the unique ids of at most the first five non-null tags; for example, tags whose
            // ids are 10, 20 and 30 give 60. Lists with the same first five tags in any order
            // therefore get the same id, and a null or empty list uses the base id.
            for (int i = 0; i < tagEntities.size() && i < 5; i++) {
                TagEntity tagEntity = tagEntities.get(i);
                if(tagEntity != null) {
                    uniqueId += tagEntity.getUniqueItemId();
                }
            }
        } else {
            uniqueId = super.getUniqueItemId();
        }
        return uniqueId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TagListFeedObject)) return false;
        if (!super.equals(o)) return false;

        TagListFeedObject that = (TagListFeedObject) o;

        // Lists are compared element by element in order, on top of the base fields.
        return tagEntities != null ? tagEntities.equals(that.tagEntities) : that.tagEntities ==
                null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (tagEntities != null ? tagEntities.hashCode() : 0);
        return result;
    }
}
