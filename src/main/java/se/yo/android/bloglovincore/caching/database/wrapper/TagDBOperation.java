/*
 * Reads and writes rows of a three-column TAG table holding an id, a name and a follow flag.
 * getTagByIds queries the app's content provider one chunk of ids at a time and builds a TagEntity
 * per row. setAllTag writes entities straight into the writable database in one transaction. Both
 * depend on the table's column order.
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
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class TagDBOperation extends BaseDBOperation {
  /**
   * Ids with no matching row are left out, so the result can be shorter than the input. Rows come
   * back chunk by chunk, each chunk ordered by orderByHelper over its own ids.
   */
  public static List<TagEntity> getTagByIds(Context c, List<String> keywordsId) {
    // Queries are split into chunks to stay below SQLite's bound-argument limit
    List<List<String>> splitId = InputFormatHelper.splitArrayList(keywordsId, 998);
    List<TagEntity> allEntities = new ArrayList<>(keywordsId.size());

    for (int i = 0; i < splitId.size(); ++i) {
      List<String> reorderIds = splitId.get(i);
      ContentResolver resolver = c.getContentResolver();
      Cursor cursor = resolver.query(
          Uri.parse("content://se.yo.android.bloglovin.provider/TAG"),
          SQLDBCreator.Tag.FIELDS, whereInHelper(reorderIds.size(), "ID"),
          reorderIds.toArray(new String[reorderIds.size()]),
          orderByHelper(reorderIds, "ID")
      );

      // A null cursor skips this chunk without error.
      if (cursor == null) continue;
      if (!cursor.moveToFirst()) {
        cursor.close();
        continue;
      }
      do {
        String id = cursor.getString(0);
        String name = cursor.getString(1);
        // Indexes follow SQLDBCreator.Tag.FIELDS, and the flag counts as followed only when it is
        // exactly 1.
        boolean following = cursor.getInt(2) == 1;

        TagEntity tag = new TagEntity(id, name, following, true);
        allEntities.add(tag);
      } while (cursor.moveToNext());
      cursor.close();
    }

    return allEntities;
  }

  /**
   * A null or empty list does nothing. isOverwriteDb picks the statement: REPLACE overwrites a row
   * with the same key, while IGNORE keeps the existing row and drops the new one.
   */
  public static void setAllTag(List<TagEntity> entityList, Context c) {
    if (entityList != null && entityList.size() > 0) {
      DatabaseHelper helper = DatabaseHelper.getInstance(c);
      SQLiteDatabase db = helper.getWritableDatabase();

      String sql1 = "INSERT OR REPLACE INTO TAG VALUES (?,?,?)";
      String sql2 = "INSERT OR IGNORE INTO TAG VALUES (?,?,?)";

      SQLiteStatement[] statements = new SQLiteStatement[2];

      statements[0] = db.compileStatement(sql1);
      statements[1] = db.compileStatement(sql2);

      db.beginTransaction();
      try {
      SQLiteStatement statement;
      for (int i = 0; i < entityList.size(); ++i) {
        TagEntity entity = entityList.get(i);
        if (entity.isOverwriteDb()) statement = statements[0];
        else statement = statements[1];

        statement.clearBindings();
        // A non-numeric id throws here and skips setTransactionSuccessful, so endTransaction rolls
        // back every row of this call.
        statement.bindLong(1, Long.parseLong(entity.id));
        statement.bindString(2, entity.getQueryValue());
        statement.bindLong(3, entity.isFollow() ? 1 : 0);

        statement.execute();
      }

      db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
        statements[0].close();
        statements[1].close();
      }
    }
  }
}
