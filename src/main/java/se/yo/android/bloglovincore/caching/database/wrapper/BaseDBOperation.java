/*
 * Static SQL fragment builders shared by the DB operation classes: a list of IN placeholders for
 * selection strings, a CASE expression that orders rows by a given id list, and a comma joiner.
 */
package se.yo.android.bloglovincore.caching.database.wrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDBOperation {

    public static final int LIMIT_ALL = -1;

    /**
     * Emits one placeholder per argument, so 3 and BLOG_ID give "BLOG_ID IN(?,?,?) "; callers must
     * pass exactly that many selection args.
     */
    public static String whereInHelper(int numberOfArg, String colName) {
        StringBuilder inList = new StringBuilder(numberOfArg * 2);
        for (int idx = 0; idx < numberOfArg; idx++) {
            if (idx > 0) {
                inList.append(",");
            }
            inList.append("?");
        }
        return colName + " IN(" + inList + ") ";
    }

    // Builds an ORDER BY clause that keeps the rows in the order of the given ids
    public static String orderByHelper(List<String> ids, String colNamePostId) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CASE ").append(colNamePostId).append(" ");
        for (int idx = 0; idx < ids.size(); idx++) {
            String id = ids.get(idx);
            // Doubling single quotes keeps each id inside its SQL literal; ids 5 and 9 yield "when
            // '5' then 0 when '9' then 1", so rows sort by list position.
            stringBuilder.append(" when '").append(id == null ? null : id.replace("'", "''")).append("' then ").append(idx);
        }
        stringBuilder.append(" end ");
        return stringBuilder.toString();
    }

    public static String joinArray(ArrayList<String> ids) {
        String result = "";
        if (ids != null && ids.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String id : ids) {
                stringBuilder.append(id).append(" , ");
            }
            result = stringBuilder.subSequence(0, stringBuilder.length() - 2).toString();
        }
        return result;
    }
}
