/*
 * Holds the table and column names used to query the schema that DatabaseHelper creates, plus
 * ready-made projection arrays for joins. Each nested class mirrors one table. Its FIELDS array
 * lists that table's columns in the same order as its CREATE TABLE statement, so a query that
 * projects FIELDS returns cursor column i as FIELDS[i]. Nothing in the code ties these strings to
 * the DDL, so renaming a column means editing both files.
 */
package se.yo.android.bloglovincore.model.caching.database;

public final class SQLDBCreator {
	/**
	 * Projection for BLOG_ALERT joined to BLOG. Both tables have BLOG_ID, so the column is
	 * qualified to avoid an ambiguous-column error. The blog name is taken from BLOG.
	 */
	public static final String[] BLOG_ALERT_LEFT_JOIN_BLOG_FIELDS = {
			"BLOG_ALERT.BLOG_ID",
			"BLOG_ALERT.IS_ALERTED",
			"BLOG." + Blog.NAME
	};

	/**
	 * Projection for CLAIM_BLOG joined to USER. USER_ID exists in both tables and must be
	 * qualified. AVATAR and NAME exist only in USER, so they are left bare.
	 */
	public static final String[] CLAIM_BLOG_LEFT_JOIN_USER_FIELDS = {
			"USER." + User.USER_ID,
			User.AVATAR,
			User.NAME
	};

	/**
	 * BLOG_ID appears in both CLAIM_BLOG and BLOG and is qualified. NAME is unambiguous because
	 * CLAIM_BLOG has only the two ID columns.
	 */
	public static final String[] CLAIM_BLOG_LEFT_JOIN_BLOG_FIELDS = {
			"BLOG." + Blog.BLOG_ID,
			Blog.NAME
	};

	/**
	 * Takes every COMMENT column plus the author's name and avatar from USER. Each column is
	 * qualified because COMMENT and USER both have USER_ID.
	 */
	public static final String[] COMMENT_LEFT_JOIN_BLOG_FIELDS = {
			"COMMENT.COMMENT_ID",
			"COMMENT.DISCUSSION_ID",
			"COMMENT.USER_ID",
			"COMMENT.PUBLISH_DATE",
			"COMMENT.BODY_TEXT",
			"USER." + User.NAME,
			"USER." + User.AVATAR
	};

	public static final class Category {
		public static final String CATEGORY_NAME = "CATEGORY_NAME";
		public static final String ID = "ID";
		public static final String[] FIELDS = {CATEGORY_NAME, ID};
	}

	public static final class Blog {
		public static final String BLOG_ID = "BLOG_ID";
		public static final String NAME = "NAME";
		public static final String DESCRIPTION = "DESCRIPTION";
		public static final String DATE_FOLLOWED = "DATE_FOLLOWED";
		public static final String BLOG_URL = "BLOG_URL";
		public static final String FOLLOWER_COUNT = "FOLLOWER_COUNT";
		public static final String LEFT_THUMB = "LEFT_THUMB";
		public static final String MIDDLE_THUMB = "MIDDLE_THUMB";
		public static final String RIGHT_THUMB = "RIGHT_THUMB";
		public static final String IS_FOLLOWED = "IS_FOLLOWED";
		/**
		 * Cursor column 9 (IS_FOLLOWED) holds 0 or 1, as stored by the INTEGER column that
		 * defaults to 0.
		 */
		public static final String[] FIELDS = {BLOG_ID, NAME, DESCRIPTION, DATE_FOLLOWED, BLOG_URL, FOLLOWER_COUNT, LEFT_THUMB, MIDDLE_THUMB, RIGHT_THUMB, IS_FOLLOWED};
	}

	public static final class Post {
		public static final String POST_ID = "POST_ID";
		public static final String POST_BLOG_ID = "POST_BLOG_ID";
		public static final String TITLE = "TITLE";
		public static final String DATE_LONG = "DATE_LONG";
		public static final String THUMB_URL = "THUMB_URL";
		public static final String CONTENT = "CONTENT";
		public static final String LINK = "LINK";
		public static final String SHAREABLE_URL = "SHAREABLE_URL";
		public static final String IS_READ = "IS_READ";
		public static final String IS_LOVED = "IS_LOVED";
		public static final String IMAGE_RATIO = "IMAGE_RATIO";
		public static final String NUM_LOVE = "NUM_LOVE";
		public static final String NUM_SAVE = "NUM_SAVE";
		public static final String NUM_COMMENT = "NUM_COMMENT";
		public static final String TAGS_JSON_ARRAY = "TAGS_JSON_ARRAY";
		public static final String NAME = "NAME";
		public static final String NATIVE_TYPE = "NATIVE_TYPE";
		public static final String AUTHOR_ID = "AUTHOR_ID";
		public static final String LAST_ACTIVITY_ID = "LAST_ACTIVITY_ID";

		/**
		 * Nineteen columns, matching the BLOG_POST table column for column. NAME here is the post
		 * table's own column, not the blog name.
		 */
		public static final String[] FIELDS = {POST_ID, POST_BLOG_ID, TITLE, DATE_LONG, THUMB_URL, CONTENT, LINK, SHAREABLE_URL, IS_READ, IS_LOVED, IMAGE_RATIO,
		                                       NUM_LOVE, NUM_SAVE, NUM_COMMENT, TAGS_JSON_ARRAY, NAME, NATIVE_TYPE, AUTHOR_ID, LAST_ACTIVITY_ID};
		/**
		 * An aggregate projection: paired with GROUP BY POST_BLOG_ID it yields one row per blog.
		 * For example, blog 7 with thumbnails a and b gives (7, "a,b"), since GROUP_CONCAT joins
		 * values with commas by default.
		 */
		public static final String[] THUMB_URL_FIELDS = {POST_BLOG_ID, " GROUP_CONCAT ( " + THUMB_URL + "  ) "};
	}

	public static final class ContentSplit {
		public static final String POST_ID = "POST_ID";
		public static final String PLACEMENT = "PLACEMENT";
		public static final String TYPE = "TYPE";
		public static final String VALUE = "VALUE";

		/**
		 * The row for a post at a given PLACEMENT is unique, because of content_split_idx.
		 */
		public static final String[] FIELDS = {POST_ID, PLACEMENT, TYPE, VALUE};
	}

	public static final class ObjectCache {

		public static final String KEY = "KEY";
		public static final String CSV_CONTENT = "CSV_CONTENT";

		/**
		 * CSV_CONTENT is stored as text and cannot be null.
		 */
		public static final String[] FIELDS = {KEY, CSV_CONTENT};
	}

	public static final class SmartFeed {

		public static final String ID = "ID";
		public static final String TYPE = "TYPE";
		public static final String INCLUSION_JSON = "INCLUSION_JSON";
		public static final String META_ID = "META_ID";
		public static final String ACTIVITY_ID = "ACTIVITY_ID";

		/**
		 * ID is the table's primary key. INCLUSION_JSON, META_ID and ACTIVITY_ID are stored as
		 * text.
		 */
		public static final String[] FIELDS = {ID, TYPE, INCLUSION_JSON, META_ID, ACTIVITY_ID};
	}

	public static final class SponsorPost {

		public static final String ID = "ID";
		public static final String SPONSOR_NAME = "SPONSOR_NAME";
		public static final String TITLE = "TITLE";
		public static final String BODY = "BODY";
		public static final String IMAGE_URL = "IMAGE_URL";
		public static final String CAMPAIGN_ID = "CAMPAIGN_ID";
		public static final String CREATOR_ID = "CREATOR_ID";
		public static final String DESTINATION_URL = "DESTINATION_URL";
		public static final String TRACKING_PIXELS = "TRACKING_PIXELS";
		public static final String SPONSOR_TEXT = "SPONSOR_TEXT";

		/**
		 * All ten columns are required by the table, so a ContentValues built from this list must
		 * fill every entry.
		 */
		public static final String[] FIELDS = {
				ID,
				SPONSOR_NAME,
				TITLE,
				BODY,
				IMAGE_URL,
				CAMPAIGN_ID,
				CREATOR_ID,
				DESTINATION_URL,
				TRACKING_PIXELS,
				SPONSOR_TEXT
		};
	}

	public static final class User {

		public static final String USER_ID = "USER_ID";
		public static final String USER_NAME = "USER_NAME";
		public static final String NAME = "NAME";
		public static final String IS_FOLLOWING = "IS_FOLLOWING";
		public static final String AVATAR = "AVATAR";
		public static final String FOLLOWER_COUNT = "FOLLOWER_COUNT";
		public static final String ABOUT = "ABOUT";

		/**
		 * NAME and USER_NAME are separate columns. Join projections take NAME and AVATAR from this
		 * table.
		 */
		public static final String[] FIELDS = {USER_ID, USER_NAME, NAME, IS_FOLLOWING, AVATAR, FOLLOWER_COUNT, ABOUT};
	}

	public static final class Collection {
		public static final String COLLECTION_ID = "COLLECTION_ID";
		public static final String NAME = "NAME";
		public static final String DESCRIPTION = "DESCRIPTION";
		public static final String COVER_URL = "COVER_URL";
		public static final String POST_COUNT = "POST_COUNT";
		public static final String LAST_MODIFIED = "LAST_MODIFIED";
		public static final String CATEGORY = "CATEGORY";
		public static final String IS_PUBLIC = "IS_PUBLIC";
		public static final String IS_FOLLOWING = "IS_FOLLOWING";
		public static final String USER_ID = "USER_ID";


		/**
		 * CATEGORY is a TEXT column with default 0, and IS_PUBLIC defaults to 1 when an insert
		 * leaves it out.
		 */
		public static final String[] FIELDS = {COLLECTION_ID, NAME, DESCRIPTION, COVER_URL, POST_COUNT, LAST_MODIFIED, CATEGORY, IS_PUBLIC, IS_FOLLOWING, USER_ID};
	}

	public static final class CollectionThumbnail {
		public static final String COLLECTION_ID = "COLLECTION_ID";
		public static final String IMAGE_URL = "IMAGE_URL";

		/**
		 * Pairs repeated in this table are ignored on insert because of its UNIQUE ... ON CONFLICT
		 * IGNORE clause.
		 */
		public static final String[] FIELDS = {COLLECTION_ID, IMAGE_URL};
	}

	public static final class Story {
		public static final String STORY_ID = "STORY_ID";
		public static final String POST_ID = "POST_ID";
		public static final String BLOG_ID = "BLOG_ID";
		public static final String COLLECTION_ID = "COLLECTION_ID";

		/**
		 * All four columns are TEXT, so numeric IDs are compared as strings in WHERE clauses.
		 */
		public static final String[] FIELDS = {STORY_ID, POST_ID, BLOG_ID, COLLECTION_ID};
	}

	public static final class Tag {
		public static final String ID = "ID";
		public static final String TAG_NAME = "TAG_NAME";
		public static final String IS_FOLLOWING = "IS_FOLLOWING";

		public static final String[] FIELDS = {ID, TAG_NAME, IS_FOLLOWING};
	}

	public static final class Notification {
		public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
		public static final String DATE = "DATE";
		public static final String TYPE = "TYPE";
		public static final String OBJECT_ID = "OBJECT_ID";
		public static final String SECONDARY_ID = "SECONDARY_ID";
		public static final String TERTIARY_ID = "TERTIARY_ID";

		/**
		 * TYPE is declared LONG, and the three ID columns are TEXT defaulting to 0.
		 */
		public static final String[] FIELDS = {NOTIFICATION_ID, DATE, TYPE, OBJECT_ID, SECONDARY_ID, TERTIARY_ID};
	}
}
