/*
 * Stores a post's content splits, which are typed pieces of its body, and reads them back for one
 * post id. Writing goes straight to the database in one transaction, while reading goes through
 * the content provider.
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

import se.yo.android.bloglovincore.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.entity.blogPost.BlogPostContentSplit;

public class ContentSplitDBOperation extends BaseDBOperation {

    /**
     * INSERT OR IGNORE keeps any row that already conflicts on a unique key, so saving the same
     * splits again does not overwrite them. The type is stored as its enum ordinal, which
     * getAllContentSplit turns back into a type with fromInteger.
     */
    public static void setAllContentSplit(ArrayList<BlogPostContentSplit> entityList, Context context) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql = "INSERT OR IGNORE INTO CONTENT_SPLIT"
                + " VALUES (?,?,?,?)";

        SQLiteStatement statement = db.compileStatement(sql);
        db.beginTransaction();
        try {

        // the list index is stored as the position of the split
        for (int i = 0; i < entityList.size(); i++) {
            BlogPostContentSplit contentSplit = entityList.get(i);
            statement.clearBindings();

            statement.bindString(1, contentSplit.getContentSplitPostId());
            // Positions count across the whole list passed in, so in a list holding two posts'
            // splits, the second post's splits are numbered from where the first post's ended.
            statement.bindLong(2, i);
            statement.bindLong(3, contentSplit.getType().ordinal());
            statement.bindString(4, contentSplit.getValue());
            statement.execute();
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.close();
        }
    }

    /**
     * Never returns null: a null or empty cursor yields an empty list. No sort order is passed, so
     * rows come in the provider's default order, and the stored position column is not read.
     */
    public static List<BlogPostContentSplit> getAllContentSplit(String postId, Context context){
        ContentResolver contentResolver = context.getContentResolver();
        Cursor resultCursor = contentResolver.query(
                Uri.parse("content://se.yo.android.bloglovin.provider/CONTENT_SPLIT"),
                SQLDBCreator.ContentSplit.FIELDS,
                whereInHelper(1, "POST_ID"),
                new String[]{postId},
                null
        );

        List<BlogPostContentSplit> results;

        if (resultCursor != null && resultCursor.moveToFirst()) {
            results = new ArrayList<>(resultCursor.getCount());

            do {
                BlogPostContentSplit.ContentSplitType type = BlogPostContentSplit.ContentSplitType.fromInteger(resultCursor.getInt(2));
                String value = resultCursor.getString(3);

                BlogPostContentSplit contentSplit = new BlogPostContentSplit(type, value, postId);
                results.add(contentSplit);
            } while (resultCursor.moveToNext());
            resultCursor.close();
        } else {
            if (resultCursor != null) {
                resultCursor.close();
            }
            results = new ArrayList<>();
        }
        return results;
    }
}
