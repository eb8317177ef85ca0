/*
 * Caches blog posts. Reads go through the content provider in ordered id chunks and map nineteen
 * columns into BlogPost. Writes use an upsert that keeps each post's stored read flag and last
 * activity id, then pass the same list to StoryDBOperation. Read-state and love updates go through
 * provider URIs via BaseDBOperation.updateItem. insertAllBlogPostWithReadStatus must run the
 * upsert before its read-flag updates, because the upsert never writes an incoming read state.
 */
package se.yo.android.bloglovincore.model.caching.database.wrapper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entityParser.blogPost.BlogPostParser;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class BlogPostDBOperation extends BaseDBOperation {

    /**
     * Get blog posts by a List of BlogPostId
     *
     * @param context Android context
     * @param ids     a list of BlogPostId
     */

    public static List<BlogPost> getPostByIds(final Context context, List<String> ids) {
        // Chunks of 998 keep the number of placeholders per query bounded. Each chunk is sorted by
        // orderByHelper, so output follows the input order and missing ids are left out.
        List<List<String>> splitId = InputFormatHelper.splitArrayList(ids, 998);
        List<BlogPost> blogPosts = new ArrayList<>(ids.size());
        for (int i = 0; i < splitId.size(); i++) {
            List<String> id = splitId.get(i);

            ContentResolver contentResolver = context.getContentResolver();
            Cursor query = contentResolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/POST"),
                    SQLDBCreator.Post.FIELDS,
                    whereInHelper(id.size(), "POST_ID"),
                    id.toArray(new String[id.size()]),
                    orderByHelper(id, "POST_ID")
            );
            try {
            if (query != null && query.moveToFirst()) {
                do {
                    // Column layout from SQLDBCreator.Post.FIELDS: 0 to 7 are the id, blog id,
                    // title, date, thumbnail, content, link and shareable URL. 8 is read, 9 liked,
                    // 10 image ratio, 11 to 13 the love, save and comment counts. 14 is the tags
                    // JSON, 15 the name, 16 the native type, 17 the author id and 18 the last
                    // activity id.
                    String postId = query.getString(0);
                    String postBlogId = query.getString(1);
                    String title = query.getString(2);
                    long dateLong = query.getLong(3);
                    String thumbUrl = query.getString(4);
                    String content = query.getString(5);
                    String link = query.getString(6);
                    String shareableUrl = query.getString(7);
                    boolean isRead = InputFormatHelper.intToBool(query.getInt(8));
                    boolean isLiked = InputFormatHelper.intToBool(query.getInt(9));
                    float imageRatio = (float) query.getDouble(10);
                    int numLove = query.getInt(11);
                    int numSave = query.getInt(12);
                    int numComment = query.getInt(13);
                    String tangArray = query.getString(14);
                    String name = query.getString(15);
                    int nativeType = query.getInt(16);
                    String authorId = query.getString(17);
                    String lastActivityId = query.getString(18);

                    // Tags are stored as a JSON array string (written from
                    // getTagsJSONArray().toString()) and parsed back into a list here.
                    List<String> tags = BlogPostParser.processJsonArray(tangArray);
                    BlogPost blogPost = new
                            BlogPost(postId, postBlogId, title, dateLong, thumbUrl, content, link, shareableUrl, isRead, isLiked, numLove, numSave, numComment, name, nativeType, authorId);
                    blogPost.setBlogName(name);
                    blogPost.setImageRatio(imageRatio);
                    blogPost.setTags(tags);
                    blogPost.setLastActivityId(lastActivityId);

                    blogPosts.add(blogPost);
                } while (query.moveToNext());
            }
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        }
        return blogPosts;
    }

    /**
     * Upserts every post in one transaction, then records the posts as stories once the
     * transaction has ended.
     */
    public static void insertAllBlogPost(List<BlogPost> entityList, Context context) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Columns are named, so bind order follows this list, not the table order. The seventeen
        // plain placeholders are followed by two coalesce pairs, making 21 parameters. When a row
        // with this post id already exists, its IS_READ and LAST_ACTIVITY_ID are kept; otherwise
        // the fallback values are used. For example, a stored post 42 with IS_READ 1 stays read
        // after re-insertion.
        String sql = "INSERT OR REPLACE INTO BLOG_POST(" +
                " POST_ID," +
                "POST_BLOG_ID," +
                "TITLE," + "DATE_LONG," +
                "THUMB_URL," +
                "CONTENT," +
                "LINK," +
                "SHAREABLE_URL," +
                "IS_LOVED," +
                "IMAGE_RATIO," +
                "NUM_LOVE," +
                "NUM_SAVE," +
                "NUM_COMMENT," +
                "TAGS_JSON_ARRAY," +
                "NAME," +
                "NATIVE_TYPE," +
                "AUTHOR_ID," +
                "IS_READ," +
                "LAST_ACTIVITY_ID" +
                " ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
                "coalesce ((select IS_READ from BLOG_POST where post_id = ?), ?)" +
                ",coalesce ((select LAST_ACTIVITY_ID from BLOG_POST where post_id = ? ), ?))";

        SQLiteStatement sqLiteStatement = db.compileStatement(sql);

        db.beginTransaction();
        try {
        for (int i = 0; i < entityList.size(); i++) {
            BlogPost blogPost = entityList.get(i);

            sqLiteStatement.clearBindings();
            // The post, blog and author ids must parse as longs, and each bindString value must be
            // non-null. A failure aborts the loop, rolls the batch back and skips the story
            // insert.
            sqLiteStatement.bindLong(1, Long.parseLong(blogPost.getPostId()));
            sqLiteStatement.bindLong(2, Long.parseLong(blogPost.getPostBlogId()));
            sqLiteStatement.bindString(3, blogPost.getTitle());
            sqLiteStatement.bindLong(4, blogPost.getDateLong());
            sqLiteStatement.bindString(5, blogPost.getThumbUrl());
            sqLiteStatement.bindString(6, blogPost.getContent());
            sqLiteStatement.bindString(7, blogPost.getLink());
            sqLiteStatement.bindString(8, blogPost.getShareableUrl());
            sqLiteStatement.bindLong(9, InputFormatHelper.boolToInt(blogPost.getIsLoved()));
            sqLiteStatement.bindDouble(10, blogPost.getImageRatio());
            // The integer counts are bound as doubles.
            sqLiteStatement.bindDouble(11, blogPost.getNumLove());
            sqLiteStatement.bindDouble(12, blogPost.getNumSave());
            sqLiteStatement.bindDouble(13, blogPost.getNumComment());
            sqLiteStatement.bindString(14, blogPost.getTagsJSONArray().toString());
            sqLiteStatement.bindString(15, blogPost.getBlogName());
            sqLiteStatement.bindLong(16, blogPost.getNativeType());
            sqLiteStatement.bindLong(17, Long.parseLong(blogPost.getAuthorId()));
            // Bindings 18 and 20 repeat the post id for the two lookup subselects.
            sqLiteStatement.bindLong(18, Long.parseLong(blogPost.getPostId()));
            // The fallback read flag for a new row is always false, so the post's own getIsRead is
            // never written here.
            sqLiteStatement.bindLong(19, InputFormatHelper.boolToInt(false));
            sqLiteStatement.bindLong(20, Long.parseLong(blogPost.getPostId()));
            // A new row takes the post's last activity id; an existing row keeps its stored one.
            sqLiteStatement.bindString(21, blogPost.getLastActivityId());
            sqLiteStatement.execute();
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            sqLiteStatement.close();
        }
        // Runs after the transaction has ended. It is reached only if the loop finished without
        // throwing.
        StoryDBOperation.insertAllStoriesFromBlogPosts(entityList, context);
    }

    /**
     * Upserts first, then applies the incoming read state in two passes. For posts A (read,
     * respectable), B (unread, respectable) and C (read, not respectable), A is set read, B is set
     * unread and C keeps its stored flag. With no scheduler given, both RxJava chains run
     * synchronously on the caller's thread.
     */
    public static void insertAllBlogPostWithReadStatus(List<BlogPost> entityList, final Context context){
        BlogPostDBOperation.insertAllBlogPost(entityList, context);
        Observable.from(entityList).filter(new Func1<BlogPost, Boolean>() {
            @Override
            public Boolean call(BlogPost blogPost) {
                return blogPost.getIsRead() && blogPost.isMarkAsReadRespectable();
            }
        }).map(new Func1<BlogPost, String>() {
            @Override
            public String call(BlogPost blogPost) {
                return blogPost.getPostId();
            }
        })
                .toList()
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<String> postIds) {

                        // Converts the ids to an array, because updateItem binds them as selection
                        // arguments.
                        String[] id = new String[postIds.size()];
                        postIds.toArray(id);
                        updateItemIsRead(context, id, true);
                        onCompleted();
                    }
                });

        // This second pass covers respectable posts that arrive unread and clears their stored
        // read flag.
        Observable.from(entityList).filter(new Func1<BlogPost, Boolean>() {
            @Override
            public Boolean call(BlogPost blogPost) {
                return !blogPost.getIsRead() && blogPost.isMarkAsReadRespectable();
            }
        }).map(new Func1<BlogPost, String>() {
            @Override
            public String call(BlogPost blogPost) {
                return blogPost.getPostId();
            }
        })
                .toList()
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<String> postIds) {

                        String[] id = new String[postIds.size()];
                        postIds.toArray(id);
                        updateItemIsRead(context, id, false);
                        onCompleted();
                    }
                });
    }

    /**
     * Sets IS_LOVED and NUM_LOVE together on one post through the POST/IS_LIKED URI. Returns the
     * affected-row count.
     */
    public static int updateItemIsLoved(Context context, String itemId, boolean isLoved, int numLove) {

        ContentValues cv = new ContentValues(2);
        cv.put("IS_LOVED", isLoved);
        cv.put("NUM_LOVE", numLove);

        return updateItem(context, cv, new String[]{itemId}, "POST_ID",
                "content://se.yo.android.bloglovin.provider/POST/IS_LIKED");
    }

    /**
     * Updates every id in postIds with one IN clause, through the POST/IS_READ URI.
     */
    private static int updateItemIsRead(Context context, String[] postIds, boolean isRead) {
        ContentValues cv = new ContentValues(1);
        cv.put("IS_READ", isRead);

        return updateItem(context, cv, postIds, "POST_ID",
                "content://se.yo.android.bloglovin.provider/POST/IS_READ");
    }

    /**
     * Single-post wrapper around the array form.
     */
    public static int updateItemIsRead(Context context, String postId, boolean isRead) {
        return updateItemIsRead(context, new String[]{postId}, isRead);
    }

    /**
     * Matches on POST_BLOG_ID instead of POST_ID, so every cached post of that blog gets the same
     * read flag.
     */
    public static int updateItemAllIsRead(Context context, String blogId, boolean isRead) {
        ContentValues cv = new ContentValues(1);
        cv.put("IS_READ", isRead);

        return updateItem(context, cv, new String[]{blogId}, "POST_BLOG_ID",
                "content://se.yo.android.bloglovin.provider/POST/IS_READ");
    }

}
