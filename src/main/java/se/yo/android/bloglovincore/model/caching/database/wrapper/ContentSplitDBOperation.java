/*
 * Stores a post's content as a sequence of pieces, each with a numeric type and a text value, and
 * reads back all pieces of one post. The insert numbers pieces by their position in the given
 * list. The read rebuilds BlogPostContentSplit objects, taking the post id from its argument.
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

import se.yo.android.bloglovincore.entity.blogPost.BlogPostContentSplit;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;

/**
 * operations on the content split table.
 */
public class ContentSplitDBOperation extends BaseDBOperation {

    public static void insertAllContentSplits(List<BlogPostContentSplit> entityList, Context context) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase mDb = db.getWritableDatabase();
        // OR IGNORE leaves an existing conflicting row in place, so saving a post again does not
        // change pieces already stored.
        String sql = "INSERT OR IGNORE INTO CONTENT_SPLIT VALUES (?,?,?,?)";

        SQLiteStatement mStmt = mDb.compileStatement(sql);

        mDb.beginTransaction();
        try {
            for(int i = 0; i < entityList.size(); i++) {
                BlogPostContentSplit cSplit = entityList.get(i);
                mStmt.clearBindings();

                mStmt.bindString(1, cSplit.contentSplitPostId);
                // The index is the position in the whole list, not within one post: two posts of
                // three pieces each in one call get 0 to 2 and 3 to 5.
                mStmt.bindLong(2, i);
                mStmt.bindLong(3, cSplit.type);
                mStmt.bindString(4, cSplit.value);
                mStmt.execute();
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
            mStmt.close();
        }
    }

    public static List<BlogPostContentSplit> getAllContentSplit(String postId, Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/CONTENT_SPLIT"),
                SQLDBCreator.ContentSplit.FIELDS, whereInHelper(1, "POST_ID"), new String[]{postId},
                null);
        List<BlogPostContentSplit> contentList;
        if (cursor != null && cursor.moveToFirst()) {
            // The list is presized from the row count.
            contentList = new ArrayList<>(cursor.getCount());

            do {
                // Only columns 2 and 3 are read; the post id comes from the argument rather than
                // the row.
                int type = cursor.getInt(2);
                String value = cursor.getString(3);
                BlogPostContentSplit cSplit = new BlogPostContentSplit(type, value, postId);
                contentList.add(cSplit);

            } while (cursor.moveToNext());

            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // An empty list, never null, is returned when there are no rows or the cursor is null.
            contentList = new ArrayList<>();
        }

        return contentList;
    }
}
