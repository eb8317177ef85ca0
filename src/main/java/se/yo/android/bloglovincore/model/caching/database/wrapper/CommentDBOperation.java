/*
 * Caches comments together with their authors. insertAllComments writes the comment rows in one
 * transaction. It then converts the same comments into Follower authors and hands them to
 * UserDBOperation with overwriting turned off. getCommentByIds reads comments in chunks of ids
 * using a projection that also carries author name and avatar, so each Comment comes back with a
 * Follower built from the same row.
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

import se.yo.android.bloglovincore.entity.Comment;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entityParser.converter.BaseConverter;
import se.yo.android.bloglovincore.entityParser.converter.CommentToFollowerConverter;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

/**
 * operations on the comment table.
 */
public class CommentDBOperation extends BaseDBOperation {

    public static void insertAllComments(List<Comment> entityList, Context context) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase mDb = db.getWritableDatabase();


        // Five values per row, in this order: comment id, discussion id, author id, publish date
        // and body text.
        String sql = "INSERT OR REPLACE INTO COMMENT VALUES (?,?,?,?,?)";
        SQLiteStatement mStmt = mDb.compileStatement(sql);
        mDb.beginTransaction();
        try {
        for (int i = 0; i < entityList.size(); i++) {

            Comment comment = entityList.get(i);
            mStmt.clearBindings();

            // The comment, discussion and author ids are parsed as longs; any non-numeric value
            // throws, rolls back every comment of the call and skips the author step.
            mStmt.bindLong(1, Long.parseLong(comment.id));
            mStmt.bindLong(2, Long.parseLong(comment.discussionId));
            mStmt.bindLong(3, Long.parseLong(comment.getAuthorId()));
            mStmt.bindLong(4, comment.publishDate);
            mStmt.bindString(5, comment.bodyText);
            mStmt.execute();
        }

        mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
            mStmt.close();
        }

        // Runs only after the comment transaction has committed, so a failure while storing
        // authors leaves the comments stored.
        BaseConverter<Comment, Follower> commentToAuthorConverter = new CommentToFollowerConverter();
        List<Follower> authorList = commentToAuthorConverter.convertList(entityList);
        for(int i = 0; i < authorList.size(); i++) {
            Follower author = authorList.get(i);
            // The converter's output may hold null entries; they are skipped here but stay in the
            // list passed on.
            if (author != null) {
                // comment authors don't overwrite existing user rows
                author.setOverwriteDb(false);
            }
        }
        UserDBOperation.insertAllUsers(authorList, context);
    }


    public static List<Comment> getCommentByIds(Context context, List<String> ids) {
        // Chunks of 998 ids keep each IN query below SQLite's default limit of 999 bound
        // parameters.
        List<List<String>> idList = InputFormatHelper.splitArrayList(ids, 998);

        List<Comment> list = new ArrayList<>(ids.size());
        for(int i = 0; i < idList.size(); i++) {
            List<String> tempList = idList.get(i);
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/COMMENT"),
                    SQLDBCreator.COMMENT_LEFT_JOIN_BLOG_FIELDS, whereInHelper(tempList.size(), "COMMENT_ID"), tempList.toArray(new String[tempList.size()]), null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(0);
                    String discussionId = cursor.getString(1);
                    String commentFollowerId = cursor.getString(2);
                    long publishDate = cursor.getLong(3);
                    String bodyText = cursor.getString(4);
                    // Columns 5 and 6 are the author's name and avatar supplied by the joined
                    // projection.
                    String commentFollowerName = cursor.getString(5);
                    String commentFollowerAvatarUrl = cursor.getString(6);

                    // The author is built from only id, name and avatar; other user fields are
                    // left unset.
                    Follower commentOwner = new Follower( commentFollowerId, commentFollowerName, commentFollowerAvatarUrl);
                    Comment comment = new Comment( id, commentOwner, publishDate, bodyText, discussionId);
                    list.add(comment);

                } while (cursor.moveToNext());
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
