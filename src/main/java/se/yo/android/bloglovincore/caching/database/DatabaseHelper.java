/*
 * Owns the app's SQLite cache: getInstance hands out one shared helper that opens Bloglovin.sqlite
 * at DB_VERSION, and SQLiteOpenHelper calls onCreate on a fresh file and onUpgrade when the stored
 * version is lower. An upgrade does not migrate any data: it drops every table and rebuilds the
 * empty schema through onCreate. deleteDatabase and getInstance share the static helper under the
 * class lock, so after a delete the next getInstance opens a new file.
 */
package se.yo.android.bloglovincore.caching.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "Bloglovin.sqlite";
    /**
     * Any change to this value makes SQLiteOpenHelper run onUpgrade on existing installs, which
     * wipes all cached tables.
     */
    private static final int DB_VERSION = 159000;

    /**
     * Deletes the database file and drops the cached helper instance.
     */
	public static synchronized void deleteDatabase(Context context)
	{
		// Closing first releases the helper's open connection before the file is removed, so the
		// stale instance is not left holding it.
		if (databaseHelper != null) {
			databaseHelper.close();
		}
		context.deleteDatabase(DB_NAME);
		// Clearing the field makes the next getInstance build a new helper, which recreates the
		// file through onCreate.
		databaseHelper = null;
	}
	
	/**
	 * Guarded by the class lock through the two synchronized static methods; it is null until the
	 * first getInstance and again after deleteDatabase.
	 */
	private static DatabaseHelper databaseHelper;

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (databaseHelper == null) {
			// The application context is kept so the long-lived singleton does not hold on to
			// whichever Activity first asked for it.
			databaseHelper = new DatabaseHelper(context.getApplicationContext());
		}
		return databaseHelper;
	}

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS CATEGORY ( CATEGORY_NAME VARCHAR(25) not null, ID INTEGER );");
		// A unique index rejects a second row with the same ID, though SQLite still allows several
		// rows whose ID is NULL.
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS category_idx ON CATEGORY(ID);");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS BLOG_POST (" +
						"POST_ID INTEGER PRIMARY KEY ," +
						"POST_BLOG_ID INTEGER NOT NULL ," +
						"TITLE TEXT NOT NULL ," +
						"DATE_LONG LONG NOT NULL ," +
						"THUMB_URL TEXT NOT NULL ," +
						"CONTENT TEXT NOT NULL ," +
						"LINK TEXT NOT NULL ," +
						"SHAREABLE_URL TEXT NOT NULL ," +
						"IS_READ INTEGER NOT NULL ," +
						"IS_LOVED INTEGER NOT NULL ," +
						"IMAGE_RATIO DECIMAL(6,3) DEFAULT -1 ," +
						"NUM_LOVE LONG NOT NULL ," +
						"NUM_SAVE LONG NOT NULL ," +
						"TAGS_JSON_ARRAY TEXT ," +
						"NAME TEXT NOT NULL  " +
				");");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS CONTENT_SPLIT(" +
						"POST_ID INTEGER NOT NULL ," +
						"PLACEMENT INTEGER NOT NULL ," +
						"TYPE TEXT NOT NULL ," +
						"VALUE TEXT NOT NULL " +
				");");
		// Without IF NOT EXISTS this succeeds on rebuild only because dropping CONTENT_SPLIT in
		// onUpgrade also drops its indexes; the pair allows one value per placement in each post.
		db.execSQL("CREATE UNIQUE INDEX content_split_idx ON CONTENT_SPLIT ( POST_ID , PLACEMENT );");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS BLOG (" +
						"BLOG_ID INTEGER PRIMARY KEY ," +
						"NAME TEXT NOT NULL ," +
						"DESCRIPTION TEXT NOT NULL ," +
						"DATE_FOLLOWED LONG NOT NULL ," +
						"BLOG_URL TEXT NOT NULL ," +
						"FOLLOWER_COUNT INTEGER NOT NULL ," +
						"LEFT_THUMB TEXT NOT NULL DEFAULT '' ," +
						"MIDDLE_THUMB TEXT NOT NULL DEFAULT '' ," +
						"RIGHT_THUMB TEXT NOT NULL DEFAULT '' ," +
						"IS_FOLLOWED INTEGER NOT NULL DEFAULT 0  " +
				");");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS SPONSOR_POST (" +
						"ID INTEGER NOT NULL , " +
						"SPONSOR_NAME TEXT NOT NULL , " +
						"TITLE TEXT NOT NULL , " +
						"BODY TEXT NOT NULL , " +
						"IMAGE_URL TEXT NOT NULL , " +
						"CAMPAIGN_ID INTEGER NOT NULL , " +
						"CREATOR_ID INTEGER NOT NULL , " +
						"DESTINATION_URL TEXT NOT NULL , " +
						"TRACKING_PIXELS TEXT NOT NULL ," +
						"SPONSOR_TEXT TEXT NOT NULL  " +
				");");
		db.execSQL("CREATE TABLE IF NOT EXISTS SMART_FEED (" +
						"ID INTEGER PRIMARY KEY , " + 
						"TYPE INTEGER NOT NULL , " + 
						"INCLUSION_JSON TEXT NOT NULL , " + 
						"META_ID TEXT NOT NULL , " + 
						"ACTIVITY_ID TEXT NOT NULL  " +  
				");");
		// Like content_split_idx, this statement depends on the table drop in onUpgrade having
		// already removed the old index.
		db.execSQL("CREATE UNIQUE INDEX smart_feed_idx ON SMART_FEED(ID);");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS OBJECT_CACHE (" +
						"KEY TEXT PRIMARY KEY ," +
						"CSV_CONTENT TEXT NOT NULL  " +
				");");
		
		//Users data
		db.execSQL("CREATE TABLE IF NOT EXISTS USER (" +
						"USER_ID INTEGER PRIMARY KEY , " +
						"USER_NAME TEXT NOT NULL , " +
						"NAME TEXT NOT NULL , " +
						"IS_FOLLOWING INTEGER NOT NULL , " +
						"AVATAR TEXT NOT NULL , " +
						"FOLLOWER_COUNT INTEGER NOT NULL , " +
						"ABOUT TEXT NOT NULL  " +
				");");
		
		//Collection data
		db.execSQL("CREATE TABLE IF NOT EXISTS COLLECTION ( " +
						"COLLECTION_ID INTEGER PRIMARY KEY , " +
						"NAME TEXT NOT NULL , " +
						"DESCRIPTION TEXT NOT NULL , " +
						"COVER_URL TEXT NOT NULL DEFAULT '', " +
						"POST_COUNT INTEGER NOT NULL DEFAULT 0 , " +
						"LAST_MODIFIED LONG NOT NULL DEFAULT 0 , " +
						"CATEGORY TEXT NOT NULL DEFAULT 0 , " +
						"IS_PUBLIC INTEGER NOT NULL DEFAULT 1 , " +
						"IS_FOLLOWING INTEGER NOT NULL DEFAULT 0 , " +
						"USER_ID INTEGER NOT NULL DEFAULT 0   " + 
				");");
		
		//Story data
		db.execSQL("CREATE TABLE IF NOT EXISTS STORY ( " +
						"STORY_ID TEXT NOT NULL , " +
						"POST_ID TEXT NOT NULL , " +
						"BLOG_ID TEXT NOT NULL , " +
						"COLLECTION_ID TEXT NOT NULL  " +  
				");");
		
		//Tag data
		db.execSQL("CREATE TABLE IF NOT EXISTS TAG ( " +
						"ID INTEGER PRIMARY KEY , " +
						"TAG_NAME TEXT NOT NULL , " +
						"IS_FOLLOWING INTEGER NOT NULL DEFAULT 0   " +
				");");
		
		//Claim Blog data and desired indexes
		db.execSQL("CREATE TABLE IF NOT EXISTS CLAIM_BLOG ( " +
						"BLOG_ID INTEGER NOT NULL, " +
						"USER_ID INTEGER NOT NULL, " +
						"UNIQUE (BLOG_ID , USER_ID ) ON CONFLICT IGNORE " +
				");");
		db.execSQL("CREATE INDEX IF NOT EXISTS CLAIM_BLOG_BLOG ON CLAIM_BLOG(BLOG_ID);");
		db.execSQL("CREATE INDEX IF NOT EXISTS CLAIM_BLOG_USER ON CLAIM_BLOG(USER_ID );");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion != newVersion){
			// Every table is dropped before onCreate runs, because most of onCreate's statements
			// use IF NOT EXISTS and would otherwise leave old columns in place.
			db.execSQL("DROP TABLE IF EXISTS CATEGORY");
			db.execSQL("DROP TABLE IF EXISTS COUNTRY");
			db.execSQL("DROP TABLE IF EXISTS BLOG_POST");
			db.execSQL("DROP TABLE IF EXISTS CONTENT_SPLIT");
			db.execSQL("DROP TABLE IF EXISTS BLOG");
			db.execSQL("DROP TABLE IF EXISTS SPONSOR_POST");
			db.execSQL("DROP TABLE IF EXISTS SMART_FEED");
			db.execSQL("DROP TABLE IF EXISTS OBJECT_CACHE");
			db.execSQL("DROP TABLE IF EXISTS USER");
			db.execSQL("DROP TABLE IF EXISTS COLLECTION");
			db.execSQL("DROP TABLE IF EXISTS STORY");
			db.execSQL("DROP TABLE IF EXISTS TAG");
			db.execSQL("DROP TABLE IF EXISTS CLAIM_BLOG");
			// These indexes already go away with CLAIM_BLOG; IF EXISTS makes both statements
			// no-ops in that case.
			db.execSQL("DROP INDEX IF EXISTS CLAIM_BLOG_BLOG");
			db.execSQL("DROP INDEX IF EXISTS CLAIM_BLOG_USER");
			// The schema is rebuilt empty, so all cached posts, blogs, users and other rows must
			// be fetched again after an upgrade.
			onCreate(db);
		}
	}

}
