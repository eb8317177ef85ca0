/*
 * Stores and loads the category list in the CATEGORY table. Loading reads every row through the
 * content provider with no filter or sort, taking the name from column 0 and the id from column 1.
 * Saving inserts name and id pairs directly on the writable database in one transaction.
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
import se.yo.android.bloglovincore.entity.category.Category;

public class CategoryDBOperation extends BaseDBOperation{

    public static List<Category> getAllCategory(Context context) {
        ArrayList<Category> result = new ArrayList<Category>();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/CATEGORY"),
                SQLDBCreator.Category.FIELDS,
                null,
                null,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String name,id;
                    name = cursor.getString(0);
                    id = cursor.getString(1);
                    result.add(new Category(name,id));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Uses INSERT OR IGNORE, so a category whose row conflicts with one already stored is left as
     * it is rather than updated. An empty list just opens and commits an empty transaction.
     */
    public static void setAllCategory(List<Category> entityList, Context context){
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "INSERT OR IGNORE INTO " + "CATEGORY" + " VALUES (?,?)";
        SQLiteStatement statement = db.compileStatement(sql);
        db.beginTransaction();
        try {
            for (int i = 0; i < entityList.size(); i++){
                statement.clearBindings();
                // Android's bindString throws on a null name or id; that skips
                // setTransactionSuccessful and rolls back every category inserted in this call.
                statement.bindString(1,entityList.get(i).name);
                statement.bindString(2,entityList.get(i).id);
                statement.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.close();
        }
    }

}
