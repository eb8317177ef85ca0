/*
 * Caches tags with their names and follow state in the TAG table. Reads go through the content
 * provider one id chunk at a time and rebuild TagEntity objects. Writes run in one transaction
 * and, for each tag, either replace or keep an existing row, depending on the tag's isOverwriteDb
 * flag.
 */
package se.yo.android.bloglovincore.model.caching.database.wrapper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class TagDBOperation extends BaseDBOperation
{
    /**
     * Returns the tags found for the ids, chunk by chunk, in the order orderByHelper gives.
     * Missing ids are skipped, so the result can be shorter than the input.
     */
    public static List<TagEntity> getTagByIds(final Context context, final List<String> ids)
    {
        List<List<String>> splitedId=InputFormatHelper.splitArrayList(ids,998);
        List<TagEntity> returnResult=new ArrayList<TagEntity>(ids.size());
        for(int startIndex=0;startIndex<splitedId.size();startIndex++) {
            List<String> eachSplitedId=splitedId.get(startIndex);
            Cursor cursor= context.getContentResolver().query(Uri.parse("content://se.yo.android.bloglovin.provider/TAG"), SQLDBCreator.Tag.FIELDS, whereInHelper(eachSplitedId.size(), "ID"), eachSplitedId.toArray(new String[eachSplitedId.size()]), orderByHelper(eachSplitedId,"ID"));
            if (cursor != null &&cursor.moveToFirst()) {

                do {
                    String id = cursor.getString(0);
                    String name = cursor.getString(1);
                    // Only a stored 1 counts as followed and any other value reads as false,
                    // matching the 1 or 0 that insertAllTags writes.
                    boolean isfollow=cursor.getInt(2)==1;
                    TagEntity eachResult=new TagEntity(id,name,isfollow,true);
                    returnResult.add(eachResult);
                } while (cursor.moveToNext());
                cursor.close();
            }else if (cursor != null) {
                cursor.close();
            }
        }
        return returnResult;
    }

    public static void insertAllTags(List<TagEntity> entityList, Context context)
    {

        // A null or empty list returns at once, without opening the database or starting a
        // transaction.
        if(entityList!=null&&entityList.size()>0) {

            DatabaseHelper databaseHelper= DatabaseHelper.getInstance(context);
            SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();

            String insertReplaceSql= "INSERT OR REPLACE INTO TAG VALUES (?,?,?)";
            String ingoreSql="INSERT OR IGNORE INTO TAG VALUES (?,?,?)";
            // Both statements are compiled once and reused for every tag: index 0 replaces a
            // conflicting row and index 1 keeps it.
            SQLiteStatement[] statements=new SQLiteStatement[]{
                    sqLiteDatabase.compileStatement(insertReplaceSql),
                    sqLiteDatabase.compileStatement(ingoreSql)
            };


            sqLiteDatabase.beginTransaction();
            try {
            for(int startIndex=0;startIndex<entityList.size();startIndex++) {
                TagEntity tagEntity=entityList.get(startIndex);
                SQLiteStatement statement;
                if(tagEntity.isOverwriteDb())
                {
                    statement=statements[0];
                }else
                {
                    statement=statements[1];
                }
                statement.clearBindings();
                // The id must parse as a long; otherwise NumberFormatException leaves the loop,
                // and the finally block rolls back every tag of this call.
                statement.bindLong(1,Long.parseLong(tagEntity.id));
                statement.bindString(2,tagEntity.getQueryValue());
                statement.bindLong(3,tagEntity.isFollow()? 1 :0);

                statement.execute();
            }
            sqLiteDatabase.setTransactionSuccessful();
            } finally {
                sqLiteDatabase.endTransaction();
                // Both statements are closed whichever one was used.
                statements[0].close();
                statements[1].close();
            }

        }
    }

}
