/*
 * Caches the links between stories, posts, blogs and collections in the STORY table. Reads find
 * the given post ids within one collection through the content provider. Writes insert rows
 * directly inside a transaction and keep any existing row that conflicts.
 * insertAllStoriesFromBlogPosts collects the story from each blog post and passes them to
 * insertAllStories.
 */
package se.yo.android.bloglovincore.model.caching.database.wrapper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.entity.StoryEntity;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class StoryDBOperation  extends BaseDBOperation
{
    /**
     * Returns the stories whose post id is in ids and whose collection matches collectionId. No
     * sort order is passed, so row order within a chunk is whatever the provider returns. Each
     * result carries the collectionId argument rather than a value read from the row.
     */
    public static List<StoryEntity> getByIds(final Context context, final List<String> ids,String collectionId)
    {
        List<List<String>> splitedId= InputFormatHelper.splitArrayList(ids,998);
        List<StoryEntity> returnResult=new ArrayList<StoryEntity>(ids.size());
        for(int startIndex=0;startIndex<splitedId.size();startIndex++) {
            List<String> eachSplitedId=splitedId.get(startIndex);
            String whereInHelper=whereInHelper(eachSplitedId.size(), "POST_ID");
            // the collection id is bound as the last selection argument
            String[] selectionArgs=eachSplitedId.toArray(new String[eachSplitedId.size()+1]);
            // toArray fills the first n slots of the larger array and leaves this last slot free;
            // with chunks of at most 998 ids that makes 999 arguments. String.valueOf on a null
            // collectionId gives the text "null", which is then matched literally.
            selectionArgs[eachSplitedId.size()]=String.valueOf(collectionId);
            // The collection condition comes after the IN clause, so its placeholder is the last
            // one, which matches the argument's position.
            Cursor cursor= context.getContentResolver().query(Uri.parse("content://se.yo.android.bloglovin.provider/STORY"), SQLDBCreator.Story.FIELDS, whereInHelper+" and COLLECTION_ID = ?", selectionArgs, null);
            if (cursor != null &&cursor.moveToFirst()) {

                do {
                    String id = cursor.getString(0);
                    String postId = cursor.getString(1);
                    String postBlogId = cursor.getString(2);
                    StoryEntity eachResult=new StoryEntity(id,postId,postBlogId,collectionId);
                    returnResult.add(eachResult);
                } while (cursor.moveToNext());
                cursor.close();
            }else if (cursor != null) {
                cursor.close();
            }
        }
        return returnResult;
    }

    /**
     * Inserts every story in one transaction. INSERT OR IGNORE leaves an existing row untouched
     * when a new one conflicts, so stored values are never updated here. An empty list still
     * begins and commits an empty transaction. A null field makes bindString throw, which rolls
     * back the whole batch.
     */
    public static void insertAllStories(List<StoryEntity> entityList, Context context)
    {
        DatabaseHelper databaseHelper= DatabaseHelper.getInstance(context);
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        String queryString="INSERT OR IGNORE INTO STORY VALUES (?,?,?,?)";
        SQLiteStatement statement  = sqLiteDatabase.compileStatement(queryString);
        sqLiteDatabase.beginTransaction();
        try {
        for(int startIndex=0;startIndex<entityList.size();startIndex++) {
            StoryEntity storyEntity=entityList.get(startIndex);
            // The one compiled statement is reused for every story, so old bindings are cleared
            // first.
            statement.clearBindings();
            statement.bindString(1, storyEntity.storyId);
            statement.bindString(2,storyEntity.postId);
            statement.bindString(3,storyEntity.blogId);
            statement.bindString(4,storyEntity.collectionId);

            statement.execute();
        }
        sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
            statement.close();
        }


    }

    /**
     * Null posts and posts without a story are skipped, and insertAllStories runs only when at
     * least one story remains.
     */
    public static void insertAllStoriesFromBlogPosts(List<BlogPost> entityList,Context context)
    {
        List<StoryEntity> storyEntities=new ArrayList<StoryEntity>();
        for(int startIndex=0;startIndex<entityList.size();startIndex++) {
            BlogPost eachBlogPost=entityList.get(startIndex);
            if(eachBlogPost!=null)
            {
                StoryEntity se = eachBlogPost.getStory();
                if(se!=null)
                {
                    storyEntities.add(se);
                }
            }

        }
        if(storyEntities.size()>0) {
            insertAllStories(storyEntities,context);
        }
    }
}
