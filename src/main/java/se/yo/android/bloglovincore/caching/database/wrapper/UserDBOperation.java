/*
 * Reads and updates cached users in the USER table. Lookups and follow-flag updates go through the
 * app's content provider at the USER and USER/IS_FOLLOWED uris. setAllUser writes to the writable
 * database directly in one transaction. Rows are read by column index and written positionally, so
 * both sides depend on the table's seven-column order.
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
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class UserDBOperation extends BaseDBOperation {
  public static Follower getSingleUserById(Context c, final String userId) {
    // Returns the first match, or null when no row has this id.
    List<Follower> list = getUserByIds(c, new ArrayList<String>(){{add(userId);}});
    return list != null && list.size() > 0 ? list.get(0) : null;
  }

  /**
   * Ids are queried in chunks and missing ids are left out, so the result may be shorter than
   * searchId. Within a chunk, the order comes from orderByHelper.
   */
  public static List<Follower> getUserByIds(Context c, List<String> searchId) {
    // Queries are split into chunks to stay below SQLite's bound-argument limit
    List<List<String>> splitId = InputFormatHelper.splitArrayList(searchId, 998);
    List<Follower> allEntities = new ArrayList<>(searchId.size());

    for (int i = 0; i < splitId.size(); ++i) {
      List<String> reorderIds = splitId.get(i);
      ContentResolver resolver = c.getContentResolver();
      Cursor cursor = resolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/USER"),
          SQLDBCreator.User.FIELDS, whereInHelper(reorderIds.size(), "USER_ID"),
          reorderIds.toArray(new String[reorderIds.size()]),
          orderByHelper(reorderIds, "USER_ID"));

      // A null cursor skips this chunk without error.
      if (cursor == null) continue;
      if (!cursor.moveToFirst()) {
        cursor.close();
        continue;
      }
      do {
        String id = cursor.getString(0);
        String userName = cursor.getString(1);
        String firstName = cursor.getString(2);
        boolean isFollowing = InputFormatHelper.intToBool(cursor.getInt(3));
        String avatar = cursor.getString(4);
        int followerCount = cursor.getInt(5);
        String about = cursor.getString(6);

        // Columns are read in table order from 0 to 6, but the constructor takes about before
        // avatar and follower count, so reordering either side needs care.
        Follower follower = new Follower(id, userName, firstName, about, avatar, followerCount, isFollowing);
        allEntities.add(follower);
      } while (cursor.moveToNext());
      cursor.close();
    }

    return allEntities;
  }

  /**
   * entityList must not be null, and an empty list commits an empty transaction. Every row
   * replaces any row with the same key. bindString rejects null, so each user needs a non-null
   * user name, first name, avatar and about. Any exception skips setTransactionSuccessful and the
   * whole batch rolls back.
   */
  public static void setAllUser(List<Follower> entityList, Context c) {
    DatabaseHelper helper = DatabaseHelper.getInstance(c);
    SQLiteDatabase db = helper.getWritableDatabase();
    String sql = "INSERT OR REPLACE INTO USER VALUES (?,?,?,?,?,?,?)";
    SQLiteStatement statement = db.compileStatement(sql);

    db.beginTransaction();
    try {
    for (int i = 0; i < entityList.size(); ++i) {
      Follower entity = entityList.get(i);

      statement.clearBindings();
      statement.bindLong(1, Long.parseLong(entity.id));
      statement.bindString(2, entity.getUserName());
      statement.bindString(3, entity.getFirstName());
      statement.bindLong(4, InputFormatHelper.boolToInt(entity.getIsFollowing()));
      statement.bindString(5, entity.getAvatarUrl());
      statement.bindLong(6, entity.getFollowerCount());
      statement.bindString(7, entity.getAbout());

      statement.execute();
    }

    db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      statement.close();
    }
  }

  /**
   * Sets the follow flag to true for every id in list in a single provider update.
   */
  public static void followAllUser(ArrayList<String> list, Context c) {
    ContentValues values = new ContentValues(2);
    values.put("IS_FOLLOWING", true);
    ContentResolver resolver = c.getContentResolver();
    resolver.update(Uri.parse("content://se.yo.android.bloglovin.provider/USER/IS_FOLLOWED"), values,
        whereInHelper(list.size(), "USER_ID"), list.toArray(new String[list.size()]));
  }

  /**
   * Returns the row count the provider reports for the update.
   */
  public static int updateItemIsFollowed (Context c, String userId, boolean isFollow) {
    ContentValues values = new ContentValues(2);
    values.put("IS_FOLLOWING", isFollow);

    return updateItemIsFollowed(c, values, userId);
  }

  private static int updateItemIsFollowed(Context c, ContentValues values, String userId) {
    ContentResolver resolver = c.getContentResolver();
    // The selection is built for exactly one id, bound from userId.
    return resolver.update(Uri.parse("content://se.yo.android.bloglovin.provider/USER/IS_FOLLOWED"), values,
        whereInHelper(1, "USER_ID"), new String[]{userId});
  }
}
