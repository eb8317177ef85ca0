/*
 * Notification with type code fixed at 10 that carries a collection and its thumbnails in place of
 * a user.
 */
package se.yo.android.bloglovincore.entity.notification;

import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.CollectionThumbnails;

public class NotificationWeeklyHighLight extends BaseNotification{

    public final CollectionEntity collectionEntity;
    public final CollectionThumbnails collectionThumbnails;

    public NotificationWeeklyHighLight(String id, long dateLong, CollectionEntity collectionEntity, CollectionThumbnails collectionThumbnails) {
        super(id, dateLong, 10);
        this.collectionEntity = collectionEntity;
        this.collectionThumbnails = collectionThumbnails;
    }

    /**
     * The collection's image URL replaces the default avatar, so collectionEntity must be non-null
     * here; the secondary avatar stays the base empty string.
     */
    @Override
    public String getPrimaryAvatarUrl() {
        return collectionEntity.imageUrl;
    }

}
