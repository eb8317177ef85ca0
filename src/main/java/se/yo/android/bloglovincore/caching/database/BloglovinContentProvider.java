package se.yo.android.bloglovincore.caching.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import se.yo.android.bloglovincore.api.Api;

public class BloglovinContentProvider extends ContentProvider {

	public static final String AUTHORITY = "se.yo.android.bloglovin.provider";
	public static final String SCHEME = "content://";
	public static final String CATEGORY_BASE = SCHEME + AUTHORITY + "/CATEGORY/*";
	public static final String CATEGORIES = SCHEME + AUTHORITY + "/CATEGORY";
	public static final String POST_BASE = SCHEME + AUTHORITY + "/POST/*";
	public static final String POST_IMAGE_URL = SCHEME + AUTHORITY + "/POST/THUMB_URL";
	public static final String POST_IS_LOVED_URI = SCHEME + AUTHORITY + "/POST/IS_LIKED";
	public static final String POST_IS_READ_URI = SCHEME + AUTHORITY + "/POST/IS_READ";
	public static final String POSTS = SCHEME + AUTHORITY + "/POST";
	public static final String OBJECT_CACHE_BASE = SCHEME + AUTHORITY + "/OBJECT_CACHE/*";
	public static final String OBJECT_CACHES = SCHEME + AUTHORITY + "/OBJECT_CACHE";
	public static final String BLOG_BASE = SCHEME + AUTHORITY + "/BLOG/*";
	public static final String BLOG_IS_FOLLOWED_URI = SCHEME + AUTHORITY + "/BLOG/IS_FOLLOWED";
	public static final String BLOGS = SCHEME + AUTHORITY + "/BLOG";
	public static final String CONTENT_SPLITS = SCHEME + AUTHORITY + "/CONTENT_SPLIT";
	public static final String CONTENT_SPLITS_BASE = SCHEME + AUTHORITY + "/CONTENT_SPLIT/*";
	public static final String SMART_FEEDS = SCHEME + AUTHORITY + "/SMART_FEED";
	public static final String SMART_FEED_BASE = SCHEME + AUTHORITY + "/SMART_FEED/*";
	public static final String SPONSOR_POSTS = SCHEME + AUTHORITY + "/SPONSOR_POST";
	public static final String SPONSOR_POST_BASE = SCHEME + AUTHORITY + "/SPONSOR_POST/*";
	public static final String USERS = SCHEME + AUTHORITY + "/USER";
	public static final String USERS_IS_FOLLOWED_URI = SCHEME + AUTHORITY + "/USER/IS_FOLLOWED";
	public static final String USER_BASE = SCHEME + AUTHORITY + "/USER/*";
	public static final String COLLECTIONS = SCHEME + AUTHORITY + "/COLLECTION";
	public static final String COLLECTION_BASE = SCHEME + AUTHORITY + "/COLLECTION/*";
	public static final String STORIES = SCHEME + AUTHORITY + "/STORY";
	public static final String STORY_BASE = SCHEME + AUTHORITY + "/STORY/*";
	public static final String TAGS = SCHEME + AUTHORITY + "/TAG";
	public static final String TAG_BASE = SCHEME + AUTHORITY + "/TAG/*";
	public static final String CLAIM_BASE = SCHEME + AUTHORITY + "/CLAIMED/*";
	public static final String CLAIM_BLOGOWNER = SCHEME + AUTHORITY + "/CLAIMED/GET_BLOGOWNER";
	public static final String CLAIM_AUTHOR_OF = SCHEME + AUTHORITY + "/CLAIMED/GET_AUTHOR_OF";
	/**
	 * Filled in the static block at the end of the class, which runs after this initializer
	 * because static initializers run in textual order.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * Route codes returned by URI_MATCHER.match; they must stay distinct and must not equal
	 * UriMatcher.NO_MATCH (-1), which is what unregistered paths return.
	 */
	private static final int CATEGORY = 1;
	private static final int CATEGORY_ID = 2;
	private static final int POST = 3;
	private static final int POST_ID = 4;
	private static final int OBJECT_CACHE = 5;
	private static final int OBJECT_CACHE_ID = 6;
	private static final int POST_THUMB_URL = 7;
	private static final int BLOG = 8;
	private static final int BLOG_ID = 9;
	private static final int CONTENT_SPLIT = 10;
	private static final int CONTENT_SPLIT_ID = 11;
	private static final int POST_IS_LIKED = 12;
	private static final int POST_IS_READ = 13;
	private static final int BLOG_IS_FOLLOWED = 14;
	private static final int SMART_FEED = 15;
	private static final int SMART_FEED_ID = 16;
	private static final int SPONSOR_POST = 17;
	private static final int SPONSOR_POST_ID = 18;
	private static final int USER = 19;
	private static final int USER_ID = 20;
	private static final int USER_IS_FOLLOWED = 21;
	private static final int COLLECTION = 22;
	private static final int COLLECTION_ID = 23;
	private static final int STORY = 24;
	private static final int STORY_ID = 25;
	private static final int TAG = 26;
	private static final int TAG_ID = 27;
	private static final int CLAIM_BLOG = 28;
	private static final int BLOG_OWNER = 29;
	private static final int AUTHOR_OF = 30;

	/**
	 * Opens nothing here; every method reaches the database only when it is called, through
	 * DatabaseHelper.getInstance.
	 */
	@Override
	public boolean onCreate() {
		return true;
	}

	@Nullable
	@Override
	public Cursor query(@NonNull Uri uri,
			@Nullable String[] projection,
			@Nullable String selection,
			@Nullable String[] selectionArgs,
			@Nullable String sortOrder) {
		// Stays null for any route without a branch below, including unmatched URIs, so callers
		// must handle a null cursor.
		Cursor cursor = null;
		switch (URI_MATCHER.match(uri)) {
			case CATEGORY_ID:
				break;
			case CATEGORY:
				// This route ignores the caller's selection, arguments and sort order and returns
				// every category row.
				cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase()
						.query("CATEGORY", SQLDBCreator.Category.FIELDS, null, null, null, null,
								null, null);
				// Registering the cursor on the requested URI lets observers of that cursor be
				// told when a change is notified for that URI.
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
				break;
			case POST_ID:
				break;
			case POST:
				cursor = DatabaseHelper.getInstance(Api.context).getReadableDatabase()
						.query("BLOG_POST", SQLDBCreator.Post.FIELDS, selection, selectionArgs, null,
								null, sortOrder, null);
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
				break;
			case OBJECT_CACHE:
				break;
			case OBJECT_CACHE_ID:
				// For example, a URI ending in OBJECT_CACHE/home_feed yields the key "home_feed";
				// IS behaves like = here but would also match NULL against NULL.
				String key = uri.getLastPathSegment();
				cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase()
						.query("OBJECT_CACHE", SQLDBCreator.ObjectCache.FIELDS,
								"KEY IS ?", new String[]{key}, null, null, sortOrder, null);
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
				break;
			case POST_THUMB_URL:
				// the first selection argument holds the blog id list, bound one by one in the IN clause
				String[] blogIds = splitIdList(selectionArgs[0]);
				// Builds one "?" per id so each id is bound as a separate argument; three ids give
				// "?, ?, ?". Callers must pass non-null selectionArgs with at least one element,
				// or this branch throws.
				StringBuilder placeholders = new StringBuilder();
				for (int i = 0; i < blogIds.length; i++) {
					if (i > 0) {
						placeholders.append(", ");
					}
					placeholders.append("?");
				}
				// GROUP_CONCAT joins the THUMB_URL values of each blog's posts with commas, so the
				// cursor has one row per matching POST_BLOG_ID with all its thumbnails in the
				// second column.
				String selectRawQuery = "SELECT POST_BLOG_ID, "
						+ "GROUP_CONCAT( THUMB_URL )  "
						+ "FROM BLOG_POST "
						+ "WHERE POST_BLOG_ID in ( " + placeholders + " )  "
						+ "GROUP by POST_BLOG_ID";
				cursor = DatabaseHelper.getInstance(Api.context).getReadableDatabase()
						.rawQuery(selectRawQuery, blogIds);
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
				break;
			case BLOG:
				cursor = DatabaseHelper.getInstance(Api.context).getReadableDatabase()
						.query("BLOG", SQLDBCreator.Blog.FIELDS, selection, selectionArgs, null,
								null, sortOrder, null);
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
				break;
			case BLOG_ID:
				break;
			case CONTENT_SPLIT:
				cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase()
						.query("CONTENT_SPLIT", SQLDBCreator.ContentSplit.FIELDS, selection,
								selectionArgs, null, null, null, null);
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
				break;
			case SMART_FEED:
				cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase()
						.query("SMART_FEED", SQLDBCreator.SmartFeed.FIELDS, selection,
								selectionArgs, null, null, sortOrder, null);
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
				break;
			case SPONSOR_POST:
				cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase()
						.query("SPONSOR_POST", SQLDBCreator.SponsorPost.FIELDS, selection,
								selectionArgs, null, null, sortOrder, null);
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
				break;
			case USER:
				cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase()
						.query("USER", SQLDBCreator.User.FIELDS, selection, selectionArgs, null,
								null, sortOrder, null);
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
				break;
			case COLLECTION:
				cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase()
						.query("COLLECTION", SQLDBCreator.Collection.FIELDS, selection,
								selectionArgs, null, null, sortOrder, null);
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
				break;
			case STORY:
				cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase()
						.query("STORY", SQLDBCreator.Story.FIELDS, selection, selectionArgs, null,
								null, sortOrder, null);
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
				break;
			case TAG:
				cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase()
						.query("TAG", SQLDBCreator.Tag.FIELDS, selection, selectionArgs, null,
								null, sortOrder, null);
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
				break;
			case BLOG_OWNER:
				// SQLiteDatabase.query puts the table argument after FROM, so a join expression
				// works here; the LEFT OUTER JOIN keeps claims that have no matching user, with
				// the USER columns null.
				String request = "CLAIM_BLOG LEFT OUTER JOIN USER ON CLAIM_BLOG.USER_ID = USER.USER_ID";
				cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase()
						.query(request, SQLDBCreator.CLAIM_BLOG_LEFT_JOIN_USER_FIELDS,
								selection, selectionArgs, null, null, null, null);
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
				break;
			case AUTHOR_OF:
				// Reuses the request variable declared in the BLOG_OWNER case, since all cases
				// share the switch block's scope; it is assigned here before use.
				request = "CLAIM_BLOG LEFT OUTER JOIN BLOG ON CLAIM_BLOG.BLOG_ID = BLOG.BLOG_ID";
				cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase()
						.query(request, SQLDBCreator.CLAIM_BLOG_LEFT_JOIN_BLOG_FIELDS,
								selection, selectionArgs, null, null, null, null);
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
				break;
		}
		// Null for unhandled routes, otherwise an open cursor the caller must close.
		return cursor;
	}

	/**
	 * Splits a comma-separated id list, trims each piece and strips one pair of surrounding single
	 * quotes. For example, " '12', 34 ,'56'" gives ["12", "34", "56"].
	 */
	private static String[] splitIdList(String idList) {
		// String.split drops trailing empty pieces but keeps inner ones: "1,,2" gives ["1", "",
		// "2"], "1,2," gives ["1", "2"], and an empty string gives a single empty id.
		String[] ids = idList.split(",");
		for (int i = 0; i < ids.length; i++) {
			String id = ids[i].trim();
			// The length check keeps a lone "'" as it is instead of reducing it to an empty
			// string; quotes inside an id are never removed.
			if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
				id = id.substring(1, id.length() - 1);
			}
			ids[i] = id;
		}
		return ids;
	}

	@Nullable
	@Override
	public String getType(@NonNull Uri uri) {
		// Throws for every URI, so any caller that asks this provider for a MIME type gets an
		// UnsupportedOperationException.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Nullable
	@Override
	public Uri insert(@NonNull Uri uri,
			@Nullable ContentValues values) {
		switch (URI_MATCHER.match(uri)) {
			case POST:
				break;
			case POST_THUMB_URL:
				break;
			case OBJECT_CACHE:
				// CONFLICT_REPLACE makes SQLite delete any existing row that collides on a unique
				// or primary key and insert the new values, so writing an existing cache key
				// overwrites it.
				DatabaseHelper.getInstance(getContext()).getWritableDatabase()
						.insertWithOnConflict("OBJECT_CACHE",
								null, values, SQLiteDatabase.CONFLICT_REPLACE);
				break;
		}
		// Returns the URI it was given, not a URI of the new row, and does so for every route,
		// including those that write nothing.
		return uri;
	}

	@Override
	public int delete(@NonNull Uri uri,
			@Nullable String selection,
			@Nullable String[] selectionArgs) {
		// Throws for every URI; no rows are removed through this provider.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int update(@NonNull Uri uri,
			@Nullable ContentValues values,
			@Nullable String selection,
			@Nullable String[] selectionArgs) {
		// Returned unchanged for routes without a branch below, which lets callers tell "not
		// handled" (-1) from "no rows matched" (0).
		int numRowAffected = -1;
		switch (URI_MATCHER.match(uri)) {
			case POST_IS_LIKED:
			case POST_IS_READ:
				// The liked and read routes share one branch and both update BLOG_POST; which flag
				// changes depends only on the keys in values.
				numRowAffected = DatabaseHelper.getInstance(getContext()).getWritableDatabase()
						.update("BLOG_POST", values, selection, selectionArgs);
				break;
			case BLOG_IS_FOLLOWED:
				numRowAffected = DatabaseHelper.getInstance(getContext()).getWritableDatabase()
						.update("BLOG", values, selection, selectionArgs);
				break;
			case USER_IS_FOLLOWED:
				numRowAffected = DatabaseHelper.getInstance(getContext()).getWritableDatabase()
						.update("USER", values, selection, selectionArgs);
				break;
			case STORY:
				numRowAffected = DatabaseHelper.getInstance(getContext()).getWritableDatabase()
						.update("COLLECTION", values, selection, selectionArgs);
				break;
		}
		return numRowAffected;
	}

	static {
		URI_MATCHER.addURI(AUTHORITY, "CATEGORY", CATEGORY);
		URI_MATCHER.addURI(AUTHORITY, "CATEGORY/*", CATEGORY_ID);
		URI_MATCHER.addURI(AUTHORITY, "POST", POST);
		URI_MATCHER.addURI(AUTHORITY, "POST/THUMB_URL", POST_THUMB_URL);
		URI_MATCHER.addURI(AUTHORITY, "POST/IS_LIKED", POST_IS_LIKED);
		URI_MATCHER.addURI(AUTHORITY, "POST/IS_READ", POST_IS_READ);
		URI_MATCHER.addURI(AUTHORITY, "POST/*", POST_ID);
		URI_MATCHER.addURI(AUTHORITY, "OBJECT_CACHE", OBJECT_CACHE);
		URI_MATCHER.addURI(AUTHORITY, "OBJECT_CACHE/*", OBJECT_CACHE_ID);
		URI_MATCHER.addURI(AUTHORITY, "BLOG", BLOG);
		URI_MATCHER.addURI(AUTHORITY, "BLOG/IS_FOLLOWED", BLOG_IS_FOLLOWED);
		URI_MATCHER.addURI(AUTHORITY, "BLOG/*", BLOG_ID);
		URI_MATCHER.addURI(AUTHORITY, "CONTENT_SPLIT", CONTENT_SPLIT);
		URI_MATCHER.addURI(AUTHORITY, "CONTENT_SPLIT/*", CONTENT_SPLIT_ID);
		URI_MATCHER.addURI(AUTHORITY, "SMART_FEED", SMART_FEED);
		URI_MATCHER.addURI(AUTHORITY, "SMART_FEED/*", SMART_FEED_ID);
		URI_MATCHER.addURI(AUTHORITY, "SPONSOR_POST", SPONSOR_POST);
		URI_MATCHER.addURI(AUTHORITY, "SPONSOR_POST/*", SPONSOR_POST_ID);
		URI_MATCHER.addURI(AUTHORITY, "USER", USER);
		URI_MATCHER.addURI(AUTHORITY, "USER/IS_FOLLOWED", USER_IS_FOLLOWED);
		URI_MATCHER.addURI(AUTHORITY, "USER/*", USER_ID);
		URI_MATCHER.addURI(AUTHORITY, "COLLECTION", COLLECTION);
		URI_MATCHER.addURI(AUTHORITY, "COLLECTION/*", COLLECTION_ID);
		URI_MATCHER.addURI(AUTHORITY, "STORY", STORY);
		URI_MATCHER.addURI(AUTHORITY, "STORY/*", STORY_ID);
		URI_MATCHER.addURI(AUTHORITY, "TAG", TAG);
		URI_MATCHER.addURI(AUTHORITY, "TAG/*", TAG_ID);
		URI_MATCHER.addURI(AUTHORITY, "CLAIMED/GET_BLOGOWNER", BLOG_OWNER);
		URI_MATCHER.addURI(AUTHORITY, "CLAIMED/GET_AUTHOR_OF", AUTHOR_OF);
		URI_MATCHER.addURI(AUTHORITY, "CLAIMED/*", CLAIM_BLOG);
	}
}
