/*
 * Caches blog posts in the BLOG_POST table and keeps their read and loved flags current. Reads go
 * through the content provider in chunks of 998 ids, keep the requested id order, and turn each
 * 15-column row into a BlogPost, parsing the stored tag JSON back into a list. Bulk writes use two
 * compiled statements on the writable database in one transaction, then hand the same list to
 * StoryDBOperation. Flag updates go through provider URIs and match one post by POST_ID or all
 * posts of a blog by POST_BLOG_ID.
 */
package se.yo.android.bloglovincore.caching.database.wrapper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entityParser.blogPost.BlogPostParser;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class BlogPostDBOperation extends BaseDBOperation{


    /**
     * Never returns null: an empty list comes back when no ids match or every cursor is null, and
     * rows follow the order of ids within each 998-id chunk.
     */
    @NonNull
    public static List<BlogPost> getPostByIds(Context context, List<String> ids) {
        List<List<String>> splitedId = InputFormatHelper.splitArrayList(ids, 998);
        List<BlogPost> blogPosts = new ArrayList<BlogPost>(ids.size());
        for (int index = 0; index < splitedId.size(); index++) {
            List<String> part = splitedId.get(index);
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/POST"),
                    SQLDBCreator.Post.FIELDS,
                    whereInHelper(part.size(), "POST_ID"),
                    part.toArray(new String[part.size()]),
                    orderByHelper(part, "POST_ID"));

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String idStr, titleStr, thumbUrlStr, contentStr, linkStr,
                                shareableUrlStr, tagJsonArrayString, blogNameStr, blogIdStr;
                        boolean isRead, isLoved;

                        // Columns are read by position, so indexes 0 to 14 must stay aligned with
                        // SQLDBCreator.Post.FIELDS and mirror bind positions 1 to 15 in
                        // setAllBlogPost.
                        idStr = cursor.getString(0);
                        blogIdStr = cursor.getString(1);
                        titleStr = cursor.getString(2);
                        long dateLong = cursor.getLong(3);
                        thumbUrlStr = cursor.getString(4);
                        contentStr = cursor.getString(5);
                        linkStr = cursor.getString(6);
                        shareableUrlStr = cursor.getString(7);
                        isRead = InputFormatHelper.intToBool(cursor.getInt(8));
                        isLoved = InputFormatHelper.intToBool(cursor.getInt(9));
                        // The ratio is stored as a double and narrowed to float here.
                        Float imageRatio = (float) cursor.getDouble(10);
                        int numLove = cursor.getInt(11);
                        int numSave = cursor.getInt(12);
                        tagJsonArrayString = cursor.getString(13);
                        blogNameStr = cursor.getString(14);
                        // Column 13 holds the tags as the JSON array text written by
                        // setAllBlogPost, which is turned back into a list of strings here.
                        List<String> tags = BlogPostParser.processJsonArray(tagJsonArrayString);

                        BlogPost post = new BlogPost(idStr, blogIdStr, titleStr, dateLong,
                                thumbUrlStr, contentStr, linkStr, shareableUrlStr,
                                isRead, isLoved, numLove, numSave,blogNameStr);
                        post.setBlogName(blogNameStr);
                        post.setImageRatio(imageRatio);
                        post.setTags(tags);

                        blogPosts.add(post);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return blogPosts;
    }

    /**
     * For each post, isReplaceWhenInsert picks INSERT OR REPLACE, which overwrites a stored row
     * with the same key, or INSERT OR IGNORE, which leaves a stored row untouched.
     */
    public static void setAllBlogPost(List<BlogPost> entityList, Context context) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "INSERT OR REPLACE INTO " + "BLOG_POST" + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        SQLiteStatement statement = db.compileStatement(sql);
        sql = "INSERT OR IGNORE INTO " + "BLOG_POST" + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        SQLiteStatement statement2 = db.compileStatement(sql);
        db.beginTransaction();
        try {
        for (int idx = 0; idx < entityList.size(); idx++) {
            BlogPost blogPost = entityList.get(idx);
            SQLiteStatement sqLiteStatement;
            if(blogPost.isReplaceWhenInsert()){
                sqLiteStatement = statement;
            }
            else{
                sqLiteStatement = statement2;
            }
            // Bindings are cleared because each statement is reused for many posts. The fifteen
            // positional values must match the BLOG_POST column order, since the INSERT has no
            // column list.
            sqLiteStatement.clearBindings();
            // Post and blog ids must parse as longs, and every string getter must return non-null,
            // because Android's bindString rejects null. Either failure skips
            // setTransactionSuccessful, so the finally block rolls back the whole batch.
            sqLiteStatement.bindLong(1, Long.parseLong(blogPost.getPostId()));
            sqLiteStatement.bindLong(2, Long.parseLong(blogPost.getPostBlogId()));
            sqLiteStatement.bindString(3, blogPost.getTitle());
            sqLiteStatement.bindLong(4, blogPost.getDateLong());
            sqLiteStatement.bindString(5, blogPost.getThumbUrl());
            sqLiteStatement.bindString(6, blogPost.getContent());
            sqLiteStatement.bindString(7, blogPost.getLink());
            sqLiteStatement.bindString(8, blogPost.getShareableUrl());
            sqLiteStatement.bindLong(9, InputFormatHelper.boolToInt(blogPost.getIsRead()));
            sqLiteStatement.bindLong(10, InputFormatHelper.boolToInt(blogPost.getIsLoved()));
            // The ratio, love count and save count are all bound as doubles.
            sqLiteStatement.bindDouble(11, blogPost.getImageRatio());
            sqLiteStatement.bindDouble(12, blogPost.getNumLove());
            sqLiteStatement.bindDouble(13, blogPost.getNumSave());
            sqLiteStatement.bindString(14, blogPost.getTagsJSONArray().toString());
            sqLiteStatement.bindString(15, blogPost.getBlogName());

            sqLiteStatement.execute();
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.close();
            statement2.close();
        }
        // Runs only after the post transaction has ended normally, because an exception from the
        // writes leaves before this call. It runs outside that transaction, so a failure here does
        // not undo the saved posts.
        StoryDBOperation.setAllBlogPosts(entityList,context);
    }

    /**
     * Sets the loved flag and the love count together in one update through the IS_LIKED URI, and
     * returns the provider's count of updated rows.
     */
    public static int updateItemIsLoved(Context context, String postId, boolean isLoved,int loveCount){
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("IS_LOVED",isLoved);
        contentValues.put("NUM_LOVE",loveCount);
        return updateItemIsLoved(context,contentValues,postId);
    }

    public static int updateItemIsRead(Context context, String postId, boolean isRead){
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("IS_READ",isRead);
        return updateItemIsRead(context, contentValues, postId);
    }

    /**
     * Applies the read flag to every post whose POST_BLOG_ID equals blogId, using the same IS_READ
     * URI as the single-post update.
     */
    public static int updateItemAllIsRead(Context context, String blogId, boolean isRead) {
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("IS_READ", isRead);
        return updateItemAllIsRead(context,contentValues,blogId);
    }

    private static int updateItemIsLoved(Context context,ContentValues contentValues,String postId){
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.update(Uri.parse("content://se.yo.android.bloglovin.provider/POST/IS_LIKED"), contentValues, whereInHelper(1, "POST_ID"), new String[]{postId});
    }

    private static int updateItemIsRead(Context context,ContentValues contentValues,String postId){
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.update(Uri.parse("content://se.yo.android.bloglovin.provider/POST/IS_READ"), contentValues, whereInHelper(1, "POST_ID"), new String[]{postId});
    }

    private static int updateItemAllIsRead(Context context,ContentValues contentValues,String blogId){
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.update(Uri.parse("content://se.yo.android.bloglovin.provider/POST/IS_READ"), contentValues, whereInHelper(1, "POST_BLOG_ID"), new String[]{blogId});
    }
}
