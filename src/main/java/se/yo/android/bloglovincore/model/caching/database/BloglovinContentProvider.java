/*
 * Exposes the app's SQLite tables through content URIs under one authority, opening the database
 * through DatabaseHelper's singleton on each call. A static UriMatcher turns each path into an int
 * code, and query, insert and update switch on that code. A path with no case falls through: query
 * returns null, update returns -1, and insert writes nothing but still returns the uri. Most
 * queries pass the caller's selection, arguments and sort order to SQLiteDatabase.query with a
 * fixed column list, and most register the uri for change notification. A few paths use fixed
 * joins or raw SQL, and delete and getType throw.
 */
package se.yo.android.bloglovincore.model.caching.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;

import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class BloglovinContentProvider extends ContentProvider {

    /**
     * Built once in the static block. An unregistered path matches as NO_MATCH.
     */
    private final static UriMatcher URI_MATCHER;

    private final static String AUTHORITY = "se.yo.android.bloglovin.provider";

    /**
     * The match codes only need to be distinct from one another. Their numeric order carries no
     * meaning, as CLAIM_BLOG 29 versus CLAIM_BLOG_ID 28 shows.
     */
    private final static int CATEGORY = 1;
    private final static int CATEGORY_ID = 2;

    private final static int POST = 3;
    private final static int POST_ID = 4;
    private final static int POST_THUMB_IMAGE = 7;
    private final static int POST_IS_LIKED = 12;
    private final static int POST_IS_READ = 13;
    private final static int POST_INCREMENT = 33;
    private final static int POST_DECREMENT = 34;


    private final static int OBJECT_CACHE = 5;
    private final static int OBJECT_CACHE_ID = 6;

    private final static int BLOG = 8;
    private final static int BLOG_ID = 9;
    private final static int BLOG_FOLLOWING = 14;

    private final static int CONTENT_SPLIT = 10;
    private final static int CONTENT_SPLIT_ID = 11;

    private final static int SMART_FEED = 15;
    private final static int SMART_FEED_ID = 16;

    private final static int SPONSOR_POST = 17;
    private final static int SPONSOR_POST_ID = 18;

    private final static int USER = 19;
    private final static int USER_ID = 20;
    private final static int USER_FOLLOWING = 21;

    private final static int COLLECTION = 22;
    private final static int COLLECTION_ID = 23;

    private final static int STORY = 24;
    private final static int STORY_ID = 25;

    private final static int TAG = 26;
    private final static int TAG_ID = 27;

    private final static int CLAIM_BLOG = 29;
    private final static int CLAIM_BLOG_ID = 28;
    private final static int CLAIM_BLOG_AUTHOR_OF = 30;

    private final static int COMMENT = 31;
    private final static int COMMENT_ID = 32;

    private final static int NOTIFICATION = 35;
    private final static int NOTIFICATION_ID = 36;

    private final static int COLLECTION_THUMBNAIL = 37;
    private final static int COLLECTION_THUMBNAIL_ID = 38;

    private final static int BLOG_ALERT = 39;
    private final static int BLOG_ALERT_ID = 40;


    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "CATEGORY", CATEGORY);
        URI_MATCHER.addURI(AUTHORITY, "CATEGORY/*", CATEGORY_ID);

        URI_MATCHER.addURI(AUTHORITY, "POST", POST);
        URI_MATCHER.addURI(AUTHORITY, "POST/THUMB_URL", POST_THUMB_IMAGE);
        URI_MATCHER.addURI(AUTHORITY, "POST/IS_LIKED", POST_IS_LIKED);
        URI_MATCHER.addURI(AUTHORITY, "POST/IS_READ", POST_IS_READ);
        URI_MATCHER.addURI(AUTHORITY, "POST/INCREMENT", POST_INCREMENT);
        URI_MATCHER.addURI(AUTHORITY, "POST/DECREMENT", POST_DECREMENT);
        URI_MATCHER.addURI(AUTHORITY, "POST/*", POST_ID);

        URI_MATCHER.addURI(AUTHORITY, "OBJECT_CACHE", OBJECT_CACHE);
        URI_MATCHER.addURI(AUTHORITY, "OBJECT_CACHE/*", OBJECT_CACHE_ID);

        URI_MATCHER.addURI(AUTHORITY, "BLOG", BLOG);
        URI_MATCHER.addURI(AUTHORITY, "BLOG/IS_FOLLOWED", BLOG_FOLLOWING);
        URI_MATCHER.addURI(AUTHORITY, "BLOG/*", BLOG_ID);

        URI_MATCHER.addURI(AUTHORITY, "CONTENT_SPLIT", CONTENT_SPLIT);
        URI_MATCHER.addURI(AUTHORITY, "CONTENT_SPLIT/*", CONTENT_SPLIT_ID);

        URI_MATCHER.addURI(AUTHORITY, "SMART_FEED", SMART_FEED);
        URI_MATCHER.addURI(AUTHORITY, "SMART_FEED/*", SMART_FEED_ID);

        URI_MATCHER.addURI(AUTHORITY, "SPONSOR_POST", SPONSOR_POST);
        URI_MATCHER.addURI(AUTHORITY, "SPONSOR_POST/*", SPONSOR_POST_ID);

        URI_MATCHER.addURI(AUTHORITY, "USER", USER);
        URI_MATCHER.addURI(AUTHORITY, "USER/IS_FOLLOWED", USER_FOLLOWING);
        URI_MATCHER.addURI(AUTHORITY, "USER/*", USER_ID);

        URI_MATCHER.addURI(AUTHORITY, "COLLECTION", COLLECTION);
        URI_MATCHER.addURI(AUTHORITY, "COLLECTION/*", COLLECTION_ID);

        URI_MATCHER.addURI(AUTHORITY, "STORY", STORY);
        URI_MATCHER.addURI(AUTHORITY, "STORY/*", STORY_ID);

        URI_MATCHER.addURI(AUTHORITY, "TAG", TAG);
        URI_MATCHER.addURI(AUTHORITY, "TAG/*", TAG_ID);

        // These paths map to codes whose names differ from the path text, so GET_BLOGOWNER
        // resolves to CLAIM_BLOG.
        URI_MATCHER.addURI(AUTHORITY, "CLAIMED/GET_BLOGOWNER", CLAIM_BLOG);
        URI_MATCHER.addURI(AUTHORITY, "CLAIMED/GET_AUTHOR_OF", CLAIM_BLOG_AUTHOR_OF);
        URI_MATCHER.addURI(AUTHORITY, "CLAIMED/*", CLAIM_BLOG_ID);

        URI_MATCHER.addURI(AUTHORITY, "COMMENT", COMMENT);
        URI_MATCHER.addURI(AUTHORITY, "COMMENT/*", COMMENT_ID);

        URI_MATCHER.addURI(AUTHORITY, "NOTIFICATION", NOTIFICATION);
        URI_MATCHER.addURI(AUTHORITY, "NOTIFICATION/*", NOTIFICATION_ID);

        URI_MATCHER.addURI(AUTHORITY, "COLLECTION_THUMBNAIL", COLLECTION_THUMBNAIL);
        URI_MATCHER.addURI(AUTHORITY, "COLLECTION_THUMBNAIL/*", COLLECTION_THUMBNAIL_ID);

        URI_MATCHER.addURI(AUTHORITY, "BLOG_ALERT", BLOG_ALERT);
        URI_MATCHER.addURI(AUTHORITY, "BLOG_ALERT/*", BLOG_ALERT_ID);
    }

    /**
     * Deleting through this provider is not supported, and callers get an exception.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only OBJECT_CACHE writes. A row that collides on a unique constraint is replaced, not
        // rejected. The insert's row id is discarded, the request uri is returned, and no change
        // notification is sent.
        int code = URI_MATCHER.match(uri);

        switch (code){
            case OBJECT_CACHE:
                DatabaseHelper.getInstance(getContext()).getWritableDatabase().insertWithOnConflict("OBJECT_CACHE", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
        }

        return uri;
    }

    @Override
    public boolean onCreate() {
        // Nothing is opened here; every operation fetches the database lazily from DatabaseHelper.
        return true;
    }


    @Override
    public Cursor query(Uri uri, String[] strings, String columns, String[] arguments, String sortOrder) {
        int code = URI_MATCHER.match(uri);
        Cursor cursor = null;

        ContentResolver resolver = getContentResolver();
        // Before a context is attached there is no resolver, so the query returns null.
        if (resolver == null) return cursor;
        switch (code){
            case CATEGORY:
                cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        "CATEGORY", SQLDBCreator.Category.FIELDS, null, null, null, null, null, null);
                // Registers the cursor against this uri, so a change notification on it can
                // trigger a reload for observers.
                cursor.setNotificationUri(resolver, uri);
                break;

            case OBJECT_CACHE_ID:
                // The key comes from the last path segment, run through
                // InputFormatHelper.alphanumericOnly, and is bound as a parameter. The caller's
                // selection is ignored. For …/OBJECT_CACHE/feed_1 the segment passed in is
                // "feed_1".
                String cacheKey = InputFormatHelper.alphanumericOnly(uri.getLastPathSegment());
                cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        "OBJECT_CACHE", SQLDBCreator.ObjectCache.FIELDS, "KEY IS ?", new String[]{cacheKey}, null, null, sortOrder, null);
                cursor.setNotificationUri(resolver, uri);
                break;

            case BLOG:
                cursor = DatabaseHelper.getInstance(Api.context).getReadableDatabase().query(
                        "BLOG", SQLDBCreator.Blog.FIELDS, columns, arguments, null, null, sortOrder, null);
                cursor.setNotificationUri(resolver, uri);
                break;

            case POST:
                cursor = DatabaseHelper.getInstance(Api.context).getReadableDatabase().query(
                        "BLOG_POST", SQLDBCreator.Post.FIELDS, columns, arguments, null, null, sortOrder, null);
                cursor.setNotificationUri(resolver, uri);
                break;

            case POST_THUMB_IMAGE:
                // the first argument supplies the comma separated values of the IN list
                String subQuery = "SELECT POST_BLOG_ID, GROUP_CONCAT( THUMB_URL ) " +
                        " FROM BLOG_POST WHERE POST_BLOG_ID in ( ? ) " +
                        " GROUP by POST_BLOG_ID";
                // Requires arguments with at least one element. For "'12', '34',56" the split,
                // trim and unquote steps give 12, 34 and 56. An empty string yields one empty id.
                String[] ids = arguments[0].split(",");
                // a quoted id such as '12' is bound without its quotes
                for (int i = 0; i < ids.length; i++) ids[i] = ids[i].trim().replaceAll("^'(.*)'$", "$1");
                // Expands the single placeholder to one per id, so three ids produce "in ( ?,?,?
                // )" and every id is bound rather than concatenated.
                subQuery = subQuery.replace("?", TextUtils.join(",", Collections.nCopies(ids.length, "?")));

                // Returns one row per blog id, with the thumbnail urls of its posts joined by
                // commas.
                cursor = DatabaseHelper.getInstance(Api.context).getReadableDatabase().rawQuery(
                        subQuery, ids);
                cursor.setNotificationUri(resolver, uri);
                break;

            case COLLECTION:
                cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        "COLLECTION", SQLDBCreator.Collection.FIELDS, columns, arguments, null, null, sortOrder, null);
                cursor.setNotificationUri(resolver, uri);
                break;
            case CONTENT_SPLIT:
                cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        "CONTENT_SPLIT", SQLDBCreator.ContentSplit.FIELDS, columns, arguments, null, null, null, null);
                cursor.setNotificationUri(resolver, uri);
                break;
            case SMART_FEED:
                cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        "SMART_FEED", SQLDBCreator.SmartFeed.FIELDS, columns, arguments, null, null, sortOrder, null);
                cursor.setNotificationUri(resolver, uri);
                break;
            case SPONSOR_POST:
                cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        "SPONSOR_POST", SQLDBCreator.SponsorPost.FIELDS, columns, arguments, null, null, sortOrder, null);
                cursor.setNotificationUri(resolver, uri);
                break;
            case USER:
                cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        "USER", SQLDBCreator.User.FIELDS, columns, arguments, null, null, sortOrder, null);
                cursor.setNotificationUri(resolver, uri);
                break;
            case STORY:
                cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        "STORY", SQLDBCreator.Story.FIELDS, columns, arguments, null, null, sortOrder, null);
                cursor.setNotificationUri(resolver, uri);
                break;
            case TAG:
                cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        "TAG", SQLDBCreator.Tag.FIELDS, columns, arguments, null, null, sortOrder, null);
                cursor.setNotificationUri(resolver, uri);
                break;
            case CLAIM_BLOG:
                // The left outer join keeps claim rows with no matching user, whose user columns
                // come back null.
                cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        "CLAIM_BLOG LEFT OUTER JOIN USER ON CLAIM_BLOG.USER_ID = USER.USER_ID", SQLDBCreator.CLAIM_BLOG_LEFT_JOIN_USER_FIELDS,
                        columns, arguments, null, null, null, null);
                cursor.setNotificationUri(resolver, uri);
                break;
            case CLAIM_BLOG_AUTHOR_OF:
                cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        "CLAIM_BLOG LEFT OUTER JOIN BLOG ON CLAIM_BLOG.BLOG_ID = BLOG.BLOG_ID", SQLDBCreator.CLAIM_BLOG_LEFT_JOIN_BLOG_FIELDS,
                        columns, arguments, null, null, null, null);
                cursor.setNotificationUri(resolver, uri);
                break;
            case COMMENT:
                // Unlike the cases above, the COMMENT, NOTIFICATION, COLLECTION_THUMBNAIL and
                // BLOG_ALERT cursors are not registered for change notification.
                cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        "COMMENT LEFT OUTER JOIN USER ON COMMENT.USER_ID = USER.USER_ID", SQLDBCreator.COMMENT_LEFT_JOIN_BLOG_FIELDS,
                        columns, arguments, null, null, null, null
                );
                break;
            case NOTIFICATION:
                cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        "NOTIFICATION", SQLDBCreator.Notification.FIELDS, columns, arguments, null, null, sortOrder, null
                );
                break;

            case COLLECTION_THUMBNAIL:
                cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        "COLLECTION_THUMBNAIL", SQLDBCreator.CollectionThumbnail.FIELDS, columns, arguments, null, null, sortOrder, null
                );
                break;
            case BLOG_ALERT:
                cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        "BLOG_ALERT LEFT OUTER JOIN BLOG ON BLOG_ALERT.BLOG_ID = BLOG.BLOG_ID", SQLDBCreator.BLOG_ALERT_LEFT_JOIN_BLOG_FIELDS, columns, arguments, null, null, sortOrder, null
                );
                break;
        }

        return cursor;
    }


    @Override
    public int update(Uri uri, ContentValues values, String columns, String[] arguments) {
        int code = URI_MATCHER.match(uri);
        switch (code){
            // Both flags update BLOG_POST with the caller's values and selection.
            case POST_IS_LIKED:
            case POST_IS_READ:
                return DatabaseHelper.getInstance(getContext()).getWritableDatabase().update("BLOG_POST",
                        values, columns, arguments);

            case BLOG_FOLLOWING:
                return DatabaseHelper.getInstance(getContext()).getWritableDatabase().update("BLOG",
                        values, columns, arguments);
            case USER_FOLLOWING:
                return DatabaseHelper.getInstance(getContext()).getWritableDatabase().update("USER",
                        values, columns, arguments);
            case STORY:
                return DatabaseHelper.getInstance(getContext()).getWritableDatabase().update("COLLECTION",
                        values, columns, arguments);
            case POST_INCREMENT:
                // The arguments array here describes the counter to change, not selection values.
                return updateCounter(arguments, "+");
            case POST_DECREMENT:
                return updateCounter(arguments, "-");
            case BLOG_ALERT:
                return DatabaseHelper.getInstance(getContext()).getWritableDatabase().update("BLOG_ALERT",
                        values, columns, arguments);

        }
        return -1;
    }


    /**
     * Expects at least four arguments: table, counter column, key column and key value. For
     * {"BLOG_POST","LIKES","POST_ID","42"} with "+" it runs UPDATE "BLOG_POST" SET "LIKES" =
     * "LIKES" + 1 WHERE "POST_ID" = ? with 42 bound. A NULL counter stays NULL under SQLite
     * arithmetic.
     */
    private int updateCounter(String[] arguments, String sign) {
        String column = quoteIdentifier(arguments[1]);
        SQLiteStatement statement = DatabaseHelper.getInstance(getContext()).getWritableDatabase().compileStatement(
                "UPDATE " + quoteIdentifier(arguments[0]) + " SET " + column + " = " + column + " " + sign + " 1 WHERE "
                        + quoteIdentifier(arguments[2]) + " = ?");
        try {
            statement.bindString(1, arguments[3]);
            // Returns the number of rows changed. The finally block closes the compiled statement
            // even if execution throws.
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * Names cannot be bound as parameters, so they are double-quoted with inner quotes doubled.
     * a"b becomes "a""b", and the name stays one identifier.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * getContext is null until the provider is attached, and then this returns null.
     */
    private ContentResolver getContentResolver() {
        Context context = getContext();
        return context != null ? context.getContentResolver() : null;
    }
}
