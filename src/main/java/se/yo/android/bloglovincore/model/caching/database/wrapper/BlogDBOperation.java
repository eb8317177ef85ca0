/*
 * Caches blog profiles. Reads by id list or single id go through the content provider and map
 * fixed column positions into BlogProfile. Batch writes go directly to SQLite inside one
 * transaction, choosing per row between a replacing insert and an ignoring insert. The follow flag
 * is changed through the provider via updateItem. The column layout read back must match the
 * positional VALUES order that insertAllBlog writes.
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
import java.util.List;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class BlogDBOperation extends BaseDBOperation {
    
    /**
     * Queries in chunks of 998 ids, each chunk sorted by orderByHelper, so results follow the
     * input order. Ids with no cached row are left out, so the list can be shorter than ids.
     */
    public static List<BlogProfile> getBlogByIds(final Context context, List<String> ids) {
        List<List<String>> splittedId = InputFormatHelper.splitArrayList(ids, 998);
        List<BlogProfile> blogProfiles = new ArrayList<>(ids.size());
        for (int i = 0; i < splittedId.size(); i++) {
            List<String> id = splittedId.get(i);
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.
                    query(Uri.parse("content://se.yo.android.bloglovin.provider/BLOG"),
                            SQLDBCreator.Blog.FIELDS,
                            whereInHelper(id.size(), "BLOG_ID"),
                            id.toArray(new String[id.size()]),
                            orderByHelper(id, "BLOG_ID"));
            // The finally block closes the cursor even if reading a column throws partway through
            // a chunk.
            try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Column layout: 0 is the id, 1 the name, 2 the description, 3 the followed
                    // date, 4 the URL, 5 the follow count, 6 to 8 three thumbnail URLs, and 9 the
                    // follow flag. It mirrors bind indexes 1 to 10 in insertAllBlog.
                    String tempBlogId = cursor.getString(0);
                    String name = cursor.getString(1);
                    String description = cursor.getString(2);
                    long dateLong = cursor.getLong(3);
                    String blogUrl = cursor.getString(4);
                    int followCount = cursor.getInt(5);
                    List<String> thumbUrl = new ArrayList<>(3);
                    // For j = 0, 1, 2 this reads columns 6, 7 and 8, keeping the thumbnail order.
                    for (int j = 0; j < 3; j++) {
                        thumbUrl.add(cursor.getString(j + 6));
                    }
                    // Any nonzero value counts as following; only 0 means not followed.
                    boolean isFollow = cursor.getInt(9) == 0 ? false : true;
                    BlogProfile blogProfile = new BlogProfile(tempBlogId, name, description, dateLong, blogUrl, followCount, isFollow);
                    blogProfile.setThumbUrl(thumbUrl);

                    blogProfiles.add(blogProfile);
                } while (cursor.moveToNext());
            }
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return blogProfiles;
    }

    /**
     * Returns before opening the database when the list is null or empty.
     */
    public static void insertAllBlog(List<BlogProfile> entityList, Context context, boolean isOverwrite) {
        if (entityList == null || entityList.size() <= 0)
            return;
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Both statements are compiled once and reused for every row in the batch, then closed in
        // the finally block.
        SQLiteStatement[] sqLiteStatements = getStatements(db);
        db.beginTransaction();
        try {
        for (int i = 0; i < entityList.size(); i++) {
            // When isOverwrite is false, every row uses the ignoring insert, whatever the
            // profile's own override flag says.
            BlogProfile blogProfile = entityList.get(i);
            //fully replace blogs flagged to override the DB, otherwise keep existing rows
            SQLiteStatement sqLiteStatement = isOverwrite && blogProfile.isOverrideDB() ? sqLiteStatements[0] : sqLiteStatements[1];
            sqLiteStatement.clearBindings();
            // The blog id must parse as a long. bindString throws IllegalArgumentException on
            // null, so name, description, URL and the three thumbnails must be non-null. Either
            // failure aborts the loop and the transaction rolls back.
            sqLiteStatement.bindLong(1, Long.parseLong(blogProfile.getBlogId()));
            sqLiteStatement.bindString(2, blogProfile.getName());
            sqLiteStatement.bindString(3, blogProfile.getDescription());
            sqLiteStatement.bindLong(4, blogProfile.getDateFollowed());
            sqLiteStatement.bindString(5, blogProfile.getBlogUrl());
            sqLiteStatement.bindLong(6, blogProfile.getFollowCount());
            sqLiteStatement.bindString(7, blogProfile.getThumbUrl(0));
            sqLiteStatement.bindString(8, blogProfile.getThumbUrl(1));
            sqLiteStatement.bindString(9, blogProfile.getThumbUrl(2));
            // The follow flag is stored as 1 or 0, which the readers turn back into a boolean.
            sqLiteStatement.bindLong(10, blogProfile.getIsFollowing() ? 1 : 0);
            sqLiteStatement.execute();
        }
        db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; otherwise the batch is
            // rolled back.
            db.endTransaction();
            sqLiteStatements[0].close();
            sqLiteStatements[1].close();
        }
    }

    /**
     * Index 0 holds the replacing insert and index 1 the ignoring insert, which is the order
     * insertAllBlog picks from. Both use ten positional placeholders in table column order.
     */
    private static SQLiteStatement[] getStatements(SQLiteDatabase db) {
        SQLiteStatement[] sqLiteStatements = new SQLiteStatement[2];
        String insertOverride = "INSERT OR REPLACE INTO ";
        String sql = insertOverride + "BLOG VALUES (?,?,?,?,?,?,?,?,?,?)";
        SQLiteStatement sqLiteStatement = db.compileStatement(sql);
        sqLiteStatements[0] = sqLiteStatement;
        String insertIgnore = "INSERT OR IGNORE INTO ";
        sql = insertIgnore + "BLOG VALUES (?,?,?,?,?,?,?,?,?,?)";
        sqLiteStatement = db.compileStatement(sql);
        sqLiteStatements[1] = sqLiteStatement;
        return sqLiteStatements;
    }

    /**
     * Single-id lookup with no sort order, since at most the first row is read. Returns null when
     * no row matches.
     */
    public static BlogProfile getBlogById(Context context, String blogId) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.
                query(Uri.parse("content://se.yo.android.bloglovin.provider/BLOG"),
                        SQLDBCreator.Blog.FIELDS, whereInHelper(1, "BLOG_ID"), new String[]{blogId}, null);
        BlogProfile blogProfile = null;
        try {
        if (cursor != null && cursor.moveToFirst()) {
            String tempBlogId = cursor.getString(0);
            String name = cursor.getString(1);
            String description = cursor.getString(2);
            long dateLong = cursor.getLong(3);
            String blogUrl = cursor.getString(4);
            int followCount = cursor.getInt(5);
            List<String> thumbUrl = new ArrayList<>(3);
            for (int j = 0; j < 3; j++) {
                thumbUrl.add(cursor.getString(j + 6));
            }
            // Same column layout as getBlogByIds; here the follow flag at column 9 is converted by
            // InputFormatHelper.intToBool.
            boolean isFollow = InputFormatHelper.intToBool(cursor.getInt(9));
            blogProfile = new BlogProfile(tempBlogId, name, description, dateLong, blogUrl, followCount, isFollow);
            blogProfile.setThumbUrl(thumbUrl);
        }
        } finally {
            if (cursor != null) cursor.close();
        }
        return blogProfile;
    }

    /**
     * Updates only IS_FOLLOWED for the matching BLOG_ID, through the provider's BLOG/IS_FOLLOWED
     * URI. Returns the affected-row count.
     */
    public static int updateItemIsFollowed(Context context, String blogId, boolean isFollowed) {

        ContentValues cv = new ContentValues(1);
        cv.put("IS_FOLLOWED", isFollowed);

        return updateItem(context, cv, new String[]{blogId}, "BLOG_ID",
                "content://se.yo.android.bloglovin.provider/BLOG/IS_FOLLOWED");
    }
}
