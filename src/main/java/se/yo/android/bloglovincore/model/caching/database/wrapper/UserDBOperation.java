/*
 * Caches user profiles, with follower counts and follow state, in the USER table. Reads go through
 * the content provider one id chunk at a time, and readCursor turns each row into a Follower.
 * Writes run in one transaction and, for each user, replace or keep an existing row depending on
 * getIsOverwriteDb. The follow flag can also be changed on its own through updateItem on the
 * IS_FOLLOWED content URI.
 */
package se.yo.android.bloglovincore.model.caching.database.wrapper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class UserDBOperation extends BaseDBOperation
{
    /**
     * Wraps the id in a one-element list and reuses the batch lookup; returns null when no row
     * matches, otherwise the first result.
     */
    public static Follower getSingleUserById(Context context,String userId)
    {
        List<Follower> result=getUserByIds(context,new ArrayList<String>(){{add(userId);}});
        if(result==null||result.size()<=0)
        {
            return null;
        }else
        {
            return result.get(0);
        }
    }

    /**
     * Returns the users found for the ids, chunk by chunk, ordered by orderByHelper on USER_ID
     * within each chunk; ids with no row are skipped.
     */
    public static List<Follower> getUserByIds(final Context context, final List<String> userIds)
    {

        // As in the other lookups, 998 keeps each query's bound ids under SQLite's default limit
        // of 999 parameters.
        List<List<String>> splitedId=InputFormatHelper.splitArrayList(userIds,998);
        List<Follower> returnResult=new ArrayList<Follower>(userIds.size());
        for(int startIndex=0;startIndex<splitedId.size();startIndex++) {
            List<String> eachSplitedId=splitedId.get(startIndex);

            Cursor cursor= context.getContentResolver().query(Uri.parse("content://se.yo.android.bloglovin.provider/USER"), SQLDBCreator.User.FIELDS,
                    whereInHelper(eachSplitedId.size(),
                            "USER_ID"),
                    eachSplitedId.toArray(new String[eachSplitedId.size()]),
                    orderByHelper(eachSplitedId, "USER_ID"));
            if (cursor != null &&cursor.moveToFirst()) {

                do {
                    Follower follower=readCursor(cursor);
                    returnResult.add(follower);
                } while (cursor.moveToNext());
                cursor.close();
            }else if (cursor != null) {
                cursor.close();
            }
        }
        return returnResult;
    }


    public static void insertAllUsers(List<Follower> entityList, Context context)
    {

        DatabaseHelper databaseHelper= DatabaseHelper.getInstance(context);
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();

        String insertReplaceSql="INSERT OR REPLACE INTO USER VALUES (?,?,?,?,?,?,?)";
        SQLiteStatement insertReplaceStatement = sqLiteDatabase.compileStatement(insertReplaceSql);


        String insertIgnoreSql="INSERT OR IGNORE INTO USER VALUES (?,?,?,?,?,?,?)";
        SQLiteStatement insertIgnoreStatement = sqLiteDatabase.compileStatement(insertIgnoreSql);

        sqLiteDatabase.beginTransaction();
        try {
        for(int startIndex=0;startIndex<entityList.size();startIndex++) {
            Follower follower=entityList.get(startIndex);
            SQLiteStatement statement;
            // Users flagged for overwrite replace a conflicting row; all others leave the stored
            // row as it is.
            if(follower.getIsOverwriteDb())
            {
                statement=insertReplaceStatement;
            }else
            {
                statement=insertIgnoreStatement;
            }
            statement.clearBindings();
            statement.clearBindings();

            // Binding order (id, user name, first name, follow flag, avatar, follower count,
            // about) is the column order readCursor reads back. The id must parse as a long, and
            // bindString rejects a null string field; either failure rolls back the whole batch.
            statement.bindLong(1,Long.parseLong(follower.id));
            statement.bindString(2,follower.getUserName());
            statement.bindString(3, follower.getFirstName());
            // The follow flag is stored through boolToInt and read back with intToBool.
            statement.bindLong(4, InputFormatHelper.boolToInt(follower.getIsFollowing()));
            statement.bindString(5,follower.getAvatarUrl());
            statement.bindLong(6,follower.getFollowerCount());
            statement.bindString(7, follower.getAbout());
            statement.execute();

        }
        sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
            insertReplaceStatement.close();
            insertIgnoreStatement.close();
        }
    }


    /**
     * Sets IS_FOLLOWING for all the given ids through updateItem, matched on the USER_ID column,
     * and returns the int that updateItem returns.
     */
    public static int updateItemIsFollowed(Context context, String[] ids, boolean isFollowed)
    {
        ContentValues contentValues=new ContentValues(1);
        contentValues.put("IS_FOLLOWING", isFollowed );
        return updateItem(context,contentValues,ids, "USER_ID","content://se.yo.android.bloglovin.provider/USER/IS_FOLLOWED");
    }

    /**
     * Single-id form; the boolean is passed on as the new follow value.
     */
    public static int updateItemIsFollowed(Context context, String id, boolean isLiked)
    {
        return updateItemIsFollowed(context,new String[]{id},isLiked);
    }


    /**
     * Reads one row at the cursor's current position without moving it. Follower's constructor
     * takes about before avatarUrl, unlike the column order, so the values are rearranged in the
     * constructor call.
     */
    private static Follower readCursor(Cursor cursor)
    {
        String id=cursor.getString(0);
        String userName=cursor.getString(1);
        String firstName=cursor.getString(2);
        boolean isFollowing=InputFormatHelper.intToBool(cursor.getInt(3));
        String avatarUrl=cursor.getString(4);
        int followerCount=cursor.getInt(5);
        String about=cursor.getString(6);
        Follower follower=new Follower(id,userName,firstName,about,avatarUrl,followerCount,isFollowing);
        return follower;
    }

}
