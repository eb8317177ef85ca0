/*
 * User-with-post notification with type code fixed at 11 that also carries a collection entity.
 */
package se.yo.android.bloglovincore.entity.notification.me;

import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.notification.BaseUserWithPostNotification;
import se.yo.android.bloglovincore.entity.person.Follower;

public class NotificationSaveYourPost extends BaseUserWithPostNotification {

    protected CollectionEntity collectionEntity;

    public NotificationSaveYourPost(String id, long dateLong, Follower follower, BlogPost blogPost, CollectionEntity collectionEntity) {
        super(id, dateLong, 11, follower, blogPost);
        this.collectionEntity = collectionEntity;
    }

    public CollectionEntity getCollectionEntity() {
        return collectionEntity;
    }

    /**
     * Replaces the follower-based primary id with the collection's id while the avatar still comes
     * from the follower, so collectionEntity must be non-null when this is called.
     */
    public String getPrimaryId() {
        return collectionEntity.id;
    }

}
