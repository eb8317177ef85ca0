/*
 * Reads and writes cached blog profiles in the BLOG table. Reads go through the app's content
 * provider and map each cursor row to a BlogProfile by column position, so they rely on the order
 * of SQLDBCreator.Blog.FIELDS. Bulk writes bypass the provider and run compiled statements on the
 * writable database inside one transaction. The follow flag is changed through a separate provider
 * URI that updates that single column.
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
import java.util.List;

import se.yo.android.bloglovincore.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class BlogDBOperation extends BaseDBOperation {

    public static List<BlogProfile> getBlogByIds(Context context, List<String> ids) {
        // Chunks of at most 998 ids keep each query under SQLite's default limit of 999 bound
        // parameters; results from all chunks are appended in chunk order.
        List<List<String>> splittedId = InputFormatHelper.splitArrayList(ids, 998);
        List<BlogProfile> blogProfiles = new ArrayList<BlogProfile>(ids.size());
        for(int index = 0;index < splittedId.size();index++) {
            List<String> part = splittedId.get(index);
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/BLOG"),
                    SQLDBCreator.Blog.FIELDS,
                    whereInHelper(part.size(), "BLOG_ID"),
                    part.toArray(new String[part.size()]),
                    orderByHelper(part, "BLOG_ID"));
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String blogId = cursor.getString(0);
                        String name = cursor.getString(1);
                        String description = cursor.getString(2);
                        long dateLong = cursor.getLong(3);
                        String blogUrl = cursor.getString(4);
                        int numFollowers = cursor.getInt(5);
                        // Columns 6 to 8 hold the three thumbnail URLs, and column 9 holds the
                        // follow flag stored as 0 or 1.
                        ArrayList<String> thumbUrl = new ArrayList<String>(3);
                        for (int i = 0; i < 3; i++) {
                            thumbUrl.add(cursor.getString(i + 6));
                        }
                        boolean isFollowed = cursor.getInt(9) != 0;
                        BlogProfile blogProfile = new BlogProfile(blogId, name, description, dateLong, blogUrl, numFollowers, isFollowed);
                        blogProfile.setThumbUrl(thumbUrl);
                        blogProfiles.add(blogProfile);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return blogProfiles;
    }

    /**
     * Does nothing for a null or empty list. Rows are written with INSERT OR REPLACE only when
     * forceUpdate is set and the profile asks to override; otherwise INSERT OR IGNORE keeps any
     * row already stored for that blog id.
     */
    public static void setAllBlog(List<BlogProfile> entityList, Context context,boolean forceUpdate) {
        if (entityList != null && entityList.size() > 0) {
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            SQLiteStatement[] statements = getStatements(db);
            db.beginTransaction();
            try {
            for (int idx = 0; idx < entityList.size(); idx++) {
                BlogProfile profile = entityList.get(idx);
                SQLiteStatement statement;
                if(forceUpdate&&profile.isOverrideDB()){
                    statement = statements[0];
                }
                else {
                    statement = statements[1];
                }
                // Clearing matters because both statements are reused across iterations. Values
                // bind by position with no column list, so their order must match the BLOG table's
                // columns.
                statement.clearBindings();
                // A non-numeric blog id throws here, and because setTransactionSuccessful is then
                // skipped, the finally block rolls back every row written so far. Android's
                // bindString also throws on null, so every string field must be set.
                statement.bindLong(1, Long.parseLong(profile.getBlogId()));
                statement.bindString(2, profile.getName());
                statement.bindString(3, profile.getDescription());
                statement.bindLong(4, profile.getDateFollowed());
                statement.bindString(5, profile.getBlogUrl());
                statement.bindLong(6, profile.getFollowCount());
                statement.bindString(7, profile.getThumbUrl(0));
                statement.bindString(8, profile.getThumbUrl(1));
                statement.bindString(9, profile.getThumbUrl(2));
                statement.bindLong(10, profile.getIsFollowing() ? 1 : 0);
                statement.execute();
            }
            db.setTransactionSuccessful();
            } finally {
                // Commits only if the transaction was marked successful, and releases both
                // compiled statements whether or not writing failed.
                db.endTransaction();
                statements[0].close();
                statements[1].close();
            }
        }
    }

    private static SQLiteStatement[] getStatements(SQLiteDatabase sqLiteDatabase) {
        SQLiteStatement[] result = new SQLiteStatement[2];
        String sql = "INSERT OR REPLACE INTO ";
        sql += "BLOG";
        sql += " VALUES (?,?,?,?,?,?,?,?,?,?)";
        result[0] = sqLiteDatabase.compileStatement(sql);
        sql = "INSERT OR IGNORE INTO ";
        sql += "BLOG";
        sql += " VALUES (?,?,?,?,?,?,?,?,?,?)";
        result[1] = sqLiteDatabase.compileStatement(sql);
        return result;
    }

    /**
     * Returns only the first matching row, or null when no row matches or the cursor is null.
     */
    public static BlogProfile getBlogById(Context context, String id) {
        BlogProfile result = null;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/BLOG"),
                SQLDBCreator.Blog.FIELDS,
                whereInHelper(1, "BLOG_ID"),
                new String[]{id},
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {

                String blogId = cursor.getString(0);
                String name = cursor.getString(1);
                String description = cursor.getString(2);
                long dateLong =cursor.getLong(3);
                String blogUrl = cursor.getString(4);
                int numFollowers = cursor.getInt(5);
                ArrayList<String> thumbUrl = new ArrayList<String>(3);
                for (int i = 0; i < 3; i++) {
                    thumbUrl.add(cursor.getString(i + 6));
                }
                boolean isFollowed = cursor.getInt(9) != 0;
                result = new BlogProfile(blogId, name, description, dateLong, blogUrl, numFollowers, isFollowed);
                result.setThumbUrl(thumbUrl);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Returns the row count reported by the provider for the IS_FOLLOWED URI, matching on BLOG_ID.
     */
    public static int updateItemIsFollowed(Context context,String blogId,boolean isFollowed){
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("IS_FOLLOWED",isFollowed);
        return updateItemIsFollowed(context,contentValues,blogId);
    }

    private static int updateItemIsFollowed(Context context,ContentValues contentValues,String blogId){
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.update(Uri.parse("content://se.yo.android.bloglovin.provider/BLOG/IS_FOLLOWED"),
                contentValues,
                whereInHelper(1, "BLOG_ID"),
                new String[]{blogId});
    }
}
