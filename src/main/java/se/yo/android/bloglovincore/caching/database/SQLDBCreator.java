/*
 * Builds the SQLite schema for a local cache as string constants, and runs no SQL itself. Each
 * nested class holds one table's name, its column names and a FIELDS array listing those columns.
 * The top-level strings are assembled from those names at class initialization: CREATE TABLE
 * statements, CREATE INDEX statements, and LEFT OUTER JOIN table clauses with matching projection
 * arrays. Each index statement names a table, so SQLite needs that table's CREATE statement to run
 * first.
 */
package se.yo.android.bloglovincore.caching.database;

public class SQLDBCreator {
	/**
	 * SQLite has no boolean type, so flag columns such as IS_FOLLOWED, IS_READ and IS_PUBLIC are
	 * INTEGER, and these are the two values stored in them; the literal defaults 0 and 1 in the
	 * CREATE strings match these values.
	 */
	public static final int BOOLEAN_TRUE = 1;
	public static final int BOOLEAN_FALSE = 0;

	public static class Country {
		/**
		 * Only a table name is defined here; no CREATE statement in this class builds a COUNTRY
		 * table.
		 */
		public static final String TABLE_NAME = "COUNTRY";
	}

	/**
	 * Maps users to blogs as pairs of ids; the two index names are used by INDEX_CLAIM_BLOG_USER
	 * and INDEX_CLAIM_BLOG_BLOG.
	 */
	public static class ClaimBlog {
		public static final String TABLE_NAME = "CLAIM_BLOG";
		public static final String COL_USER_ID = "USER_ID";
		public static final String COL_BLOG_ID = "BLOG_ID";
		public static final String INDEX_NAME_USER = "CLAIM_BLOG_USER";
		public static final String INDEX_NAME_BLOG = "CLAIM_BLOG_BLOG";
	}

	public static class Category {
		public static final String TABLE_NAME_CATEGORY = "CATEGORY";
		public static final String COL_CATEGORY = "CATEGORY_NAME";
		public static final String COL_CATEGORY_ID = "ID";
		/**
		 * Used as a query projection, result column indexes follow this array's order, so index 0
		 * is CATEGORY_NAME and index 1 is ID.
		 */
		public static final String[] FIELDS = {COL_CATEGORY, COL_CATEGORY_ID};
	}

	public static class Blog {
		public static final String TABLE_NAME = "BLOG";
		public static final String COL_NAME_BLOG_ID = "BLOG_ID";
		public static final String COL_NAME_NAME = "NAME";
		public static final String COL_NAME_DESCRIPTION = "DESCRIPTION";
		public static final String COL_NAME_IS_FOLLOWED = "IS_FOLLOWED";
		public static final String COL_NAME_DATE_FOLLOWED = "DATE_FOLLOWED";
		public static final String COL_NAME_BLOG_URL = "BLOG_URL";
		public static final String COL_NAME_FOLLOWER_COUNT = "FOLLOWER_COUNT";
		public static final String COL_NAME_IMAGE_LEFT = "LEFT_THUMB";
		public static final String COL_NAME_IMAGE_MIDDLE = "MIDDLE_THUMB";
		public static final String COL_NAME_IMAGE_RIGHT = "RIGHT_THUMB";
		/**
		 * Lists all ten BLOG columns in the same order as CREATE_BLOG, so cursor index 9 is
		 * IS_FOLLOWED.
		 */
		public static final String[] FIELDS = {COL_NAME_BLOG_ID, COL_NAME_NAME,
				COL_NAME_DESCRIPTION, COL_NAME_DATE_FOLLOWED,
				COL_NAME_BLOG_URL, COL_NAME_FOLLOWER_COUNT, COL_NAME_IMAGE_LEFT,
				COL_NAME_IMAGE_MIDDLE, COL_NAME_IMAGE_RIGHT,
				COL_NAME_IS_FOLLOWED};
	}

	public static class Post {
		public static final String TABLE_NAME = "BLOG_POST";
		public static final String COL_NAME_POST_BLOG_ID = "POST_BLOG_ID";
		public static final String COL_NAME_POST_ID = "POST_ID";
		public static final String COL_NAME_TITLE = "TITLE";
		public static final String COL_NAME_DATE_LONG = "DATE_LONG";
		/**
		 * This column has the same name as Blog.COL_NAME_NAME, so in a join of the two tables it
		 * has to be prefixed with the table name.
		 */
		public static final String COL_NAME_BLOG_NAME = "NAME";
		public static final String COL_NAME_THUMB_URL = "THUMB_URL";
		public static final String COL_NAME_CONTENT = "CONTENT";
		public static final String COL_NAME_LINK = "LINK";
		public static final String COL_NAME_SHAREABLE_URL = "SHAREABLE_URL";
		public static final String COL_NAME_IS_READ = "IS_READ";
		public static final String COL_NAME_IS_LOVED = "IS_LOVED";
		public static final String COL_NAME_NUM_SAVE = "NUM_SAVE";
		public static final String COL_NAME_NUM_LOVE = "NUM_LOVE";
		public static final String COL_NAME_TAG_POSTS_JSON_ARRAY = "TAGS_JSON_ARRAY";
		public static final String COL_NAME_IMAGE_RATIO = "IMAGE_RATIO";
		/**
		 * For each POST_BLOG_ID matching the bound value, returns one row whose second column
		 * holds that blog's THUMB_URL values joined by GROUP_CONCAT's default comma; for example,
		 * posts (7, "a") and (7, "b") give the row 7, "a,b", in an order SQLite does not
		 * guarantee.
		 */
		public static final String THUMB_URL_QUERY = "SELECT POST_BLOG_ID, GROUP_CONCAT( "+COL_NAME_THUMB_URL+" ) "+" FROM "+TABLE_NAME+" WHERE "+COL_NAME_POST_BLOG_ID+" in ( ? ) "+" GROUP by "+COL_NAME_POST_BLOG_ID;
		/**
		 * The second entry is an expression rather than a column, so its result column is named
		 * after this expression text, whose spacing differs from the text in THUMB_URL_QUERY.
		 */
		public static final String[] THUMB_URL_FIELDS = {COL_NAME_POST_BLOG_ID, " GROUP_CONCAT ( "+COL_NAME_THUMB_URL+"  ) "};
		/**
		 * Holds all fifteen BLOG_POST columns in CREATE_POST's order.
		 */
		public static final String[] FIELDS = { COL_NAME_POST_ID,
				COL_NAME_POST_BLOG_ID, COL_NAME_TITLE, COL_NAME_DATE_LONG,
				COL_NAME_THUMB_URL, COL_NAME_CONTENT, COL_NAME_LINK,
				COL_NAME_SHAREABLE_URL, COL_NAME_IS_READ, COL_NAME_IS_LOVED,COL_NAME_IMAGE_RATIO,
				COL_NAME_NUM_LOVE, COL_NAME_NUM_SAVE,
				COL_NAME_TAG_POSTS_JSON_ARRAY, COL_NAME_BLOG_NAME };
	}

	/**
	 * The ON clause can leave both columns unqualified because POST_BLOG_ID exists only in
	 * BLOG_POST and BLOG_ID only in BLOG. The outer join keeps posts whose blog has no cached row,
	 * with the blog columns left null.
	 */
	@Deprecated
	public static final String POST_LEFT_JOIN_BLOG_TABLE = Post.TABLE_NAME +" LEFT OUTER JOIN "+Blog.TABLE_NAME +" ON "+Post.COL_NAME_POST_BLOG_ID +" = "+Blog.COL_NAME_BLOG_ID ;

	@Deprecated
	public static final String[] POST_LEFT_JOIN_BLOG_FIELDS = { Post.COL_NAME_POST_ID,
			Post.COL_NAME_POST_BLOG_ID, Post.COL_NAME_TITLE,
			Post.COL_NAME_DATE_LONG, Post.COL_NAME_THUMB_URL,
			Post.COL_NAME_CONTENT, Post.COL_NAME_LINK,
			Post.COL_NAME_SHAREABLE_URL, Post.COL_NAME_IS_READ,
			Post.COL_NAME_IS_LOVED, Post.TABLE_NAME+"."+Post.COL_NAME_BLOG_NAME, Post.COL_NAME_IMAGE_RATIO,
			Post.COL_NAME_NUM_LOVE, Post.COL_NAME_NUM_SAVE,
			Post.COL_NAME_TAG_POSTS_JSON_ARRAY

	};

	/**
	 * BLOG_ID must be qualified because both CLAIM_BLOG and BLOG have it, while NAME exists only
	 * in BLOG within this join.
	 */
	public static final String[] CLAIM_BLOG_LEFT_JOIN_BLOG_FIELDS = {
		Blog.TABLE_NAME+"."+Blog.COL_NAME_BLOG_ID, Blog.COL_NAME_NAME
	};

	/**
	 * As an outer join, a claim whose blog is not cached still yields a row, with the BLOG columns
	 * null.
	 */
	public static final String CLAIM_BLOG_LEFT_JOIN_BLOG_TABLE = ClaimBlog.TABLE_NAME + " LEFT OUTER JOIN "
			+ Blog.TABLE_NAME + " ON " + ClaimBlog.TABLE_NAME+"."+ClaimBlog.COL_BLOG_ID+" = " + Blog.TABLE_NAME+ "."+Blog.COL_NAME_BLOG_ID;
			

	/**
	 * USER.USER_ID is qualified because CLAIM_BLOG has its own USER_ID. User can be used here
	 * before its declaration because its fields are compile-time constant strings.
	 */
	public static final String[] CLAIM_BLOG_LEFT_JOIN_USER_FIELDS = {
			User.TABLE_NAME+"."+User.COL_NAME_ID, User.COL_NAME_AVATAR,
			User.COL_NAME_Name
		};
	
	
	/**
	 * Joins each claim to its user row. A claim with no cached user still appears, with null
	 * AVATAR and NAME.
	 */
	public static final String CLAIM_BLOG_LEFT_JOIN_USER_TABLE = ClaimBlog.TABLE_NAME + " LEFT OUTER JOIN "
			+ User.TABLE_NAME + " ON " + ClaimBlog.TABLE_NAME+"."+ClaimBlog.COL_USER_ID
			+ " = " + User.TABLE_NAME + "."+User.COL_NAME_ID;

	
	
	
	/**
	 * IF NOT EXISTS makes rerunning harmless. INTEGER PRIMARY KEY makes BLOG_ID the rowid alias.
	 * LONG is not a SQLite type name, so by the affinity rules those columns get NUMERIC affinity.
	 * Only the three thumbnail columns and IS_FOLLOWED have defaults, so an insert that omits any
	 * other column fails its NOT NULL check.
	 */
	public static final String CREATE_BLOG = "CREATE TABLE IF NOT EXISTS " + Blog.TABLE_NAME
			+ " (" + Blog.COL_NAME_BLOG_ID + " INTEGER PRIMARY KEY ,"
			+ Blog.COL_NAME_NAME + " TEXT NOT NULL ," + Blog.COL_NAME_DESCRIPTION
			+ " TEXT NOT NULL ," + Blog.COL_NAME_DATE_FOLLOWED + " LONG NOT NULL ,"
			+ Blog.COL_NAME_BLOG_URL + " TEXT NOT NULL ,"
			+ Blog.COL_NAME_FOLLOWER_COUNT + " INTEGER NOT NULL ,"
			+ Blog.COL_NAME_IMAGE_LEFT + " TEXT NOT NULL DEFAULT '' ,"
			+ Blog.COL_NAME_IMAGE_MIDDLE + " TEXT NOT NULL DEFAULT '' ,"
			+ Blog.COL_NAME_IMAGE_RIGHT + " TEXT NOT NULL DEFAULT '' ,"
			+ Blog.COL_NAME_IS_FOLLOWED + " INTEGER NOT NULL DEFAULT 0  "
			+ ");";

	/**
	 * IMAGE_RATIO is the one column defaulting to -1 when omitted, and TAGS_JSON_ARRAY is the one
	 * that may hold NULL. SQLite gives DECIMAL(6,3) NUMERIC affinity and does not enforce its
	 * precision.
	 */
	public static final String CREATE_POST = "CREATE TABLE IF NOT EXISTS "
			+ Post.TABLE_NAME + " (" + Post.COL_NAME_POST_ID
			+ " INTEGER PRIMARY KEY ," + Post.COL_NAME_POST_BLOG_ID
			+ " INTEGER NOT NULL ," + Post.COL_NAME_TITLE + " TEXT NOT NULL ,"
			+ Post.COL_NAME_DATE_LONG + " LONG NOT NULL ,"
			+ Post.COL_NAME_THUMB_URL + " TEXT NOT NULL ,"
			+ Post.COL_NAME_CONTENT + " TEXT NOT NULL ," + Post.COL_NAME_LINK
			+ " TEXT NOT NULL ," + Post.COL_NAME_SHAREABLE_URL
			+ " TEXT NOT NULL ," + Post.COL_NAME_IS_READ + " INTEGER NOT NULL ,"
			+ Post.COL_NAME_IS_LOVED + " INTEGER NOT NULL ,"
			+ Post.COL_NAME_IMAGE_RATIO + " DECIMAL(6,3) DEFAULT -1 ,"
			+ Post.COL_NAME_NUM_LOVE + " LONG NOT NULL ,"
			+ Post.COL_NAME_NUM_SAVE + " LONG NOT NULL ,"
			+ Post.COL_NAME_TAG_POSTS_JSON_ARRAY + " TEXT ,"
			+ Post.COL_NAME_BLOG_NAME + " TEXT NOT NULL "
			+ " );";

	/**
	 * Declared after the join constants above that read its names, which compile-time constants
	 * allow.
	 */
	public static class User {
		public static final String TABLE_NAME = "USER";
		public static final String COL_NAME_ID = "USER_ID";
		public static final String COL_NAME_USER_Name = "USER_NAME";
		public static final String COL_NAME_Name = "NAME";
		public static final String COL_NAME_IS_FOLLOWING = "IS_FOLLOWING";
		public static final String COL_NAME_AVATAR = "AVATAR";
		public static final String COL_NAME_FOLLOWER_COUNT = "FOLLOWER_COUNT";
		public static final String COL_NAME_ABOUT = "ABOUT";
		public static final String[] FIELDS = {COL_NAME_ID, COL_NAME_USER_Name,
				COL_NAME_Name, COL_NAME_IS_FOLLOWING, COL_NAME_AVATAR,
				COL_NAME_FOLLOWER_COUNT, COL_NAME_ABOUT};
	}

	/**
	 * Every column is NOT NULL without a default, so an insert must supply all seven values listed
	 * in FIELDS.
	 */
	public static final String CREATE_USER = "CREATE TABLE IF NOT EXISTS "
			+ User.TABLE_NAME + " (" + User.COL_NAME_ID
			+ " INTEGER PRIMARY KEY , " + User.COL_NAME_USER_Name
			+ " TEXT NOT NULL , " + User.COL_NAME_Name + " TEXT NOT NULL , "
			+ User.COL_NAME_IS_FOLLOWING + " INTEGER NOT NULL , "
			+ User.COL_NAME_AVATAR + " TEXT NOT NULL , "
			+ User.COL_NAME_FOLLOWER_COUNT + " INTEGER NOT NULL , "
			+ User.COL_NAME_ABOUT + " TEXT NOT NULL "+ " );";

	public static class Collection {
		public static final String TABLE_NAME = "COLLECTION";
		public static final String COL_NAME_ID = "COLLECTION_ID";
		public static final String COL_NAME_NAME = "NAME";
		public static final String COL_NAME_DESCEIPTION = "DESCRIPTION";
		public static final String COL_NAME_COVER_URL = "COVER_URL";
		public static final String COL_NAME_POST_COUNT = "POST_COUNT";
		public static final String COL_NAME_LAST_MODIFIED = "LAST_MODIFIED";
		public static final String COL_NAME_CATEGORY = "CATEGORY";
		public static final String COL_NAME_IS_PUBLIC = "IS_PUBLIC";
		public static final String COL_NAME_IS_FOLLOWING = "IS_FOLLOWING";
		/**
		 * The owner column is physically named USER_ID, the same as USER's key, so a join with
		 * USER must qualify it.
		 */
		public static final String COL_NAME_OWNER_ID = "USER_ID";
		public static final String[] FIELDS = {COL_NAME_ID, COL_NAME_NAME,
				COL_NAME_DESCEIPTION, COL_NAME_COVER_URL, COL_NAME_POST_COUNT,
				COL_NAME_LAST_MODIFIED, COL_NAME_CATEGORY, COL_NAME_IS_PUBLIC,
				COL_NAME_IS_FOLLOWING, COL_NAME_OWNER_ID};
	}        

	/**
	 * Only COLLECTION_ID, NAME and DESCRIPTION lack defaults. CATEGORY has TEXT affinity, so its
	 * default 0 is stored as the text '0'. IS_PUBLIC defaults to 1 and IS_FOLLOWING to 0, matching
	 * BOOLEAN_TRUE and BOOLEAN_FALSE.
	 */
	public static final String CREATE_COLLECTION = "CREATE TABLE IF NOT EXISTS "
			+ Collection.TABLE_NAME + " ( " + Collection.COL_NAME_ID
			+ " INTEGER PRIMARY KEY , " + Collection.COL_NAME_NAME
			+ " TEXT NOT NULL , " + Collection.COL_NAME_DESCEIPTION
			+ " TEXT NOT NULL , " + Collection.COL_NAME_COVER_URL
			+ " TEXT NOT NULL DEFAULT '', " + Collection.COL_NAME_POST_COUNT
			+ " INTEGER NOT NULL DEFAULT 0 , "
			+ Collection.COL_NAME_LAST_MODIFIED
			+ " LONG NOT NULL DEFAULT 0 , " + Collection.COL_NAME_CATEGORY
			+ " TEXT NOT NULL " + "DEFAULT 0 , "
			+ Collection.COL_NAME_IS_PUBLIC + " INTEGER NOT NULL DEFAULT 1 , "
			+ Collection.COL_NAME_IS_FOLLOWING
			+ " INTEGER NOT NULL DEFAULT 0 , " + Collection.COL_NAME_OWNER_ID
			+ " INTEGER NOT NULL DEFAULT 0  " + " );";

	public static class Tag {
		public static final String TABLE_NAME = "TAG";
		public static final String COL_NAME_NAME = "TAG_NAME";
		public static final String COL_NAME_IS_FOLLOWING = "IS_FOLLOWING";
		public static final String COL_NAME_ID = "ID";
		public static final String[] FIELDS = {COL_NAME_ID, COL_NAME_NAME,
				COL_NAME_IS_FOLLOWING};
	}

	/**
	 * TAG_NAME is required, while IS_FOLLOWING falls back to 0 when omitted.
	 */
	public static final String CREATE_TAG = "CREATE TABLE IF NOT EXISTS "
			+ Tag.TABLE_NAME + " ( " + Tag.COL_NAME_ID
			+ " INTEGER PRIMARY KEY , " + Tag.COL_NAME_NAME
			+ " TEXT NOT NULL , " + Tag.COL_NAME_IS_FOLLOWING
			+ " INTEGER NOT NULL DEFAULT 0  " + " );";

	/**
	 * The table has no primary key. SQLite does not enforce VARCHAR(25) lengths, and ID may be
	 * NULL; INDEX_CATEGORY adds uniqueness on ID.
	 */
	public static final String CREATE_CATEGORY = "CREATE TABLE IF NOT EXISTS "+Category.TABLE_NAME_CATEGORY+ " ( " +
			Category.COL_CATEGORY +" VARCHAR(25) not null, "+
			Category.COL_CATEGORY_ID + " INTEGER );"
			;

	/**
	 * ON CONFLICT IGNORE makes inserting an existing (BLOG_ID, USER_ID) pair a silent no-op
	 * instead of an error; inserting (5, 9) twice leaves one row.
	 */
	public static final String CREATE_CLAIM_BLOG = "CREATE TABLE IF NOT EXISTS "+ClaimBlog.TABLE_NAME+ " ( " +
			ClaimBlog.COL_BLOG_ID +" INTEGER NOT NULL, "+
			ClaimBlog.COL_USER_ID + " INTEGER NOT NULL, UNIQUE ("+ClaimBlog.COL_BLOG_ID+" , "+
			ClaimBlog.COL_USER_ID + " ) ON CONFLICT IGNORE );"
			;
	
	/**
	 * A second row with an existing non-null ID is rejected with a constraint error. SQLite's
	 * unique indexes still let several rows hold NULL.
	 */
	public final static String INDEX_CATEGORY = "CREATE UNIQUE INDEX IF NOT EXISTS category_idx ON "
			+ Category.TABLE_NAME_CATEGORY + "(" + Category.COL_CATEGORY_ID + ");";
	
	/**
	 * Indexes USER_ID on its own so lookups of one user's claims can use an index.
	 */
	public final static String INDEX_CLAIM_BLOG_USER = "CREATE INDEX IF NOT EXISTS "+ ClaimBlog.INDEX_NAME_USER + " ON "
			+ ClaimBlog.TABLE_NAME + "(" + ClaimBlog.COL_USER_ID
			+ " );";
	
	/**
	 * Indexes BLOG_ID for lookups of a blog's claims.
	 */
	public final static String INDEX_CLAIM_BLOG_BLOG = "CREATE INDEX IF NOT EXISTS "+ ClaimBlog.INDEX_NAME_BLOG + " ON "
			+ ClaimBlog.TABLE_NAME + "(" + ClaimBlog.COL_BLOG_ID + ");";


	public static class ContentSplit {

		public static final String TABLE_NAME = "CONTENT_SPLIT";
		public static final String COL_NAME_POST_ID = "POST_ID";
		public static final String COL_NAME_PLACEMENT = "PLACEMENT";
		public static final String COL_NAME_VALUE = "VALUE";
		public static final String COL_NAME_TYPE = "TYPE";
		public static final String[] FIELDS = {COL_NAME_POST_ID, COL_NAME_PLACEMENT,
				COL_NAME_TYPE, COL_NAME_VALUE};
	}

	/**
	 * Rows have no primary key; uniqueness of (POST_ID, PLACEMENT) comes only from
	 * INDEX_CONTENT_SPLIT.
	 */
	public static final String CREATE_CONTENT_SPLIT = "CREATE TABLE IF NOT EXISTS "
			+ ContentSplit.TABLE_NAME + "(" + ContentSplit.COL_NAME_POST_ID
			+ " INTEGER NOT NULL ," + ContentSplit.COL_NAME_PLACEMENT
			+ " INTEGER NOT NULL ," + ContentSplit.COL_NAME_TYPE
			+ " TEXT NOT NULL ," + ContentSplit.COL_NAME_VALUE
			+ " TEXT NOT NULL "+ ");";

	/**
	 * This has no IF NOT EXISTS, unlike the earlier index strings, so running it when
	 * content_split_idx already exists raises an error. With the index present, inserting a second
	 * row with the same POST_ID and PLACEMENT fails.
	 */
	final public static String INDEX_CONTENT_SPLIT = "CREATE UNIQUE INDEX content_split_idx ON "
			+ ContentSplit.TABLE_NAME + " ( " + ContentSplit.COL_NAME_POST_ID
			+ " , " + ContentSplit.COL_NAME_PLACEMENT + " );";

	public static class Story {
		public static final String TABLE_NAME = "STORY";

		public static final String COL_NAME_ID = "STORY_ID";
		public static final String COL_NAME_POST_ID = "POST_ID";
		public static final String COL_NAME_BLOG_ID = "BLOG_ID";
		public static final String COL_NAME_COLLECTION_ID = "COLLECTION_ID";

		public static final String[] FIELDS = {COL_NAME_ID, COL_NAME_POST_ID,
				COL_NAME_BLOG_ID, COL_NAME_COLLECTION_ID};
	}

	/**
	 * All four ids are stored as TEXT, and there is no key or index, so identical rows can repeat.
	 */
	public final static String CREATE_STORY = "CREATE TABLE IF NOT EXISTS "
			+ Story.TABLE_NAME + " ( " + Story.COL_NAME_ID + " TEXT NOT NULL , "
			+ Story.COL_NAME_POST_ID + " TEXT NOT NULL , "
			+ Story.COL_NAME_BLOG_ID + " TEXT NOT NULL , "
			+ Story.COL_NAME_COLLECTION_ID + " TEXT NOT NULL "+ " );";

	public static class ObjectCache {
		public static final String TABLE_NAME = "OBJECT_CACHE";
		public static final String COL_NAME_VALUES = "CSV_CONTENT";
		public static final String COL_NAME_KEY = "KEY";
		public static final String[] FIELDS = {COL_NAME_KEY, COL_NAME_VALUES};
	}

	/**
	 * KEY is a TEXT primary key, so a plain insert of an existing key fails; replacing a cached
	 * value takes an update or an INSERT OR REPLACE.
	 */
	public static final String CREATE_OBJECT_CACHE = "CREATE TABLE IF NOT EXISTS "
			+ ObjectCache.TABLE_NAME + " (" + ObjectCache.COL_NAME_KEY
			+ " TEXT PRIMARY KEY ," + ObjectCache.COL_NAME_VALUES
			+ " TEXT NOT NULL "+ " );";

	public static class SmartFeed {
		public static final String TABLE_NAME = "SMART_FEED";

		/**
		 * Is auto_increment in sqlite
		 */
		public static final String COL_NAME_ID = "ID";
		public static final String COL_NAME_TYPE = "TYPE";
		public static final String COL_NAME_INCLUSION_JSON = "INCLUSION_JSON";
		public static final String COL_NAME_META_ID = "META_ID";
		public static final String COL_NAME_ACTIVITY_ID = "ACTIVITY_ID";
		public static final String[] FIELDS = {COL_NAME_ID, COL_NAME_TYPE,
				COL_NAME_INCLUSION_JSON, COL_NAME_META_ID, COL_NAME_ACTIVITY_ID};
	}

	/**
	 * Because ID is an INTEGER PRIMARY KEY, an insert that omits it gets a rowid one above the
	 * current largest; for example, 5 after rows 1 to 4.
	 */
	public static final String CREATE_SMART_FEED = "CREATE TABLE IF NOT EXISTS "
			+ SmartFeed.TABLE_NAME + " (" + SmartFeed.COL_NAME_ID
			+ " INTEGER PRIMARY KEY , " + SmartFeed.COL_NAME_TYPE
			+ " INTEGER NOT NULL , " + SmartFeed.COL_NAME_INCLUSION_JSON
			+ " TEXT NOT NULL , " + SmartFeed.COL_NAME_META_ID
			+ " TEXT NOT NULL , " + SmartFeed.COL_NAME_ACTIVITY_ID
			+ " TEXT NOT NULL "+ " );";

	/**
	 * Like INDEX_CONTENT_SPLIT, this lacks IF NOT EXISTS, so a second execution raises an error
	 * for the existing smart_feed_idx.
	 */
	public final static String INDEX_SMART_FEED = "CREATE UNIQUE INDEX smart_feed_idx ON "+ SmartFeed.TABLE_NAME +
			"(" + SmartFeed.COL_NAME_ID + ");";

	public static class SponsorPost {
		public static final String TABLE_NAME = "SPONSOR_POST";
		public static final String COL_NAME_ID = "ID";
		public static final String COL_NAME_SPONSOR_NAME = "SPONSOR_NAME";
		public static final String COL_NAME_TITLE = "TITLE";
		public static final String COL_NAME_BODY = "BODY";
		public static final String COL_NAME_IMAGE_URL = "IMAGE_URL";
		public static final String COL_NAME_CAMPAIGN_ID = "CAMPAIGN_ID";
		public static final String COL_NAME_CREATOR_ID = "CREATOR_ID";
		public static final String COL_NAME_DESTINATION_URL = "DESTINATION_URL";
		public static final String COL_NAME_TRACKING_PIXELS = "TRACKING_PIXELS";
		public static final String COL_NAME_SPONSOR_TEXT = "SPONSOR_TEXT";

		public static final String[] FIELDS = {COL_NAME_ID, COL_NAME_SPONSOR_NAME,
				COL_NAME_TITLE, COL_NAME_BODY, COL_NAME_IMAGE_URL,
				COL_NAME_CAMPAIGN_ID, COL_NAME_CREATOR_ID,
				COL_NAME_DESTINATION_URL, COL_NAME_TRACKING_PIXELS,
				COL_NAME_SPONSOR_TEXT};

	}

	/**
	 * ID is NOT NULL but not a key, and there is no index, so several rows may share an ID. Every
	 * one of the ten columns must be supplied on insert.
	 */
	public final static String CREATE_SPONSOR_POST = "CREATE TABLE IF NOT EXISTS "
			+ SponsorPost.TABLE_NAME + " ("+ SponsorPost.COL_NAME_ID 
			+ " INTEGER NOT NULL , " + SponsorPost.COL_NAME_SPONSOR_NAME
			+ " TEXT NOT NULL , " + SponsorPost.COL_NAME_TITLE
			+ " TEXT NOT NULL , " + SponsorPost.COL_NAME_BODY
			+ " TEXT NOT NULL , " + SponsorPost.COL_NAME_IMAGE_URL
			+ " TEXT NOT NULL , " + SponsorPost.COL_NAME_CAMPAIGN_ID
			+ " INTEGER NOT NULL , " + SponsorPost.COL_NAME_CREATOR_ID
			+ " INTEGER NOT NULL , " + SponsorPost.COL_NAME_DESTINATION_URL
			+ " TEXT NOT NULL , " + SponsorPost.COL_NAME_TRACKING_PIXELS
			+ " TEXT NOT NULL ," + SponsorPost.COL_NAME_SPONSOR_TEXT
			+ " TEXT NOT NULL " + " );";
}
