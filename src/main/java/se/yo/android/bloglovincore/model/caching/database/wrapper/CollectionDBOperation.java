/*
 * Caches collections. getCollectionByIds reads rows through the content provider, one chunk of ids
 * at a time. It also gathers each owner's uid, and mapUserToCollection then loads those users
 * through UserDBOperation and attaches them. Collections whose owner is not cached are removed, so
 * the result can be shorter than the requested ids. Writes, deletes and updates go directly to
 * SQLite through DatabaseHelper with compiled statements. set wraps a single collection so it uses
 * the batch insert path.
 */
package se.yo.android.bloglovincore.model.caching.database.wrapper;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

/**
 * operations on the collection table.
 */
public class CollectionDBOperation extends BaseDBOperation {

    public static List<CollectionEntity> getCollectionByIds(Context context, List<String> ids) {
        // Ids are queried in chunks sized by 998 so the bound placeholders of each IN query stay
        // below SQLite's long-standing default limit of 999 per statement. For example, 2000 ids
        // need three queries.
        List<List<String>> idList = InputFormatHelper.splitArrayList(ids, 998);

        List<CollectionEntity> collectionList = new ArrayList<>(ids.size());
        // Used as a set, with the uid as both key and value, so each owner is looked up once
        // however many collections share them.
        Map<String, String> userHashMap = new HashMap<>();
        for(int i = 0; i < idList.size(); i++) {
            List<String> list = idList.get(i);
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/COLLECTION"),
                    SQLDBCreator.Collection.FIELDS, whereInHelper(list.size(), "COLLECTION_ID"), list.toArray(new String[list.size()]),
                    orderByHelper(list, "COLLECTION_ID"));
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String collectionId = cursor.getString(0);
                    String name = cursor.getString(1);
                    String description = cursor.getString(2);
                    String collectionImageUrl = cursor.getString(3);
                    int postCount = cursor.getInt(4);
                    long lastModifyDate = cursor.getInt(5);
                    String categoryId = cursor.getString(6);
                    // Column 9 holds the owner uid; columns 7 and 8 are not read here, and
                    // insertAllCollections always writes them as 0.
                    String uid = cursor.getString(9);
                    CollectionEntity collectionEntity =
                            new CollectionEntity(collectionId, name, postCount, collectionImageUrl,
                                    description, uid, lastModifyDate, categoryId);
                    collectionList.add(collectionEntity);
                    userHashMap.put(uid, uid);
                } while (cursor.moveToNext());
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        }

        // Owners are resolved once after all chunks, so one user lookup covers every chunk.
        mapUserToCollection(userHashMap, collectionList, context);
        return collectionList;
    }

    /**
     * Builds an id-to-Follower map from the cached users, then edits collectionList in place: an
     * owner is set where one is found, and the collection is removed otherwise.
     */
    private static void mapUserToCollection(Map<String, String> userHashMap, List<CollectionEntity> collectionList, Context  context) {
        List<String> userIds = new ArrayList<>(userHashMap.values());
        List<Follower> bloggerList = UserDBOperation.getUserByIds(context, userIds);

        Map<String, Follower> bloggerHash = new HashMap<>();
        for(Follower blogger : bloggerList) {
            bloggerHash.put(blogger.id, blogger);
        }

        // collections whose owner is not cached are dropped
        for(Iterator<CollectionEntity> iterator = collectionList.listIterator(); iterator.hasNext();) {
            CollectionEntity collectionEntity = iterator.next();
            Follower blogger = bloggerHash.get(collectionEntity.uid);
            if (blogger != null) {
                collectionEntity.setCollectionOwner(blogger);
            } else {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the list itself would raise during the loop.
                iterator.remove();
            }
        }
    }

    public static void set(CollectionEntity collection, Context context) {
        // A one-element list lets a single save share the batch insert's transaction handling.
        ArrayList<CollectionEntity> collectionList = new ArrayList<>(Arrays.asList(collection));
        insertAllCollections(collectionList, context);
    }

    public static void insertAllCollections(ArrayList<CollectionEntity> entityList, Context context) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase mDb = db.getWritableDatabase();

        // OR REPLACE overwrites a conflicting existing row, so saving a collection again refreshes
        // it. The ten placeholders must match the table's column count and order.
        String sql = "INSERT OR REPLACE INTO COLLECTION VALUES (?,?,?, ?,?,?, ?,?,?, ?)";
        SQLiteStatement mStmt = mDb.compileStatement(sql);
        mDb.beginTransaction();
        try {
        for (int i = 0; i < entityList.size(); i++) {
            CollectionEntity collectionEntity = entityList.get(i);
            mStmt.clearBindings();

            // Long.parseLong throws NumberFormatException for a non-numeric id; because this runs
            // inside the try, the whole batch rolls back.
            mStmt.bindLong(1, Long.parseLong(collectionEntity.id));
            mStmt.bindString(2, collectionEntity.name);
            mStmt.bindString(3, collectionEntity.description);
            mStmt.bindString(4, collectionEntity.imageUrl);
            mStmt.bindLong(5, collectionEntity.postCount);
            mStmt.bindLong(6, collectionEntity.lastModified);
            mStmt.bindString(7, collectionEntity.categoryId);
            // Columns 8 and 9 are always stored as 0 by this path.
            mStmt.bindLong(8, 0);
            mStmt.bindLong(9, 0);
            mStmt.bindString(10, collectionEntity.uid);
            mStmt.execute();
        }

        mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
            mStmt.close();
        }
    }

    /**
     * Runs a single statement with no explicit transaction. A non-numeric id throws before
     * anything executes, and the statement is still closed.
     */
    public static void deleteCollection(String id, Context context) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase mDb = db.getWritableDatabase();

        String sql = "DELETE FROM COLLECTION WHERE COLLECTION_ID = ? ";
        SQLiteStatement mStmt = mDb.compileStatement(sql);
        try {
            mStmt.bindLong(1, Long.parseLong(id));
            mStmt.execute();
        } finally {
            mStmt.close();
        }
    }

    /**
     * Sets only COVER_URL for the given collection id through BaseDBOperation.updateItem and
     * returns that call's result.
     */
    public static int updateCoverUrl(String collectionId, String coverUrl, Context context) {
        ContentValues values = new ContentValues(1);
        values.put("COVER_URL", coverUrl);
        return updateItem(context, values, new String[]{collectionId}, "COLLECTION_ID",
                "content://se.yo.android.bloglovin.provider/STORY");
    }
}
