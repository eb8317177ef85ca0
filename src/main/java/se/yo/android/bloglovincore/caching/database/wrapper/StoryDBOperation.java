/*
 * Links posts to collections as story rows and reads those links back for a given collection.
 * getByIds queries the content provider in chunks of post ids, filtered by one collection id.
 * setAll inserts rows directly in a transaction, and setAllBlogPosts gathers the stories carried
 * by blog posts and hands them to setAll.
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
import se.yo.android.bloglovincore.entity.StoryEntity;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class StoryDBOperation extends BaseDBOperation {

    /**
     * Each chunk holds at most 998 post ids plus the collection id, so a query binds at most 999
     * arguments, which is SQLite's long-standing default limit. Returned stories carry the
     * collectionId argument rather than a value read from the row.
     */
    public static List<StoryEntity> getByIds(Context context, List<String> allIds, String collectionId) {
        // split id to groups of 998
        List<List<String>> ids = InputFormatHelper.splitArrayList(allIds, 998);
        List<StoryEntity> results = new ArrayList<>(allIds.size());

        for (int i = 0; i < ids.size(); i++) {
            // set up query
            List<String> sqlIds = ids.get(i);
            // post ids followed by the collection id as the last argument
            String[] selectionArgs = sqlIds.toArray(new String[sqlIds.size() + 1]);
            // Calling toArray into the larger array leaves this last slot null, so it has to be
            // filled here. A null collectionId is sent as the text "null".
            selectionArgs[sqlIds.size()] = String.valueOf(collectionId);
            ContentResolver contentResolver = context.getContentResolver();
            Cursor resultCursor = contentResolver.query(
                    Uri.parse("content://se.yo.android.bloglovin.provider/STORY"),
                    SQLDBCreator.Story.FIELDS,
                    whereInHelper(sqlIds.size(), "POST_ID") + " and COLLECTION_ID = ?",
                    selectionArgs,
                    null
            );
            // A null cursor, or one with no rows, skips this chunk; the empty cursor is closed
            // first.
            if (resultCursor == null)
                continue;
            if (!resultCursor.moveToFirst()) {
                resultCursor.close();
                continue;
            }

            do {
                String id = resultCursor.getString(0);
                String postId = resultCursor.getString(1);
                String postBlogId = resultCursor.getString(2);

                StoryEntity story = new StoryEntity(id, postId, postBlogId, collectionId);
                results.add(story);
            } while (resultCursor.moveToNext());
            resultCursor.close();
        }
        return results;
    }

    /**
     * INSERT OR IGNORE leaves an existing conflicting row unchanged. Every field goes through
     * bindString, so a null field throws and rolls back the batch.
     */
    public static void setAll(List<StoryEntity> entityList, Context context) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql = "INSERT OR IGNORE INTO STORY"
                + " VALUES (?,?,?,?)";
        SQLiteStatement statement = db.compileStatement(sql);
        db.beginTransaction();
        try {

        for (int i = 0; i < entityList.size(); i++) {
            StoryEntity storyEntity = entityList.get(i);
            statement.clearBindings();

            statement.bindString(1, storyEntity.id);
            statement.bindString(2, storyEntity.postId);
            statement.bindString(3, storyEntity.blogId);
            statement.bindString(4, storyEntity.collectionId);
            statement.execute();
        }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.close();
        }
    }

    public static void setAllBlogPosts(List<BlogPost> entityList, Context context) {
        List<StoryEntity> storyEntities = new ArrayList<>();
        for (int i = 0; i < entityList.size(); i++) {
            BlogPost blogPost = entityList.get(i);
            if(blogPost != null) {
                StoryEntity storyEntity = blogPost.getStory();
                if(storyEntity != null) {
                    storyEntities.add(storyEntity);
                }
            }
        }
        // The guard avoids opening a transaction when no post carried a story; null posts and
        // posts without a story were already dropped above.
        if(storyEntities.size() > 0) {
            setAll(storyEntities, context);
        }
    }
}
