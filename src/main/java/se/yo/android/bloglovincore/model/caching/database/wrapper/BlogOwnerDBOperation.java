/*
 * Stores which users own which blogs and reads back the owners' user details. Reads go through the
 * content provider's blog-owner URI in id chunks. Writes insert blog-id and user-id pairs directly
 * into CLAIM_BLOG inside a single transaction.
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
import java.util.Map;

import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class BlogOwnerDBOperation extends BaseDBOperation {
    /**
     * Queries in chunks of 998 blog ids with no sort order, so rows are not tied to the order of
     * ids. A blog with several owners contributes several Followers, and the same user appearing
     * for two blogs is not deduplicated.
     */
    public static List<Follower> getUserByBlogIds(Context context, List<String> ids) {
        List<List<String>> splitId = InputFormatHelper.splitArrayList(ids, 998);
        List<Follower> users = new ArrayList<>(ids.size());
        for (int i = 0; i < splitId.size(); i++) {
            List<String> id = splitId.get(i);

            ContentResolver contentResolver = context.getContentResolver();
            Cursor query = contentResolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/CLAIMED/GET_BLOGOWNER"),
                    SQLDBCreator.CLAIM_BLOG_LEFT_JOIN_USER_FIELDS,
                    whereInHelper(id.size(), "CLAIM_BLOG.BLOG_ID"),
                    id.toArray(new String[id.size()]),
                    null
            );
            if (query != null && query.moveToFirst()) {
                do {
                    // Column positions follow CLAIM_BLOG_LEFT_JOIN_USER_FIELDS: 0 is the user id,
                    // 1 the avatar, 2 the nicename. The Follower constructor takes them as id,
                    // nicename, avatar.
                    String userId = query.getString(0);
                    String avatar = query.getString(1);
                    String nicename = query.getString(2);
                    // Rows with any null field are dropped. Inside do-while, continue jumps to the
                    // moveToNext condition, so the cursor still advances.
                    if (userId == null || avatar == null || nicename == null)
                        continue;
                    Follower follower = new Follower(userId,nicename,avatar);
                    users.add(follower);
                } while (query.moveToNext());
            }
            if (query != null)
                query.close();
        }
        return users;
    }

    /**
     * Each map entry fans out to one row per user id. Entries whose list is null or empty are
     * skipped.
     */
    public static void insertAllBlogOwner(Map<String, List<String>> entityList, Context context) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // A plain INSERT has no conflict clause, so if the table enforces uniqueness, a repeated
        // pair makes execute throw and the whole batch rolls back.
        String sql = "INSERT INTO CLAIM_BLOG VALUES (?,?)";

        SQLiteStatement sqLiteStatement = db.compileStatement(sql);
        db.beginTransaction();
        try {
        for (Map.Entry<String, List<String>> blogOwners : entityList.entrySet()) {
            String blogId = blogOwners.getKey();
            List<String> userIds = blogOwners.getValue();
            if (userIds == null || userIds.size() <= 0)
                continue;
            for (String userId : userIds) {
                sqLiteStatement.clearBindings();
                // Both ids must parse as longs; a NumberFormatException aborts the loop before
                // setTransactionSuccessful, so nothing is committed.
                sqLiteStatement.bindLong(1, Long.parseLong(blogId));
                sqLiteStatement.bindLong(2, Long.parseLong(userId));

                sqLiteStatement.execute();
            }

        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            sqLiteStatement.close();
        }
    }
}
