/*
 * Caches notification metadata. Reads fetch NotificationMeta records by id through the content
 * provider in chunks. Writes store new records straight to SQLite in one transaction, leaving
 * notifications that are already stored unchanged.
 */
package se.yo.android.bloglovincore.model.caching.database.wrapper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.entity.notification.NotificationMeta;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class NotificationDBOperation extends BaseDBOperation {

    /**
     * The result can be shorter than ids when some are not cached. Order follows orderByHelper
     * within each chunk, and chunks follow each other.
     */
    public static List<NotificationMeta> getNotificationsByIds(Context context, List<String> ids) {
        // Chunks of 998 keep each IN query below SQLite's default cap of 999 bound parameters.
        List<List<String>> idList = InputFormatHelper.splitArrayList(ids, 998);

        List<NotificationMeta> list = new ArrayList<>(ids.size());
        for(int i = 0; i < idList.size(); i++) {
            List<String> tempList = idList.get(i);
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/NOTIFICATION"),
                    SQLDBCreator.Notification.FIELDS, whereInHelper(tempList.size(), "NOTIFICATION_ID"), tempList.toArray(new String[tempList.size()]),
                    orderByHelper(tempList, "NOTIFICATION_ID"));
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(0);
                    long date = cursor.getLong(1);
                    // The type is read as a long and narrowed to int to fit NotificationMeta.
                    int type = (int) cursor.getLong(2);
                    String pid = cursor.getString(3);
                    String sid = cursor.getString(4);
                    String tid = cursor.getString(5);

                    list.add(new NotificationMeta(id, date, type, pid, sid, tid));
                } while(cursor.moveToNext());
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public static void insertAllNotifications(List<NotificationMeta> entityList, Context context) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase mDb = db.getWritableDatabase();
        // OR IGNORE keeps a stored notification as it is, so later changes to the same id are not
        // written by this method.
        String sql = "INSERT OR IGNORE INTO NOTIFICATION VALUES (?,?,?,?,?,?)";

        SQLiteStatement mStmt = mDb.compileStatement(sql);

        mDb.beginTransaction();
        try {
        for(NotificationMeta not : entityList) {
            mStmt.clearBindings();
            // A non-numeric id throws NumberFormatException and rolls back every notification of
            // the call.
            mStmt.bindLong(1, Long.parseLong(not.id));
            mStmt.bindLong(2, not.dateLong);
            mStmt.bindLong(3, not.type);
            // SQLiteStatement.bindString rejects null with IllegalArgumentException, so pid, sid
            // and tid must be non-null, or the batch rolls back.
            mStmt.bindString(4, not.pid);
            mStmt.bindString(5, not.sid);
            mStmt.bindString(6, not.tid);
            mStmt.execute();
        }
        // Committed only once every record has executed.
        mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
            mStmt.close();
        }
    }
}
