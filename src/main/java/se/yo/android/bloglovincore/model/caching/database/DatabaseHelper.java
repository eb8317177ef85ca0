/*
 * Manages the app's local SQLite cache file as one shared SQLiteOpenHelper. Callers get the helper
 * from getInstance, and SQLiteOpenHelper runs onCreate the first time the file is opened. When the
 * stored schema version differs from the one passed in the constructor, onUpgrade drops the tables
 * and calls onCreate again. deleteDatabase closes the shared helper, removes the file and clears
 * the reference, so the next getInstance builds a fresh helper and an empty schema. The column
 * names written into the SQL here must match the constants in SQLDBCreator.
 */
package se.yo.android.bloglovincore.model.caching.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The constructor and deleteDatabase both use this file name, so the file that is deleted is
	 * always the one the helper opens.
	 */
	private static final String DATABASE_NAME = "Bloglovin.sqlite";

	/**
	 * The shared helper. It is read and written only inside the two synchronized static methods,
	 * which share the class lock, so a delete cannot run in the middle of a getInstance call.
	 */
	private static DatabaseHelper databaseHelper;

	private DatabaseHelper(Context context) {
		// The null argument selects the default cursor factory. Changing the version number makes
		// SQLiteOpenHelper call onUpgrade on the next open, which empties the cache.
		super(context, DATABASE_NAME, null, 240000);
	}

	/**
	 * The helper is closed before the file is deleted so its open connection is released first.
	 * Setting the field to null afterwards means the next getInstance creates a new helper rather
	 * than reusing the closed one.
	 */
	public static synchronized void deleteDatabase(Context context) {
		if (databaseHelper != null) {
			databaseHelper.close();
		}
		context.deleteDatabase(DATABASE_NAME);
		databaseHelper = null;
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (databaseHelper == null) {
			// The application context is stored so the helper does not keep an Activity alive. The
			// file is opened lazily: nothing is read from disk until a caller asks for a database.
			databaseHelper = new DatabaseHelper(context.getApplicationContext());
		}

		return databaseHelper;
	}

	/**
	 * Also called from onUpgrade after the drops. Because the tables use IF NOT EXISTS, running it
	 * against tables that already exist leaves them unchanged.
	 */
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE IF NOT EXISTS CATEGORY ( CATEGORY_NAME VARCHAR(25) not null, ID INTEGER );");
		// CATEGORY has no primary key, so this unique index is its only guard against duplicate
		// IDs. A second row with the same ID fails to insert.
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS category_idx ON CATEGORY(ID);");

		// POST_ID is an INTEGER PRIMARY KEY and therefore aliases the rowid. The defaults let
		// inserts leave out thumbnail, content, link, ratio (-1), native type (-1) and author
		// (-1). IS_LOVED and the three counters have no default and must be supplied.
		String portblogpost = "CREATE TABLE IF NOT EXISTS BLOG_POST" +
				" (" +
				"POST_ID INTEGER PRIMARY KEY" + " ," +
				"POST_BLOG_ID INTEGER NOT NULL" + " ," +
				"TITLE TEXT NOT NULL" + " ," +
				"DATE_LONG LONG NOT NULL DEFAULT 1" + " ," +
				"THUMB_URL TEXT NOT NULL DEFAULT ''" + "," +
				"CONTENT TEXT NOT NULL  DEFAULT ''" + "," +
				"LINK TEXT NOT NULL  DEFAULT ''" + "," +
				"SHAREABLE_URL TEXT NOT NULL  DEFAULT ''" + "," +
				"IS_READ INTEGER DEFAULT  0" + "," +
				"IS_LOVED INTEGER NOT NULL" + " ," +
				"IMAGE_RATIO DECIMAL(6,3) DEFAULT -1" + " ," +
				"NUM_LOVE LONG NOT NULL" + " ," +
				"NUM_SAVE LONG NOT NULL" + " ," +
				"NUM_COMMENT LONG NOT NULL" + " ," +
				"TAGS_JSON_ARRAY TEXT" + " ," +
				"NAME TEXT NOT NULL  DEFAULT ''" + "," +
				"NATIVE_TYPE INTEGER NOT NULL DEFAULT -1" + " ," +
				"AUTHOR_ID INTEGER  NOT NULL DEFAULT -1" + " ," +
				"LAST_ACTIVITY_ID TEXT  " +
				");";
		db.execSQL(portblogpost);

		//CONTENT SPLIT

		db.execSQL("CREATE TABLE IF NOT EXISTS CONTENT_SPLIT" +
						"(" +
						"POST_ID INTEGER NOT NULL" + " ," +
						"PLACEMENT INTEGER NOT NULL" + " ," +
						"TYPE TEXT NOT NULL" + " ," +
						"VALUE TEXT NOT NULL " +
						");"
		);
		// Each post can hold only one piece per PLACEMENT. Inserting a second (POST_ID, PLACEMENT)
		// pair fails unless the insert names a conflict algorithm.
		db.execSQL("CREATE UNIQUE INDEX content_split_idx ON CONTENT_SPLIT ( POST_ID , PLACEMENT );");

		//Blog
		String portblog = "CREATE TABLE IF NOT EXISTS BLOG " +
				"(" +
				"BLOG_ID INTEGER PRIMARY KEY" + " ," +
				"NAME TEXT NOT NULL" + " ," +
				"DESCRIPTION TEXT NOT NULL" + " ," +
				"DATE_FOLLOWED LONG NOT NULL" + " ," +
				"BLOG_URL TEXT NOT NULL" + " ," +
				"FOLLOWER_COUNT INTEGER NOT NULL" + " ," +
				"LEFT_THUMB TEXT NOT NULL DEFAULT ''" + " ," +
				"MIDDLE_THUMB TEXT NOT NULL DEFAULT ''" + " ," +
				"RIGHT_THUMB TEXT NOT NULL DEFAULT ''" + " ," +
				"IS_FOLLOWED INTEGER NOT NULL DEFAULT 0 " +
				" );"
				;
		db.execSQL(portblog);

		// Every column is NOT NULL and none has a default, so each insert must supply all ten
		// values.
		db.execSQL("CREATE TABLE IF NOT EXISTS SPONSOR_POST " +
				"(" +
				"ID INTEGER NOT NULL" + " , " +
				"SPONSOR_NAME TEXT NOT NULL" + " , " +
				"TITLE TEXT NOT NULL" + " , " +
				"BODY TEXT NOT NULL" + " , " +
				"IMAGE_URL TEXT NOT NULL" + " , " +
				"CAMPAIGN_ID INTEGER NOT NULL" + " , " +
				"CREATOR_ID INTEGER NOT NULL" + " , " +
				"DESTINATION_URL TEXT NOT NULL" + " , " +
				"TRACKING_PIXELS TEXT NOT NULL" + " ," +
				"SPONSOR_TEXT TEXT NOT NULL " +
				" );");

		db.execSQL("CREATE TABLE IF NOT EXISTS SMART_FEED " +
				"(" +
				"ID INTEGER PRIMARY KEY" + " , " +
				"TYPE INTEGER NOT NULL" + " , " +
				"INCLUSION_JSON TEXT NOT NULL" + " , " +
				"META_ID TEXT NOT NULL" + " , " +
				"ACTIVITY_ID TEXT NOT NULL " +
				" );");
		db.execSQL("CREATE UNIQUE INDEX smart_feed_idx ON SMART_FEED(ID);");

		// One row per KEY. Inserting an existing key fails unless the caller uses a replace
		// conflict strategy.
		db.execSQL("CREATE TABLE IF NOT EXISTS OBJECT_CACHE " +
				"(" +
				"KEY TEXT PRIMARY KEY" + " ," +
				"CSV_CONTENT TEXT NOT NULL " +
				" );");

		db.execSQL("CREATE TABLE IF NOT EXISTS USER " +
				"(" +
				"USER_ID INTEGER PRIMARY KEY" + " , " +
				"USER_NAME TEXT NOT NULL" + " , " +
				"NAME TEXT NOT NULL" + " , " +
				"IS_FOLLOWING INTEGER NOT NULL" + " , " +
				"AVATAR TEXT NOT NULL" + " , " +
				"FOLLOWER_COUNT INTEGER NOT NULL" + " , " +
				"ABOUT TEXT NOT NULL " +
				" );");

		db.execSQL("CREATE TABLE IF NOT EXISTS COLLECTION " +
				"(" +
				" COLLECTION_ID INTEGER PRIMARY KEY" +
				" , NAME TEXT NOT NULL" +
				" , DESCRIPTION TEXT NOT NULL" +
				" , COVER_URL TEXT NOT NULL DEFAULT ''" +
				", POST_COUNT INTEGER NOT NULL DEFAULT 0" +
				" , LAST_MODIFIED LONG NOT NULL DEFAULT 0" +
				" , CATEGORY TEXT NOT NULL DEFAULT 0" +
				" , IS_PUBLIC INTEGER NOT NULL DEFAULT 1" +
				" , IS_FOLLOWING INTEGER NOT NULL DEFAULT 0" +
				" , USER_ID INTEGER NOT NULL DEFAULT 0 " +
				"  );");

		// Every column here is TEXT, including the IDs, and the table has no key, so duplicate
		// rows are stored as they come.
		db.execSQL("CREATE TABLE IF NOT EXISTS STORY " +
				"(" +
				" STORY_ID TEXT NOT NULL" +
				" , POST_ID TEXT NOT NULL" +
				" , BLOG_ID TEXT NOT NULL" +
				" , COLLECTION_ID TEXT NOT NULL " +
				" );");

		db.execSQL("CREATE TABLE IF NOT EXISTS TAG " +
				"(" +
				" ID INTEGER PRIMARY KEY" +
				" , TAG_NAME TEXT NOT NULL" +
				" , IS_FOLLOWING INTEGER NOT NULL DEFAULT 0 " +
				"  );");

		// ON CONFLICT IGNORE makes a repeated (BLOG_ID, USER_ID) pair a silent no-op. The two
		// indexes below support lookups from either side.
		db.execSQL("CREATE TABLE IF NOT EXISTS CLAIM_BLOG " +
				"(" +
				" BLOG_ID INTEGER NOT NULL," +
				" USER_ID INTEGER NOT NULL," +
				" UNIQUE (BLOG_ID , USER_ID ) ON CONFLICT IGNORE" +
				" );");
		db.execSQL("CREATE INDEX IF NOT EXISTS CLAIM_BLOG_BLOG ON CLAIM_BLOG(BLOG_ID);");
		db.execSQL("CREATE INDEX IF NOT EXISTS CLAIM_BLOG_USER ON CLAIM_BLOG(USER_ID );");

		db.execSQL("CREATE TABLE IF NOT EXISTS COMMENT " +
				"(" +
				"COMMENT_ID INTEGER PRIMARY KEY" + " , " +
				"DISCUSSION_ID INTEGER NOT NULL DEFAULT 0" + ", " +
				"USER_ID INTEGER NOT NULL DEFAULT 0" + ", " +
				"PUBLISH_DATE LONG NOT NULL DEFAULT 0 " + "," +
				"BODY_TEXT TEXT NOT NULL DEFAULT '' " +
				" );");

		db.execSQL("CREATE TABLE IF NOT EXISTS NOTIFICATION " +
				"(" +
				"NOTIFICATION_ID INTEGER PRIMARY KEY" + " ," +
				"DATE LONG NOT NULL" + " ," +
				"TYPE LONG NOT NULL" + " ," +
				"OBJECT_ID TEXT NOT NULL DEFAULT 0 "+ " ," +
				"SECONDARY_ID TEXT NOT NULL DEFAULT 0" + " ," +
				"TERTIARY_ID TEXT NOT NULL DEFAULT 0 " +
				" );");

		// Re-adding the same URL to a collection is silently skipped, so each collection keeps one
		// copy of each URL.
		db.execSQL("CREATE TABLE IF NOT EXISTS COLLECTION_THUMBNAIL " +
				"(" +
				"COLLECTION_ID INTEGER" + "," +
				"IMAGE_URL TEXT NOT NULL" + " ," +
				"UNIQUE (COLLECTION_ID , IMAGE_URL) ON CONFLICT IGNORE" +
				" );");

		// One alert flag per blog, keyed by BLOG_ID.
		db.execSQL("CREATE TABLE IF NOT EXISTS BLOG_ALERT " +
				"(" +
				"BLOG_ID INTEGER PRIMARY KEY" + "," +
				"IS_ALERTED INTEGER NOT NULL" + " " +
				" );");

	}

	// Any version change drops the cached tables and rebuilds the schema
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion == newVersion) {
			return;
		}

		// SQLite drops a table's indexes along with the table, so category_idx, content_split_idx
		// and smart_feed_idx need no separate drop. All cached rows are lost on upgrade.
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "CATEGORY"));
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "BLOG_POST"));
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "CONTENT_SPLIT"));
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "BLOG"));
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "SPONSOR_POST"));
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "SMART_FEED"));
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "OBJECT_CACHE"));
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "USER"));
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "COLLECTION"));
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "STORY"));
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "TAG"));
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "CLAIM_BLOG"));
		db.execSQL(String.format("DROP INDEX IF EXISTS %1$s", "CLAIM_BLOG_BLOG"));
		db.execSQL(String.format("DROP INDEX IF EXISTS %1$s", "CLAIM_BLOG_USER"));
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "COMMENT"));
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "NOTIFICATION"));
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "COLLECTION_THUMBNAIL"));
		db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", "BLOG_ALERT"));
		// Rebuilds every table empty under the new version.
		onCreate(db);
	}

}
