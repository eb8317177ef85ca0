/*
 * Caches the thumbnail URLs of collections, one row per collection-and-URL pair. On reads, the
 * rows for the requested ids are grouped into one CollectionThumbnails object per collection,
 * keyed by collection id. The query runs in chunks of ids through the content provider. Writes
 * expand each CollectionThumbnails into its URLs and store them all in one transaction.
 */
package se.yo.android.bloglovincore.model.caching.database.wrapper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.entity.CollectionThumbnails;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

/**
 * operations on the collection thumbnail table.
 */
public class CollectionThumbnailDBOperation extends BaseDBOperation {

    public static Map<String, CollectionThumbnails> getCollectionThumbnails(Context context, List<String> ids) {
        List<List<String>> idList = InputFormatHelper.splitArrayList(ids, 998);

        // A collection with no thumbnail rows gets no entry at all, not an empty one.
        Map<String, CollectionThumbnails> thumbnailsMap = new ArrayMap<>(ids.size());
        for(int i = 0; i < idList.size(); i++) {
            List<String> list = idList.get(i);
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/COLLECTION_THUMBNAIL"),
                    SQLDBCreator.CollectionThumbnail.FIELDS, whereInHelper(list.size(), "COLLECTION_ID"), list.toArray(new String[list.size()]),
                    null);
            // Reset for each chunk, so the holder cache never spans two queries.
            CollectionThumbnails thumbnails = null;
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String collectionId = cursor.getString(0);
                    String url = cursor.getString(1);

                    // Keeps the current holder while consecutive rows share a collection id, and
                    // otherwise fetches it from the map or creates it. For rows A, A, B, A: A is
                    // created, A is reused, B is created, and A is fetched back from the map, so
                    // all three A URLs end up together.
                    if(thumbnails == null || !thumbnails.id.equalsIgnoreCase(collectionId)) {
                        thumbnails = thumbnailsMap.get(collectionId);
                        if (thumbnails == null) {
                            thumbnails = new CollectionThumbnails(collectionId);
                            thumbnailsMap.put(collectionId, thumbnails);
                        }
                    }
                    thumbnails.insertThumbnail(url);

                } while (cursor.moveToNext());

                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        }
        return thumbnailsMap;
    }

    public static void insertCollectionThumbnails(List<CollectionThumbnails> entityList, Context context) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase mDb = db.getWritableDatabase();

        // OR REPLACE means storing the same pair again replaces the old row instead of failing.
        String sql = "INSERT OR REPLACE INTO COLLECTION_THUMBNAIL VALUES (?,?)";
        SQLiteStatement mStmt = mDb.compileStatement(sql);
        mDb.beginTransaction();
        try {
        for (int i = 0; i < entityList.size(); i++) {
            CollectionThumbnails ct = entityList.get(i);
            List<String> thumbList = ct.getThumbnails();

            // Each URL becomes its own row; a collection with an empty list writes nothing.
            for (int j = 0; j < thumbList.size(); j++) {
                mStmt.clearBindings();

                // The collection id is parsed as a long; a non-numeric id throws and rolls back
                // every row of the call.
                mStmt.bindLong(1, Long.parseLong(ct.id));
                mStmt.bindString(2, thumbList.get(j));
                mStmt.execute();
            }
        }

        // Marked successful only after all collections and URLs have executed.
        mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
            mStmt.close();
        }
    }
}
