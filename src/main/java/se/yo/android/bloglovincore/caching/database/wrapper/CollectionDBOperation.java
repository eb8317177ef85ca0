/*
 * Caches collections in the local database and reads them back with their owners attached. Reads
 * go through the app's content provider in chunks of ids. One follow-up lookup in UserDBOperation
 * then fills in each collection's owner. Writes skip the provider and run compiled statements on
 * the writable database from DatabaseHelper, batched in one transaction. Deletion also uses a
 * direct statement, while the cover-URL update goes back through the provider.
 */
package se.yo.android.bloglovincore.caching.database.wrapper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import se.yo.android.bloglovincore.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class CollectionDBOperation extends BaseDBOperation {


    /**
     * Chunks of 998 keep each query's bound arguments below SQLite's long-standing default limit
     * of 999, so 2500 ids run as three queries of 998, 998 and 504. Results are appended chunk by
     * chunk, and ids with no row are simply absent. Owners are attached only after every chunk has
     * been read.
     */
    public static List<CollectionEntity> getCollectionByIds(Context context, List<String> allIds) {
        // split id to groups of 998
        List<List<String>> ids = InputFormatHelper.splitArrayList(allIds, 998);
        List<CollectionEntity> results = new ArrayList<>(allIds.size());
        // Used as a set of owner ids, so a user who owns many collections is fetched only once.
        HashMap<String, String> userIds = new HashMap<>();

        for (int i = 0; i < ids.size(); i++) {
            // set up query
            List<String> sqlIds = ids.get(i);
            ContentResolver contentResolver = context.getContentResolver();
            Cursor resultCursor = contentResolver.query(
                    Uri.parse("content://se.yo.android.bloglovin.provider/COLLECTION"),
                    SQLDBCreator.Collection.FIELDS,
                    whereInHelper(sqlIds.size(), "COLLECTION_ID"),
                    sqlIds.toArray(new String[sqlIds.size()]),
                    orderByHelper(sqlIds, "COLLECTION_ID")
            );
            if (resultCursor != null) {
                if (resultCursor.moveToFirst()) {
                    do {
                        // Column indexes follow SQLDBCreator.Collection.FIELDS. Index 9 is the
                        // owner id written as the tenth value in setAll, and indexes 7 and 8 are
                        // not read.
                        String collectionID = resultCursor.getString(0);
                        String collectionName = resultCursor.getString(1);
                        String collectionDescription = resultCursor.getString(2);
                        String coverURL = resultCursor.getString(3);
                        int postCount = resultCursor.getInt(4);
                        long lastModified = resultCursor.getInt(5);
                        String cateID = resultCursor.getString(6);
                        String uid = resultCursor.getString(9);

                        CollectionEntity collectionEntity = new CollectionEntity(collectionID, collectionName, postCount,
                                coverURL, collectionDescription,
                                uid, lastModified, cateID);
                        results.add(collectionEntity);
                        userIds.put(uid, uid);
                    } while (resultCursor.moveToNext());
                }
                resultCursor.close();
            }
        }
        mapUserToCollection(userIds, results, context);
        return results;
    }

    /**
     * Loads every distinct owner in one call and indexes them by id. A collection whose owner has
     * no cached row is left without an owner rather than failing.
     */
    private static void mapUserToCollection(HashMap<String, String> userIds,
                                                     List<CollectionEntity> results, Context context) {
        List<String> uidArrayList = new ArrayList<>(userIds.values());

        List<Follower> followers = UserDBOperation.getUserByIds(context, uidArrayList);
        HashMap<String, Follower> userMap = new HashMap<>();
        for (Follower follower : followers) {
            userMap.put(follower.id, follower);
        }

        for (CollectionEntity collectionEntity : results) {
            Follower follower = userMap.get(collectionEntity.uid);
            if (follower != null) {
                collectionEntity.setCollectionOwner(follower);
            }
        }
    }

    public static void set(CollectionEntity collectionEntity, Context context) {
        setAll(new ArrayList<>(Arrays.asList(collectionEntity)), context);
    }

    /**
     * All rows share one transaction. Any exception, such as NumberFormatException from a
     * non-numeric id or the exception bindString throws for a null field, leaves endTransaction to
     * roll back the whole batch.
     */
    public static void setAll(ArrayList<CollectionEntity> entityList, Context context) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql = "INSERT OR REPLACE INTO COLLECTION VALUES (?,?,?, ?,?,?, ?,?,?, ?)";
        SQLiteStatement statement = db.compileStatement(sql);
        db.beginTransaction();
        try {

        for (int i = 0; i < entityList.size(); i++) {
            CollectionEntity collectionEntity = entityList.get(i);
            // Clearing per row stops values from the previous entity carrying over into this one.
            statement.clearBindings();

            statement.bindLong(1, Long.parseLong(collectionEntity.id));
            statement.bindString(2, collectionEntity.name);
            statement.bindString(3, collectionEntity.description);
            statement.bindString(4, collectionEntity.imageUrl);
            statement.bindLong(5, collectionEntity.postCount);
            statement.bindLong(6, collectionEntity.lastModified);
            statement.bindString(7, collectionEntity.categoryId);
            // The eighth and ninth columns are always written as zero here.
            statement.bindLong(8, 0);
            statement.bindLong(9, 0);
            statement.bindString(10, collectionEntity.uid);
            statement.execute();
        }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.close();
        }
    }

    /**
     * Runs straight on the database without a transaction. A non-numeric id throws from parseLong
     * before anything is deleted, and the statement is still closed.
     */
    public static void deleteCollection(String collectionId, Context context) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql = "DELETE FROM COLLECTION WHERE COLLECTION_ID = ? ";
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            statement.bindLong(1, Long.parseLong(collectionId));
            statement.execute();
        } finally {
            statement.close();
        }

    }

    /**
     * Only COVER_URL changes. The selection from whereInHelper takes its single value from the id
     * argument, and the update goes through the content provider rather than the raw database.
     */
    public static void updateCoverUrl(String id, String url, Context context) {
        ContentValues values = new ContentValues(2);
        values.put("COVER_URL", url);

        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.update(Uri.parse("content://se.yo.android.bloglovin.provider/COLLECTION"),
                values,
                whereInHelper(1, "COLLECTION_ID"),
                new String[]{id}
        );

    }

}
