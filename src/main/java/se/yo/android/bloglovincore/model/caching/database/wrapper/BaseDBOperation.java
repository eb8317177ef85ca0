/*
 * Builds the SQL fragments that the other database operation classes pass to content-provider
 * queries and updates. It makes an IN clause with one placeholder per id and a CASE expression
 * that ranks rows by their position in an id list. updateItem joins the IN clause to a
 * ContentResolver update, with the same id array supplying the bound values.
 */
package se.yo.android.bloglovincore.model.caching.database.wrapper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.List;

public abstract class BaseDBOperation {
    /**
     * Emits one "?" per argument, so the caller's selectionArgs array must have exactly size
     * entries; for example size 3 and "BLOG_ID" give "BLOG_ID IN(?,?,?) ".
     */
    public static String whereInHelper(int size,String colName){
        StringBuilder replace = new StringBuilder(size * 2);
        for (int j = 0; j < size; j++) {
            if (j > 0) {
                replace.append(",");
            }
            replace.append("?");
        }
        return colName + " IN(" + replace.toString() + ") ";
    }
    /**
     * Used as a sort order so rows come back in list order; for example ["7","3"] gives "CASE
     * POST_ID  when '7' then 0 when '3' then 1 end ".
     */
    static String orderByHelper(List<String> postIds,String colNamePostId){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CASE ").append(colNamePostId).append(" ");
        for (int k = 0; k < postIds.size(); k++) {
            // ids are embedded as SQL literals, so single quotes are escaped
            stringBuilder
                    .append(" when '").append(String.valueOf(postIds.get(k)).replace("'", "''"))
                    .append("' then ")
                    .append(k);
        }
        stringBuilder.append(" end ");
        return stringBuilder.toString();
    }

    /**
     * Returns the affected-row count that ContentResolver.update reports.
     */
    static int updateItem(Context context,ContentValues values,String[] id, String idColumnType,String uri){
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.update(Uri.parse(uri),
                values, whereInHelper(id.length,idColumnType),
                id);
    }
}
