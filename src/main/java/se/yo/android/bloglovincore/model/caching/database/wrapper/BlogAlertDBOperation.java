/*
 * Reads and writes per-blog alert flags. Reads go through the content provider in id chunks and
 * join each flag with the blog name. Bulk writes go straight to the SQLite database in one
 * transaction, and single-flag changes go through BaseDBOperation.updateItem on the provider. The
 * single-id lookup is a thin wrapper over the list lookup, so both share the same column mapping.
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
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.entity.blog.BlogAlert;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class BlogAlertDBOperation extends BaseDBOperation {
    
    /**
     * Returns the first alert of the list lookup, or null when no row matches the id.
     */
    public static BlogAlert queryBlogAlerts(Context context, String blogId) {
        List<BlogAlert> result = queryBlogAlerts(context, Arrays.asList(blogId));

        return result.isEmpty() ? null : result.get(0);
    }

    public static List<BlogAlert> queryBlogAlerts(Context context, List<String> blogIds) {
        // A chunk size of 998 keeps the bound "?" placeholders in each query under SQLite's
        // default limit of 999 host parameters. Each chunk becomes one provider query.
        List<List<String>> splitId = InputFormatHelper.splitArrayList(blogIds, 998);
        List<BlogAlert> blogAlerts = new ArrayList<>(blogIds.size());
        for (int i = 0; i < splitId.size(); i++) {
            List<String> id = splitId.get(i);
            ContentResolver contentResolver = context.getContentResolver();
            // Sorting by orderByHelper keeps rows in the chunk's id order. Because chunks are
            // appended in sequence, the combined list follows the input order.
            Cursor query = contentResolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/BLOG_ALERT"),
                    SQLDBCreator.BLOG_ALERT_LEFT_JOIN_BLOG_FIELDS,
                    whereInHelper(id.size(), "BLOG_ALERT.BLOG_ID"),
                    id.toArray(new String[id.size()]),
                    orderByHelper(id, "BLOG_ALERT.BLOG_ID")
            );
            // A null or empty cursor adds nothing, and ids without a row are simply absent, so the
            // result can be shorter than blogIds.
            if (query != null && query.moveToFirst()) {
                do {
                    // Column positions follow SQLDBCreator.BLOG_ALERT_LEFT_JOIN_BLOG_FIELDS: 0 is
                    // the blog id, 1 is the alert flag stored as an int, and 2 is the blog name.
                    String tempBlogId = query.getString(0);
                    boolean alertOn = InputFormatHelper.intToBool(query.getInt(1));
                    String name = query.getString(2);
                    BlogAlert blogAlert = new BlogAlert(tempBlogId,name, alertOn);
                    blogAlerts.add(blogAlert);
                } while (query.moveToNext());
            }
            if (query != null) {
                query.close();
            }
        }
        return blogAlerts;
    }

    /**
     * INSERT OR REPLACE overwrites any existing row for the same blog id. VALUES (?,?) is
     * positional, so it relies on the table's column order being blog id, then flag.
     */
    public static void insertAllBlogAlert(Map<String, Boolean> entityList, Context context) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String insertDuplication = "INSERT OR REPLACE INTO ";
        String sql = insertDuplication + "BLOG_ALERT VALUES (?,?)";
        SQLiteStatement sqLiteStatement = db.compileStatement(sql);

        db.beginTransaction();
        try {
        for (Map.Entry<String, Boolean> blogAlertEntry : entityList.entrySet()) {
            String blogId = blogAlertEntry.getKey();
            Boolean isAlert = blogAlertEntry.getValue();
            // Entries with a null key or null value are skipped instead of binding null.
            if (blogId == null || isAlert == null)
                continue;
            // The compiled statement is reused for every entry, so old bindings are cleared before
            // new ones are bound.
            sqLiteStatement.clearBindings();
            // A blog id that does not parse as a long throws NumberFormatException. The
            // transaction is then never marked successful, so endTransaction rolls back every row
            // written so far.
            sqLiteStatement.bindLong(1, Long.parseLong(blogId));
            sqLiteStatement.bindLong(2, InputFormatHelper.boolToInt(isAlert));
            sqLiteStatement.execute();
        }
        // This is reached only when every entry has executed. Without it, endTransaction in the
        // finally block discards the whole batch.
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            sqLiteStatement.close();
        }
    }

    /**
     * Writes through the provider's BLOG_ALERT URI, matching on BLOG_ID. ContentValues stores the
     * boolean IS_ALERTED directly, and the affected-row count from updateItem is discarded.
     */
    public static void updateBlogAlert(String blogId, boolean isAdd,Context context) {
        ContentValues values = new ContentValues(2);
        values.put("BLOG_ID", blogId);
        values.put("IS_ALERTED", isAdd);

        updateItem(context, values, new String[]{blogId}, "BLOG_ID"
                ,"content://se.yo.android.bloglovin.provider/BLOG_ALERT");
    }
}
