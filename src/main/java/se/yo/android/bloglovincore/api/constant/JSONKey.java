/*
 * Holds the literal strings and a few integer codes used to read JSON from the API, grouped into
 * static nested classes by the kind of object they belong to. The class has no state or behavior
 * and serves only as a shared namespace, so callers write JSONKey.BlogParserHelper.BLOG_ID instead
 * of repeating a literal. Every field is public static final with a constant initializer, so the
 * compiler copies each value into any class that uses it. A changed value here reaches other
 * classes only after they are recompiled as well.
 */
package se.yo.android.bloglovincore.api.constant;

/**
 *
 * <p>
 *     This class contains key values for parsing JSON files
 * </p>
 */
public class JSONKey {
    /**
     * Every string here matches only by exact, case-sensitive comparison, because JSON object keys
     * are compared character by character, so "Success" would not find this entry.
     */
    public static final String SUCCESS = "success";

    public static final String BLOG_LIST = "blogs";
    /**
     * Several constants across the groups share one generic string ("list" here, and elsewhere
     * "id", "type" and "url"), so a lookup is only as specific as the JSON object it is applied
     * to.
     */
    public static final String POST_LIST = "list";
    /**
     * NEXT_URL and META_NEXT_URL hold the same text "next_url"; the two names differ only in which
     * object the caller reads them from.
     */
    public static final String NEXT_URL = "next_url";
    public static final String ITEMS = "items";

    // deep link token bundle
    public static final String  DEEPLINKING_TOKEN_BUNDLE        = "tb";

    /**
     * Differs from NEXT_URL only in spelling style, and lookups are exact, so "nextUrl" and
     * "next_url" are two separate fields; a response carrying one will not answer a lookup for the
     * other.
     */
    public static final String DUMB_NEXTURL = "nextUrl";

    public static final String META = "meta";
    public static final String META_NEXT_URL = "next_url";
    /**
     * Holds the five-letter text "false", so it can only be matched by string comparison; a JSON
     * boolean is a different kind of value and is not equal to this String under equals.
     */
    public static final String META_NEXT_URL_FALSE = "false";

    // These are user information strings
    public static final String USER_LIKES = "likes";
    public static final String USER_SAVED = "num_likes";
    public static final String USER_FOLLOWERS = "num_likes";

    public static final String USER_BLOG_FOLLOWING = "num_followed";

    /**
     * The overall total and the totals for blogs and tags sit under three different keys, so
     * reading one never yields another.
     */
    public static final String USER_TOTAL_FOLLOWING = "total_followed";
    public static final String USER_TOTAL_BLOG_FOLLOWING = "blogs_total_followed";
    public static final String USER_TOTAL_TAG_FOLLOWING = "tags_total_followed";

    //All true false boolean value return with name "has_next"
    public static final String HAS_NEXT = "has_next";

        /*
         * Authentication error response related keys
         * JSONKey.AuthenticationParserHelper
         *
         */
   public static class AuthenticationParserHelper {

       //Error code used to pass in to identify results
       public static final String ERROR_CODE_INVALID_SERVICE = "INVALID_SERVICE";
       /**
        * The error codes in this group are upper-case and compared as written, so
        * "wrong_email_password" would not match ERROR_CODE_WRONG_EMAIL_PASSWORD.
        */
       public static final String ERROR_CODE_WRONG_EMAIL_PASSWORD = "WRONG_EMAIL_PASSWORD";
       public static final String ERROR_CODE_DEFAULT = "DEFAULT";
       /**
        * ERROR_CODE_ALL is lower-case "all", unlike the upper-case codes around it, so any
        * comparison must use that exact casing.
        */
       public static final String ERROR_CODE_ALL = "all";

       public static final String ERROR = "error";
       public static final String ERRORS = "errors";
       /**
        * ERROR_EMPTY is the one-character string "0", not the number zero, so a check against it
        * has to compare text.
        */
       public static final String ERROR_EMPTY = "0";
       public static final String ERROR_CODES = "error_codes";
       public static final String ERROR_CODE = "error_code";
       /**
        * Unlike the short codes, this value is a full readable sentence that includes an
        * apostrophe; matching it needs the message to be identical, punctuation and spaces
        * included.
        */
       public static final String ERROR_USER_NOT_FOUND = "User couldn't be found";

       public static final String ERROR_CODE_IN_USE = "IN_USE";
       public static final String ERROR_CODE_TAKEN = "TAKEN";
       public static final String ERROR_CODE_INVALID_CHARS = "INVALID_CHARS";
       public static final String ERROR_CODE_INVALID_EMAIL = "INVALID_EMAIL";
       public static final String ERROR_CODE_IP_BLOCKED = "IP_BLOCKED";
       public static final String ERROR_CODE_IP_BLACKLISTED = "IP_BLACKLISTED";
   }


    /**
     * Mixes string keys with int codes; the int fields are compile-time constants, so they can
     * serve directly as case labels in a switch.
     */
    public static class PushNotificationParserHelper {
        public static final String PUSH_NOTIFICATION_STRING = "aps";
        public static final String ALERT_STRING = "alert";
        public static final String ALERT_SOUND = "sound";
        public static final String ALERT_SOUND_DEFAULT = "default";
        /**
         * PAYLOAD_TYPE and ENTITY_TYPE both hold "t"; the string alone cannot tell them apart, so
         * which meaning applies depends on the JSON object the key is read from.
         */
        public static final String PAYLOAD_TYPE = "t";

        public static final String ENTITY_ID = "id";
        public static final String ENTITY_TYPE = "t";
        public static final String ENTITY_CONTEXT = "c";

        public static final String TARGET_ENTITY = "ta";
        public static final String SUBJECT_ENTITY = "s";
        public static final String OBJECT_ENTITY = "o";

        /**
         * Entity type codes run 1 to 4 with no gaps or duplicates, so each integer maps to exactly
         * one kind, and a value outside 1..4 matches none of them.
         */
        public static final int ENTITY_TYPE_USER = 1;
        public static final int ENTITY_TYPE_BLOG = 2;
        public static final int ENTITY_TYPE_POST = 3;
        public static final int ENTITY_TYPE_COLLECTION = 4;

        // Constants for push notification types.
        public static final int APN_TYPE_FOLLOW = 1;
        /**
         * Notification type codes form their own range, 1 to 6, overlapping the entity codes: 2 is
         * ENTITY_TYPE_BLOG in one set and APN_TYPE_NEW_POST in the other, so a code must be
         * compared only against its own set.
         */
        public static final int APN_TYPE_NEW_POST = 2;
        public static final int APN_TYPE_JOINED = 3;
        public static final int APN_TYPE_SAVED_POST = 4;
        public static final int APN_TYPE_FOLLOWED_BLOG = 5;
        public static final int APN_TYPE_BLOG_ALERT = 6;
    }

    /**
     * Both keys are camelCase, unlike most snake_case keys in this class, and must be spelled
     * exactly so.
     */
    public static class PushNotificationSettingParserHelper {
        public static final String SETTING_ENABLED_TYPES = "enabledTypes";
        public static final String SETTING_DISABLED_TYPES = "disabledTypes";
    }

    public static class TagParserHelper {
        public static final String TAG_STRING = "tag";
        /**
         * TAG_STRING and TAG_STRING_2 are distinct keys, "tag" and "tag_name", so a reader that
         * accepts either spelling has to try both.
         */
        public static final String TAG_STRING_2 = "tag_name";
        public static final String TAG_LIST = "tags";
        public static final String TAG_ID = "tag_id";
        public static final String TAG_CONUT = "num_times_tagged";
        /**
         * TAG_LIST_ID is the generic "id", unlike the "tag_id" key above, so the two find
         * different fields.
         */
        public static final String TAG_LIST_ID = "id";
        public static final String TAG_AUTOCOMPLETE_RESULTS = "results";
    }
    
    /*
     * Facebooks related keys in JSONKey.FacebookFriendListParserHelper
     *
     */
   public static class FacebookFriendListParserHelper {
       /**
        * The keys in this group are camelCase, while the user and blog groups use snake_case.
        */
       public static final String FEATURED_USERS = "featuredUsers";
       public static final String HAS_FRIEND_PERMISSION = "hasFriendsPermission";
       public static final String IS_CONNECTED_FB = "isConnectedToFB";
       public static final String FRIENDS = "friends";
   }

    /**
     * All keys for Blog object
     */
    public static class BlogParserHelper {
        public static final String BLOG_INFO = "blog_info";
        public static final String BLOG_ID = "blog_id";
        public static final String BLOG_NAME = "name";
        public static final String BLOG_URL = "url";
        public static final String DESCRIPTION = "desc";
        /**
         * FOLLOWING_COUNT is "followers", the same text as FollowersParserHelper.FOLLOWER_COUNT
         * and AutoCompleteBlogParserHelper.BLOG_FOLLOWER_COUNT, so all three name the same field
         * spelling.
         */
        public static final String FOLLOWING_COUNT = "followers";

        // Return this following string to show it is a follow or not. "following" or "notfollowing"
        public static final String FOLLOWING_BLOG_IS_FOLLOWING_STATUS = "following";
        /**
         * FOLLOWING_TRUE and the key above are both "following", so the same text serves once as a
         * field name and once as the value compared against it.
         */
        public static final String FOLLOWING_TRUE = "following";
        public static final String FOLLOWING_TYPE = "type";
        /**
         * The lower-case "blog" here is the same text as the sidebar and smart-feed blog type
         * values.
         */
        public static final String FOLLOWING_TYPE_blog = "blog";

        public static final String FOLLOWING_BLOG_POSTS = "posts";
        public static final String FOLLOWING_BLOG_SIMILAR_BLOGS = "similar_blogs";
        /**
         * Same "CDN_thumb" text as BlogPostParserHelper.POST_THUMB.
         */
        public static final String FOLLOWING_BLOG_POSTS_CDN_THUMB = "CDN_thumb";

        public static final String DATE_FOLLOWED = "date_followed";
    }

    /*
     * All keys related to follower
     */
    public static class FollowersParserHelper {
        public static final String FOLLOWING = "following";
        public static final String FOLLOWING_TRUE = "following";
        /**
         * Together with FOLLOWING_TRUE this gives two allowed status strings; any other text, an
         * empty string included, equals neither.
         */
        public static final String FOLLOWING_FALSE = "notfollowing";

        public static final String FOLLOWER_TYPE = "type";
        public static final String FOLLOWER_TYPE_USER = "user";
        public static final String FOLLOWER_COUNT = "followers";

        public static final String AVATAR_LINK = "avatar";
        /**
         * These snake_case user fields spell the same names as UserParserHelper, for example
         * "user_id" and "first_name".
         */
        public static final String USER_ID = "user_id";
        public static final String USER_NAME = "username";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String PROFILE_SUB_LINK = "profile_link";
        public static final String ABOUT = "about";
    }

    public static class UserParserHelper {
        public static final String USER_AVATAR_LINK = "avatar";
        public static final String USER_USER = "user";
        public static final String USER_METRIC_ID = "identifier";
        /**
         * OLD_USER_METRIC_ID "metrics_id" and USER_METRIC_ID "identifier" are different fields, so
         * one lookup never finds a value stored under the other.
         */
        public static final String OLD_USER_METRIC_ID = "metrics_id";
        public static final String USER_FIRST_NAME = "first_name";
        public static final String USER_LAST_NAME = "last_name";
        public static final String USER_ABOUT = "about";
        public static final String USER_API_KEY = "api_key";
        public static final String USER_API_USER_ID = "user_id";
        public static final String USER_TOKEN = "token";
    }

    public static class MetricIdParseHelper {
        public static final String METRICS_TOKEN = "metrics_token";
    }

    /**
     * All keys for Blog post JSON
     */
    public static class BlogPostParserHelper {

        public static final String POST_POST_ID = "post_id";
        public static final String POST_LINK = "link";
        /**
         * POST_LINK "link" and POST_BLOGLOVIN_POST_LINK "post_link" are separate fields, and
         * reading one never returns the other's value.
         */
        public static final String POST_BLOGLOVIN_POST_LINK = "post_link";
        public static final String POST_BLOG_ID = "blog_id";
        public static final String POST_TITLE = "title";

        // To extract blog name from blog_info
        public static final String POST_BLOG_URL = "url";
        public static final String POST_BLOG_NAME = "name";

        public static final String POST_MEDIA = "media";
        public static final String POST_CONTENT_SPLIT = "content_split";

        /**
         * Post content splitter type:
         *
         * @see JSONKey.BlogPostParserHelper#POST_CONTENT_SPLIT_VALUE
         * @see JSONKey.BlogPostParserHelper#POST_CONTENT_SPLIT_TYPE_TEXT
         * @see JSONKey.BlogPostParserHelper#POST_CONTENT_SPLIT_TYPE_IMAGE
         * @see JSONKey.BlogPostParserHelper#POST_CONTENT_SPLIT_TYPE_VIDEO
         */
        public static final String POST_CONTENT_SPLIT_TYPE = "type";
        /**
         * The three type values are lower-case and distinct, so an exact comparison picks at most
         * one of them, and a type outside this set matches none.
         */
        public static final String POST_CONTENT_SPLIT_TYPE_TEXT = "text";
        public static final String POST_CONTENT_SPLIT_TYPE_IMAGE = "image";
        public static final String POST_CONTENT_SPLIT_TYPE_VIDEO = "video";

        public static final String POST_CONTENT_SPLIT_VALUE = "value";
        /**
         * VALUE_SOURCE_YOUTUBE is compared as a value, while the other VALUE_ entries here are
         * looked up as field names; both kinds are plain strings, and nothing in their type
         * separates them.
         */
        public static final String POST_CONTENT_SPLIT_VALUE_SOURCE_YOUTUBE = "youtube";
        public static final String POST_CONTENT_SPLIT_VALUE_TAG = "tag";
        public static final String POST_CONTENT_SPLIT_VALUE_URL = "url";
        public static final String POST_CONTENT_SPLIT_VALUE_SNAP = "snap";
        public static final String POST_CONTENT_SPLIT_VALUE_SOURCE = "source";
        public static final String POST_CONTENT_SPLIT_VALUE_ID = "id";

        public static final String POST_CONTENT = "content";

        // To extract images in post
        public static final String POST_THUMB = "CDN_thumb";
        public static final String POST_THUMB_IMAGE = "images";
        /**
         * POST_THUMB_URL and POST_BLOG_URL are both "url"; which field is read depends on the
         * object they are applied to.
         */
        public static final String POST_THUMB_URL = "url";
        public static final String POST_THUMB_THUMBNAIL = "thumbnail";

        public static final String POST_NUM_LOVE = "num_loves";
        public static final String POST_NUM_SAVE = "num_saves";

        public static final String POST_IS_LIKE = "liked";
        /**
         * Each status comes as a key plus two allowed values; for likes the key and the positive
         * value are both "liked", and for reads both are "read".
         */
        public static final String POST_IS_LIKE_TRUE = "liked";
        public static final String POST_IS_LIKE_FALSE = "notliked";

        public static final String POST_IS_READ = "read";
        public static final String POST_IS_READ_TRUE = "read";
        public static final String POST_IS_READ_FALSE = "unread";

        public static final String POST_DATE_LONG = "date";
        public static final String POST_LASTEST_POST = "latest_posts";
        /**
         * Differs from POST_LASTEST_POST only by the "_meta" suffix, so the two find separate
         * fields.
         */
        public static final String POST_LASTEST_POST_META = "latest_posts_meta";

        public static final String POST_TAGS = "post_tags";
    }

    public static class ImageSizeParserHelper {
        public static final String IMAGE_SIZE_ORIGINAL = "original";
        public static final String IMAGE_SIZE_SCALED = "scaled";
        public static final String IMAGE_SIZE_WIDTH = "width";
        public static final String IMAGE_SIZE_HEIGHT = "height";
    }

    public static class SmartFeedParserHelper {
        public static final String SMART_FEED_RESOLVED = "resolved";
        public static final String SMART_FEED_RESOLVED_FOLLOW_STATUS = "status";
        public static final String SMART_FEED_RESOLVED_FOLLOW_TYPE = "type";
        public static final String SMART_FEED_RESOLVED_FOLLOW_ID = "id";

        public static final String SMART_FEED_RESOLVED_FOLLOW_TYPE_USER ="user";
        public static final String SMART_FEED_RESOLVED_FOLLOW_TYPE_BLOG = "blog";
        public static final String SMART_FEED_RESOLVED_FOLLOW_TYPE_TAG = "tag";

        public static final String SMART_FEED_META = "meta";

        /**
         * The model names are spelled "Feedlistgroup" and "Feedlistblog", with only the first
         * letter capitalized, and must match in exactly that form.
         */
        public static final String SMART_FEED_FEED_MODEL_GROUP = "Feedlistgroup";
        public static final String SMART_FEED_FEED_MODEL_BLOG = "Feedlistblog";

        public static final String SMART_FEED_LIST_TYPE = "list_type";
        public static final String SMART_FEED_LIST_TYPE_POST = "post";
        public static final String SMART_FEED_LIST_TYPE_BLOG = "blog";
        /**
         * SMART_FEED_LIST_TYPE_TAG is upper-case "TAG" while the post and blog values are
         * lower-case; equals matches only "TAG", so "tag" would not match.
         */
        public static final String SMART_FEED_LIST_TYPE_TAG = "TAG";

        public static final String SMART_FEED_ENGINE = "engine";
        /**
         * Repeats the "items" text of JSONKey.ITEMS.
         */
        public static final String ITEMS = "items";
        public static final String SMART_FEED_RESULT = "result";

        // Values under Result key
        public static final String SMART_FEED_RESULT_ENTITY = "entity";
        public static final String SMART_FEED_RESULT_ENTITY_ID = "id";
        public static final String SMART_FEED_RESULT_ENTITY_TYPE = "type";
        /**
         * The entity ids here are camelCase ("blogId", "postId"), while ACTIVITY_ID below is
         * snake_case "activity_id"; each must be spelled as written.
         */
        public static final String SMART_FEED_RESULT_ENTITY_BLOG_ID = "blogId";
        public static final String SMART_FEED_RESULT_ENTITY_POST_ID = "postId";
        public static final String SMART_FEED_RESULT_ACTIVITY_ID = "activity_id";

        public static final String SMART_FEED_RESULT_ENTITY_POST_READ_STATUS = "read";
        public static final String SMART_FEED_RESULT_ENTITY_POST_READ_STATUS_READ = "read";
        public static final String SMART_FEED_RESULT_ENTITY_POST_READ_STATUS_UNREAD = "unread";

        /**
         * The two resolvable names are fully lower-case single words, "followstatus" and
         * "lovedsavedstatus", with no separators.
         */
        public static final String SMART_FEED_RESOLVABLE_FOLLOW_STATUS = "followstatus";
        public static final String SMART_FEED_RESOLVABLE_LOVED_STATUS = "lovedsavedstatus";
    }

    public static class InclusionParserHelper {
        public static final String SMART_FEED_RESULT_INCLUSION = "inclusion";
        public static final String SMART_FEED_RESULT_INCLUSION_ID = "id";
        public static final String SMART_FEED_RESULT_INCLUSION_TYPE = "type";
        public static final String SMART_FEED_RESULT_INCLUSION_ENGINE = "engine";
        public static final String SMART_FEED_RESULT_INCLUSION_TARGET = "target";
        public static final String SMART_FEED_RESULT_INCLUSION_TAG_NAME = "tagName";
        public static final String SMART_FEED_RESULT_INCLUSION_DISPLAY_AVATAR_URL = "avatarUrl";
        public static final String SMART_FEED_RESULT_INCLUSION_DISPLAY_STRING = "displayString";
        /**
         * INCLUSION_BLOG_ID is all lower-case "blogid", unlike the camelCase "blogId" in
         * SmartFeedParserHelper, so the two keys do not match each other.
         */
        public static final String SMART_FEED_RESULT_INCLUSION_BLOG_ID = "blogid";

        public static final String SMART_FEED_RESULT_INCLUSION_REASON = "reason";
        public static final String SMART_FEED_RESULT_INCLUSION_SUBJECT = "subject";
        public static final String SMART_FEED_RESULT_INCLUSION_RELATION = "relation";

        public static final String SMART_FEED_RESULT_INCLUSION_EVENT_DATE = "event_date";

        /**
         * Both default display names end in a space, so appending an id gives, for example,
         * "Bloglovin' User " + 42 = "Bloglovin' User 42" with no extra separator needed.
         */
        public static final String SMART_FEED_RESULT_INCLUSION_DEFAULT_USER_DISPLAY_NAME = "Bloglovin' User ";
        public static final String SMART_FEED_RESULT_INCLUSION_DEFAULT_BLOG_DISPLAY_NAME = "Bloglovin' Blog ";
    }

    public static class SponsorPostParserHelper {
        public static final String SPONSOR_POST_IMAGE = "images";
        public static final String SPONSOR_POST_TEXT = "sponsorText";
        public static final String SPONSOR_POST_TITLE = "title";
        public static final String SPONSOR_POST_BODY = "body";
        /**
         * SPONSOR_POST_NAME has the same "sponsorName" text as
         * CampaignInfoParserHelper.CAMPAIGN_INFO_SPONSOR_NAME.
         */
        public static final String SPONSOR_POST_NAME = "sponsorName";
    }

    public static class CampaignInfoParserHelper {
        public static final String CAMPAIGN_INFO = "campaignInfo";
        public static final String CAMPAIGN_INFO_CAMPAYGN_ID = "campaignId";
        public static final String CAMPAIGN_INFO_CREATIVE_ID = "creativeId";
        public static final String CAMPAIGN_INFO_DESTINATION_URL = "destinationUrl";
        public static final String CAMPAIGN_INFO_PLACEMENT_ID = "placementId";
        public static final String CAMPAIGN_INFO_SPONSOR_NAME = "sponsorName";
        /**
         * All campaign keys are camelCase, with "campaignInfo" naming the object that holds the
         * others.
         */
        public static final String CAMPAIGN_INFO_TRACKING_PIXELS = "trackingPixels";
    }

    // For sidebar
    public static class SidebarParserHelper {
        public static final String SIDEBAR_UNREAD_ARRAY = "sidebar_unread";
        public static final String SIDEBAR_READ_ARRAY = "sidebar_read";

        // tags
        public static final String SIDEBAR_TAGS = "tags";

        // For blogs
        public static final String SIDEBAR_Blog_ID = "blog_id";
        public static final String SIDEBAR_Blog_NAME = "blog_name";
        public static final String SIDEBAR_Blog_URL = "blog_url";

        // Same type
        // Blogs / Tags
        public static final String SIDEBAR_ITEM_TYPE = "type";
        public static final String SIDEBAR_ITEM_TYPE_BLOG = "blog";
        public static final String SIDEBAR_ITEM_TYPE_GROUP = "group";
        /**
         * The unread count key is "num_unread", which differs from the plain "unread" group key
         * below.
         */
        public static final String SDIEBAR_ITEM_UNREAD_COUNT = "num_unread";


        // Default tag groups and all blogs
        public static final String SIDEBAR_GROUP_ID = "group_id";

        // groups
        public static final String SIDEBAR_GROUP_NAME = "group_name";
        /**
         * SIDEBAR_GROUP_UNREAD and SIDEBAR_GROUP_READ are short "unread" and "read", separate from
         * the "sidebar_unread" and "sidebar_read" array keys at the top of this group.
         */
        public static final String SIDEBAR_GROUP_UNREAD = "unread";
        public static final String SIDEBAR_GROUP_READ = "read";
        public static final String SIDEBAR_GROUP_BLOGS = "blogs";
    }

    public static class CategoryParserHelper {
        public static final String CATEGORY_ID = "cat_id";
        public static final String CATEGORY_NAME = "cat_name";
        /**
         * "public" is a Java keyword, but as a string it is an ordinary key.
         */
        public static final String CATEGORY_PUBLIC = "public";
        public static final String CATEGORY_ARRAY = "categories";


    }

    public static class UpdateCheckerParserHelper {
        public static final String VERSION = "version";
        /**
         * VERSION and BUILD are two separate fields, so reading one gives no value for the other.
         */
        public static final String BUILD = "build";
        public static final String MESSAGE = "message";
    }

    public static class OnboardingCategoryParserHelper {
        public static final String NAME = "name";
        public static final String IMAGE = "image";
        /**
         * "blogs" here is the same text as JSONKey.BLOG_LIST and
         * SidebarParserHelper.SIDEBAR_GROUP_BLOGS.
         */
        public static final String BLOGS = "blogs";
    }

    public static class LoveSavedStatus {
        /**
         * The only camelCase boolean-style key in the class, spelled "isLoved".
         */
        public static final String IS_LOVED = "isLoved";
    }

    public static class AutoCompleteBlogParserHelper {
        public static final String BLOG_ID = "id";
        /**
         * BLOG_NAME is "value" rather than "name" in this group, so the name key of
         * BlogParserHelper does not apply here.
         */
        public static final String BLOG_NAME = "value";
        public static final String BLOG_URL = "url";
        public static final String BLOG_FOLLOWER_COUNT = "followers";
        //the result is either "signedout" or "following" or "notfollowing" string
        public static final String BLOG_IS_FOLLOWING = "following";
        /**
         * Of the three results listed above, only "following" equals BLOG_IS_FOLLOWING, so a
         * not-following check has to test both "signedout" and "notfollowing".
         */
        public static final String BLOG_IS_FOLLOWING_FALSE = "signedout";
        public static final String BLOG_IS_FOLLOWING_FALSE_2 = "notfollowing";

    }

    public static class AutoCompleteTagParserHelper {
        /**
         * Tag autocomplete reads "name", whereas TagParserHelper uses "tag" and "tag_name".
         */
        public static final String TAG_STRING = "name";

    }

    public static class AbGroupParserHelper {
        /**
         * AB_RESOLVED shares the "resolved" text with SmartFeedParserHelper.SMART_FEED_RESOLVED.
         */
        public static final String AB_RESOLVED = "resolved";
        public static final String AB_MEMBERSHIP = "memberships";
    }


    public static class CollectionParserHelper {
        public static final String COLLECTION_ID = "id";
        public static final String USER_ID = "userId";
        public static final String COLLECTION_NAME = "name";
        public static final String COLLECTION_DESCRIPTION = "description";
        /**
         * MODIFIED_TIMESTAMP is fixed here only as the key "modified"; the format of its value is
         * not defined in this class.
         */
        public static final String MODIFIED_TIMESTAMP = "modified";
        public static final String COVER_IMAGE = "coverImage";
        public static final String CATEGORY = "category";
        public static final String COLLECTION_POST_COUNT = "postCount";
        public static final String AUTHORS = "authors";
        /**
         * DUMB_COLLECTION_ID is snake_case "collection_id", while StoryParserHelper.COLLECTION_ID
         * is camelCase "collectionId", and each matches only its own spelling.
         */
        public static final String DUMB_COLLECTION_ID = "collection_id";
    }

    public static class StoryParserHelper {
        /**
         * The story keys are camelCase, matching the "blogId" and "postId" spellings used in
         * SmartFeedParserHelper.
         */
        public static final String STORY_ID = "storyId";
        public static final String COLLECTION_ID = "collectionId";
        public static final String BLOG_ID = "blogId";
        public static final String POST_ID = "postId";


    }
}
