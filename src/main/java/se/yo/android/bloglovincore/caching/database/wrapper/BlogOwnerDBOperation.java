/*
 * Maps between blogs and the users who claimed them, using the CLAIM_BLOG table. The two lookups
 * query joined data through the content provider, one from blog ids to users and one from user ids
 * to blogs. Both work in chunks of 998 ids to stay under SQLite's bound-parameter limit, and
 * neither applies a sort order. Writes insert blog and user id pairs directly on the writable
 * database inside one transaction.
 */
package se.yo.android.bloglovincore.caching.database.wrapper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class BlogOwnerDBOperation extends BaseDBOperation{
    public static List<Follower> getUserByBlogIds(Context context, List<String> blogId) {
        List<List<String>> splitId = InputFormatHelper.splitArrayList(blogId, 998);
        List<Follower> users = new ArrayList<Follower>(blogId.size());
        for (int index = 0; index < splitId.size(); index++) {
            List<String> part = splitId.get(index);
            ContentResolver contentResolver = context.getContentResolver();
            // The selection names its column through CLAIM_BLOG because this query spans a join of
            // more than one table.
            Cursor cursor = contentResolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/CLAIMED/GET_BLOGOWNER"),
                    SQLDBCreator.CLAIM_BLOG_LEFT_JOIN_USER_FIELDS,
                    whereInHelper(part.size(), "CLAIM_BLOG.BLOG_ID"),
                    part.toArray(new String[part.size()]),
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String id, avatarUrl, name;
                        id = cursor.getString(0);
                        avatarUrl = cursor.getString(1);
                        name = cursor.getString(2);
                        // A row is kept only when id, avatar URL and name are all non-null; a row
                        // with any of them missing adds no Follower.
                        if (id != null && avatarUrl != null && name != null) {
                            Follower follower = new Follower(id, name, avatarUrl);
                            users.add(follower);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return users;
    }

    public static List<BlogProfile> getBlogProfileByUserIds(Context context, List<String> userId) {
        List<List<String>> splitId = InputFormatHelper.splitArrayList(userId, 998);
        List<BlogProfile> blogProfile = new ArrayList<BlogProfile>(userId.size());
        for (int index = 0; index < splitId.size(); index++) {
            List<String> part = splitId.get(index);
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/CLAIMED/GET_AUTHOR_OF"),
                    SQLDBCreator.CLAIM_BLOG_LEFT_JOIN_BLOG_FIELDS,
                    whereInHelper(part.size(), "CLAIM_BLOG.USER_ID"),
                    part.toArray(new String[part.size()]),
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String blogId, name;
                        blogId = cursor.getString(0);
                        name = cursor.getString(1);
                        // Only id and name are read, so the returned profiles carry no other blog
                        // data; unlike the user lookup, rows with null values are not filtered
                        // out.
                        BlogProfile follower=new BlogProfile(blogId,name);
                        blogProfile.add(follower);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return blogProfile;
    }

    /**
     * Each map key is a blog id and each value is its list of user ids. One (blog, user) row is
     * inserted per user id, and entries with a null or empty list are skipped.
     */
    public static void setAllBlogOwner(Map<String,List<String>> entityList, Context context) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "INSERT INTO " + "CLAIM_BLOG" + " VALUES (?,?)";
        SQLiteStatement statement = db.compileStatement(sql);
        db.beginTransaction();
        try {
        for (Map.Entry<String, List<String>> eachPair : entityList.entrySet()) {
            String blogId = eachPair.getKey();
            List<String> ids = eachPair.getValue();
            if (ids != null && ids.size() > 0) {
                for (String id : ids) {
                    statement.clearBindings();
                    // Both ids must parse as longs; a NumberFormatException aborts the loop, and
                    // the finally block then rolls back the whole batch.
                    statement.bindLong(1, Long.parseLong(blogId));
                    statement.bindLong(2, Long.parseLong(id));
                    statement.execute();
                }
            }
        }
        db.setTransactionSuccessful();
        } finally {
            // Rolls back unless setTransactionSuccessful ran, then frees the compiled statement.
            db.endTransaction();
            statement.close();
        }
    }
}
