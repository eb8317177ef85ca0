package se.yo.android.bloglovincore.model.caching.mediaStore;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaStoreProvider {

    /**
     * Get all media content on current phone
     * @param context context used to reach the content resolver
     * @param parentAlbum album id
     * @param maxLimitQuery maximum number of rows, -1 for no limit
     * @param includeVideo true: get all photo + video, false: only get photo
     * @return cursor over the matching media, or null if the query failed
     */
    public static Cursor getMedia(final Context context, final long parentAlbum, int maxLimitQuery, boolean includeVideo) {
        String whereCondition;
        final String[] whereValueCondition;
        // ContentResolver.query takes no limit argument, so the limit rides on the sort order. For
        // example, 50 gives " datetaken DESC LIMIT 50", and -1 gives no limit.
        final String limitQuery = maxLimitQuery == -1 ? "" : "LIMIT " + maxLimitQuery;
        final String[] projection = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_TAKEN,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns._ID
        };

        // The space before the limit clause matters. Without it, "DESC" and "LIMIT" would run
        // together.
        final String sortOrder = " datetaken DESC " + limitQuery;
        // The "external" volume covers media on shared storage. Rows are filtered by MEDIA_TYPE so
        // only images, or images and videos, come back.
        final Uri baseUri = MediaStore.Files.getContentUri("external");

        if (includeVideo) {
            //photo + video
            whereCondition = "( "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " or "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " ) and "
                    + MediaStore.Files.FileColumns.PARENT + "=?";
            //get both image and video
            whereValueCondition = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                    String.valueOf(parentAlbum)};
        } else {
            //photo only
            whereCondition = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? ";
            whereValueCondition = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
        }

        Cursor cur = context.getContentResolver().query(
                baseUri,
                projection,
                whereCondition,
                whereValueCondition,
                sortOrder
        );
        // The caller owns the returned cursor and must close it. Null means the provider could not
        // run the query.
        if (null == cur) {
            return null;

        }
        return cur;
    }
}
