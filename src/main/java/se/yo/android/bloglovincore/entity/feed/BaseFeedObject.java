/*
 * Base for feed entries. Each entry carries a FeedEntityType tag fixed at construction, an
 * Inclusion, an optional metaId and an activity id, on top of the id held by Item. Subclasses
 * choose the tag and wrap the actual payload. The static extractBlogPost filters a list in place
 * down to the entries tagged post.
 */
package se.yo.android.bloglovincore.entity.feed;

import java.util.Iterator;
import java.util.List;

import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;

public abstract class BaseFeedObject extends Item {

    public enum FeedEntityType {
        post, nativeBrandPost, list, blog, user, collection, tag_list, tag, native_post;

        /**
         * Maps an integer code to a type: 0 and 8 both give post, 1 to 7 follow the enum order up
         * to tag, and any other value returns null, so callers must handle null; native_post is
         * not returned for any input.
         */
        public static FeedEntityType fromInteger(int x) {
            FeedEntityType feedEntityType = null;
            switch (x) {
                case 0: case 8:
                    feedEntityType = post;
                    break;
                case 1:
                    feedEntityType = nativeBrandPost;
                    break;
                case 2:
                    feedEntityType = list;
                    break;
                case 3:
                    feedEntityType = blog;
                    break;
                case 4:
                    feedEntityType = user;
                    break;
                case 5:
                    feedEntityType = collection;
                    break;
                case 6:
                    feedEntityType = tag_list;
                    break;
                case 7:
                    feedEntityType = tag;
                    break;
            }
            return feedEntityType;
        }
    }

    public final FeedEntityType feedEntityType;

    public final Inclusion inclusion;

    private boolean isInclusion = false;

    /**
     * Public and mutable; only the five-argument constructor sets it, otherwise it starts null.
     */
    public String metaId;

    protected String activityId;

    /**
     * Leaves metaId null; the five-argument constructor delegates here and then sets it.
     */
    public BaseFeedObject(FeedEntityType feedEntityType, String uniqueDbId, Inclusion inclusion,  String activityId) {
        super(uniqueDbId);
        this.feedEntityType  = feedEntityType;
        this.inclusion = inclusion;
        this.activityId = activityId;
    }

    public BaseFeedObject(FeedEntityType feedEntityType, String uniqueDbId, Inclusion inclusion, String metaId, String activityId) {
        this(feedEntityType, uniqueDbId, inclusion, activityId);
        this.metaId = metaId;
    }

    /**
     * Mutates and returns the same list. It removes every entry not tagged post through the
     * iterator, which avoids ConcurrentModificationException during the loop. A null list comes
     * back as null, and an empty list stays empty.
     */
    public static List<PostFeedObject> extractBlogPost(List<PostFeedObject> baseFeedObjects) {

        if (baseFeedObjects != null) {
            //Remove all BaseFeedObject which are not Post type
            Iterator<PostFeedObject> baseFeedObjectIterator = baseFeedObjects.iterator();
            while (baseFeedObjectIterator.hasNext()) {
                BaseFeedObject baseFeedObject = baseFeedObjectIterator.next();
                if (baseFeedObject.feedEntityType != FeedEntityType.post) {
                    baseFeedObjectIterator.remove();
                }
            }
        }
        return baseFeedObjects;
    }

    public boolean getIsInclusion() {
        return isInclusion;
    }

    /**
     * Turns a null activity id into the empty string, so this method never returns null.
     */
    public String getActivityId() { return activityId == null ? "" : activityId;}
}
