/*
 * Reads categories through the app's content provider and writes them straight to SQLite through
 * the shared DatabaseHelper. The read turns each cursor row into a Category. The write reuses one
 * compiled INSERT OR IGNORE statement for every row inside a single transaction.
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

import se.yo.android.bloglovincore.entity.category.Category;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;

/**
 * operations on the category table.
 */
public class CategoryDBOperation extends BaseDBOperation {

    public static List<Category> getAllCategory(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Null selection and sort order, so every row of the category table comes back in whatever
        // order the provider gives.
        Cursor cursor = resolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/CATEGORY"),
                SQLDBCreator.Category.FIELDS, null, null, null);
        ArrayList<Category> catList;
        if (cursor != null) {
            catList = new ArrayList<>();

            if (cursor.moveToFirst()) {
                do {
                    // Column 0 is the name and column 1 the id, which relies on the order of
                    // SQLDBCreator.Category.FIELDS.
                    String name = cursor.getString(0);
                    String id = cursor.getString(1);

                    Category cat = new Category(name, id);
                    catList.add(cat);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            // A null cursor still yields an empty list, so callers never get null.
            catList = new ArrayList<>();
        }

        return catList;
    }

    public static void insertAllCategory(List<Category> entityList, Context context) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase mDb = db.getWritableDatabase();
        // OR IGNORE skips a row that would break a table constraint instead of failing the whole
        // batch, so an existing category is kept, not updated.
        String sql = "INSERT OR IGNORE INTO CATEGORY VALUES (?,?)";

        SQLiteStatement mStmt = mDb.compileStatement(sql);

        mDb.beginTransaction();
        try {
        for(int i = 0; i < entityList.size(); i++) {
            // Clears the previous row's values before the next row is bound.
            mStmt.clearBindings();

            mStmt.bindString(1, entityList.get(i).name);
            mStmt.bindString(2, entityList.get(i).id);
            mStmt.execute();
        }
        // Reached only after every row has executed; an exception leaves the transaction unmarked,
        // so endTransaction rolls back all rows.
        mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
            // Closed after the transaction ends, on both the success and the exception path.
            mStmt.close();
        }
    }
}
