/*
 * Stateless entry points that record a user action on the device and hand the matching server
 * request to a background service. Many methods first write the expected result into a local
 * store: a database wrapper, the user singleton or the event bus. Every method then builds an
 * explicit Intent on the shared Api.context, which must be set before any call. For all but
 * createPost the Intent targets APIIntentService with an integer ACTION code plus string-keyed
 * extras. The codes and keys must match what the service reads. Each method returns once
 * startService has been called and does not wait for the request or see its result.
 */
package se.yo.android.bloglovincore.model.api.services;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.Comment;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.bus.CommentEvent;
import se.yo.android.bloglovincore.entity.createPost.CreatePostEntity;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogGroupItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogItem;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogAlertDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.CollectionDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.UserDBOperation;
import se.yo.android.bloglovincore.singleton.BloglovinSidebar;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.image.BloglovinCDNImageScaleHelper;

/**
 * Holds no fields, so calls from any thread share only Api.context and the static stores they
 * write to.
 */
public class BackgroundAPIWrapper {

    public static void followBlog(String blogId, Map<String, String> splunkMeta) {

        // The cached blog row is marked followed before the request is queued, so screens reading
        // the database show the change at once.
        BlogDBOperation.updateItemIsFollowed(Api.context, blogId, true);

        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 6);
        msgIntent.putExtra("blog_id", blogId);
        // The caller's analytics map is flattened into one string extra, since the map itself is
        // not put on the Intent.
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        // startService hands the Intent to the service and returns at once, so a failed request
        // leaves the optimistic database change in place.
        Api.context.startService(msgIntent);
    }

    public static void unfollowBlog(String blogId, Map<String, String> splunkMeta) {

        BlogDBOperation.updateItemIsFollowed(Api.context, blogId, false);
        // Unfollowing also clears the blog's local alert flag, while the request below carries
        // only the blog id under action 7.
        BlogAlertDBOperation.updateBlogAlert(blogId, false, Api.context);


        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 7);
        msgIntent.putExtra("blog_id", blogId);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        Api.context.startService(msgIntent);
    }

    /**
     * Same pattern as followBlog but against the user table and the user_id extra; the extras are
     * keyed, so their order does not matter.
     */
    public static void followUser(String userId, Map<String, String> splunkMeta) {

        UserDBOperation.updateItemIsFollowed(Api.context, userId, true);

        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 8);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("user_id", userId);
        Api.context.startService(msgIntent);
    }

    /**
     * Local follow flag is cleared first, then action 9 is queued with the same extras as
     * followUser.
     */
    public static void unfollowUser(String userId, Map<String, String> splunkMeta) {

        UserDBOperation.updateItemIsFollowed(Api.context, userId, false);

        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 9);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("user_id", userId);
        Api.context.startService(msgIntent);
    }

    public static void markActivityAsRead(String postId, String activityId, Map<String, String> splunkMeta) {

        // The post is marked read first and unconditionally, so a call with no activity still
        // updates the database and queues the post request.
        markPostAsRead(postId, splunkMeta);

        // A null or empty activity id stops here, so only one service start happens; with an id
        // such as "a1" a second start with action 39 follows.
        if (activityId == null || activityId.isEmpty())
            return;


        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 39);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("activity_id", activityId);
        Api.context.startService(msgIntent);
    }

    public static void markActivityAsUnread(String postId, String activityId, Map<String, String> splunkMeta) {

        // Runs markPostAsUnread before the guard, so the post is always marked unread even when no
        // activity id is given.
        markPostAsUnread(postId, splunkMeta);

        // Without an activity id the method ends after the post request; otherwise it goes on to
        // queue action 40 for the activity.
        if (activityId == null || activityId.isEmpty())
            return;

        // update db
        BlogPostDBOperation.updateItemIsRead(Api.context, postId, false);

        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 40);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("activity_id", activityId);
        Api.context.startService(msgIntent);
    }

    /**
     * Writes the read flag for one post by id, then queues action 10 with that same id under
     * post_id.
     */
    public static void markPostAsRead(String postId, Map<String, String> splunkMeta) {

        BlogPostDBOperation.updateItemIsRead(Api.context, postId, true);

        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 10);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("post_id", postId);
        Api.context.startService(msgIntent);
    }

    /**
     * Mirror of markPostAsRead: the flag is cleared locally and action 11 is queued with the post
     * id.
     */
    public static void markPostAsUnread(String postId, Map<String, String> splunkMeta) {

        BlogPostDBOperation.updateItemIsRead(Api.context, postId, false);

        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 11);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("post_id", postId);
        Api.context.startService(msgIntent);

    }

    /**
     * updateItemAllIsRead marks every cached post of the blog read in one call, while the request
     * sends only the blog id.
     */
    public static void markBlogAsRead(String blogId, Map<String, String> splunkMeta) {
        BlogPostDBOperation.updateItemAllIsRead(Api.context, blogId, true);

        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 12);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("blog_id", blogId);
        Api.context.startService(msgIntent);
    }

    /**
     * mark as read for blog group
     *
     * @param groupId
     */
    public static void markBlogGroupAsRead(String groupId, Map<String, String> splunkMeta) {
        // No local update happens here, so cached posts of the group stay unread until data is
        // next loaded from the server.
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 13);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("group_id", groupId);
        Api.context.startService(msgIntent);
    }


    // v2

    public static void trackSponsorPostClick(ArrayList<String> trackingUrls) {

        // The URLs go as a string ArrayList extra and no analytics metadata is attached.
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 16);
        msgIntent.putStringArrayListExtra("tracking_url", trackingUrls);
        Api.context.startService(msgIntent);
    }

    /**
     * The follow flag travels as a boolean extra, so one action code serves both following and
     * unfollowing a category.
     */
    public static void v2OnBoardFollowCategory(String groupID, boolean follow, List<String> blogIDList) {

        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 18);
        // The raw cast needs the caller's list to really be an ArrayList; any other List type
        // throws ClassCastException here.
        msgIntent.putExtra("blog_ids", (ArrayList) blogIDList);
        msgIntent.putExtra("group_name", groupID);
        msgIntent.putExtra("follow", follow);
        Api.context.startService(msgIntent);
    }

    /**
     * Passes the token bundle through unchanged as the only extra besides the action code.
     */
    public static void v2DeepLinkingEmailStats(String tokenBundle) {

        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 19);
        msgIntent.putExtra("token_bundle", tokenBundle);
        Api.context.startService(msgIntent);
    }

    @Deprecated
    public static void v2RegisterPushNotification() {

        // Carries no extras, so the service must find whatever it needs on its own.
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 21);
        Api.context.startService(msgIntent);
    }


    public static void v2AddStoryToCollection(String collectionId, String blogId, String postPlainId, String coverImage, Map<String, String> splunkMeta) {

        // The collection's cached cover is replaced with this story's image before the add request
        // is sent.
        CollectionDBOperation.updateCoverUrl(collectionId, coverImage, Api.context);

        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 22);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("blog_id", blogId);
        msgIntent.putExtra("post_id", postPlainId);
        msgIntent.putExtra("cover_image", coverImage);
        msgIntent.putExtra("collection_id", collectionId);
        Api.context.startService(msgIntent);
    }

    /**
     * Nothing is changed locally; the story id is sent under the fav_id key next to the post and
     * collection ids.
     */
    public static void v2RemoveStoryFromCollection(String collectionId, String postId, String storyId) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 27);
        msgIntent.putExtra("fav_id", storyId);
        msgIntent.putExtra("post_id", postId);
        msgIntent.putExtra("collection_id", collectionId);
        Api.context.startService(msgIntent);
    }

    public static void v2DeleteCollection(String collectionId) {
        // The collection is removed from the local database first, so it disappears from cached
        // lists even if the request later fails.
        CollectionDBOperation.deleteCollection(collectionId, Api.context);
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 23);
        msgIntent.putExtra("collection_id", collectionId);
        Api.context.startService(msgIntent);
    }

    /**
     * Creates an empty collection; no local row is written, so the new collection appears only
     * once data is next loaded.
     */
    public static void v2CreateCollection(String title, String description, String category, Map<String, String> splunkMeta) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 24);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("name", title);

        // Optional fields are left off the Intent when null, so the service sees a missing extra
        // rather than a null value.
        if (description != null)
            msgIntent.putExtra("description", description);

        if (category != null)
            msgIntent.putExtra("category_id", category);

        String coverUrl = "";

        if (BloglovinCDNImageScaleHelper.isBloglovinCDN(coverUrl))
            msgIntent.putExtra("cover_image", coverUrl);

        Api.context.startService(msgIntent);
    }


    // this version is for adding a post to the collection at time of creation
    public static void v2CreateCollection(String title, String description, String category, String plainPostId, String blogId, String coverImage, Map<String, String> splunkMeta) {
        // Uses action 26, which includes the first post in the create request, instead of 24 used
        // by the overload above.
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 26);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("name", title);

        if (description != null)
            msgIntent.putExtra("description", description);

        if (category != null)
            msgIntent.putExtra("category_id", category);

        String coverUrl = "";

        if (BloglovinCDNImageScaleHelper.isBloglovinCDN(coverUrl))
            msgIntent.putExtra("cover_image", coverUrl);

        // The post and blog ids ride along so the service can add the post to the collection it
        // creates.
        msgIntent.putExtra("blog_id", blogId);
        msgIntent.putExtra("post_id", plainPostId);
        // putExtra on a key already set replaces the old value, so the caller's coverImage is the
        // cover_image that is sent.
        msgIntent.putExtra("cover_image", coverImage);

        Api.context.startService(msgIntent);
    }

    public static void v2EditCollection(CollectionEntity collection) {

        // The edited entity is written to the database before the request, so local views show the
        // new values at once.
        CollectionDBOperation.set(collection, Api.context);

        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 25);
        msgIntent.putExtra("collection_id", collection.id);
        msgIntent.putExtra("name", collection.name);

        if (collection.description != null)
            msgIntent.putExtra("description", collection.description);

        if (collection.categoryId != null)
            msgIntent.putExtra("category_id", collection.categoryId);

        String coverUrl = collection.imageUrl;

        // The cover is sent only when the image helper accepts the URL as a CDN address; otherwise
        // no cover_image extra is sent.
        if (BloglovinCDNImageScaleHelper.isBloglovinCDN(coverUrl))
            msgIntent.putExtra("cover_image", coverUrl);

        Api.context.startService(msgIntent);
    }

    /**
     * Updates the in-memory post, the database and the server with the same new count; the
     * caller's BlogPost object is changed in place.
     */
    public static void v2LovePost(BlogPost post, Map<String, String> splunkMeta) {

        String plainId = post.getPostId();
        String blogId = post.getPostBlogId();
        // The local copy oldNumLove is changed by the pre-increment below, so it already holds the
        // new count when the database is written.
        int oldNumLove = post.getNumLove();

        // With 5 loves, ++oldNumLove makes it 6 before setNumLove runs, so both the post and the
        // database get 6.
        post.setNumLove(++oldNumLove);
        BlogPostDBOperation.updateItemIsLoved(Api.context, plainId, true, oldNumLove);

        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 28);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));

        msgIntent.putExtra("blog_id", blogId);
        msgIntent.putExtra("post_id", plainId);

        Api.context.startService(msgIntent);
    }

    /**
     * Mirror of v2LovePost that lowers the love count by one and clears the loved flag.
     */
    public static void v2UnlovePost(BlogPost post, Map<String, String> splunkMeta) {
        String plainId = post.getPostId();
        String blogId = post.getPostBlogId();
        int oldNumLove = post.getNumLove();

        // Pre-decrement turns a count of 6 into 5 before it is stored on the post and passed to
        // the database.
        post.setNumLove(--oldNumLove);
        BlogPostDBOperation.updateItemIsLoved(Api.context, plainId, false, oldNumLove);

        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 29);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));

        msgIntent.putExtra("blog_id", blogId);
        msgIntent.putExtra("post_id", plainId);

        Api.context.startService(msgIntent);
    }

    /**
     * Does nothing when no user is logged in, so it can be called without checking the session
     * first.
     */
    public static void v2ResetPushNotification() {
        if (BloglovinUser.isLoggedIn()) {
            Intent msgIntent = new Intent(Api.context, APIIntentService.class);
            msgIntent.putExtra("ACTION", 30);
            Api.context.startService(msgIntent);
        }

    }

    /**
     * The new path is stored on the user singleton before the upload request, so local avatar
     * views update right away.
     */
    public static void updateLoadAvatar(String image) {
        BloglovinUser.setImagePath(image);
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 31);
        msgIntent.putExtra("avatar", image);
        Api.context.startService(msgIntent);
    }

    /**
     * Queues the exchange only when the stored token is empty, so repeated calls after a token
     * exists do nothing.
     */
    public static void authExchangeToken() {
        if (BloglovinUser.getToken().equalsIgnoreCase("")) {
            Intent msgIntent = new Intent(Api.context, APIIntentService.class);
            msgIntent.putExtra("ACTION", 32);
            Api.context.startService(msgIntent);
        }
    }

    /*
     * Push Notification Setting
     */

    public static void enablePushNotificationSettingByType(String type, Map<String, String> splunkMeta) {
        // The enable and disable methods send the same setting_id extra and differ only in their
        // action codes, 35 and 36.
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 35);
        msgIntent.putExtra("setting_id", type);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        Api.context.startService(msgIntent);
    }

    public static void disablePushNotificationSettingByType(String type, Map<String, String> splunkMeta) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 36);
        msgIntent.putExtra("setting_id", type);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        Api.context.startService(msgIntent);
    }

    /**
     * Fetches all settings and carries no extras; any results go back through the service, not
     * this method.
     */
    public static void pullAllPushNotificationSetting() {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 38);
        Api.context.startService(msgIntent);
    }

    /**
     * Here the request is queued first and the local cleanup runs after it, unlike the single-item
     * methods.
     */
    public static void markAllFeedAndActivityRead(Map<String, String> splunkMeta) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 41);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        // The two lists below must be non-null, since a for-each over null throws
        // NullPointerException.
        Api.context.startService(msgIntent);

        // update db
        List<SidebarBlogItem> sidebarBlogItemArrayList = BloglovinSidebar.getSidebarBlogItems();
        // Each blog in the sidebar has all its cached posts marked read, one database call per
        // blog.
        for (SidebarBlogItem blogItem : sidebarBlogItemArrayList) {
            BlogPostDBOperation.updateItemAllIsRead(Api.context, blogItem.getBlogId(), true);
        }

        List<SidebarBlogGroupItem> sidebarBlogGroupItems = BloglovinSidebar.getSidebarBlogGroupItems();
        // Group ids are passed to the same per-blog update as blog ids, so only rows keyed by the
        // group id are touched.
        for (SidebarBlogGroupItem groupItem : sidebarBlogGroupItems) {
            BlogPostDBOperation.updateItemAllIsRead(Api.context, groupItem.getGroupID(), true);
        }
    }

    /**
     * Has no local step and no extras, just the action code.
     */
    public static void removeBpnToken() {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 42);
        Api.context.startService(msgIntent);
    }


    /**
     * Posts go to CreatePostService rather than APIIntentService, with no ACTION code.
     */
    public static void createPost(CreatePostEntity createPostEntity) {
        Intent msgIntent = new Intent(Api.context, CreatePostService.class);
        // The entity is passed whole as an extra, so it must be a type that putExtra accepts, such
        // as Serializable or Parcelable.
        msgIntent.putExtra("CREATE_POST", createPostEntity);
        Api.context.startService(msgIntent);
    }


    /**
     * Nothing is removed locally; the post and blog ids and the metadata string are sent with
     * action 45.
     */
    public static void deletePost(String postId, String blogId, Map<String, String> splunkMeta) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 45);
        msgIntent.putExtra("blog_id", blogId);
        msgIntent.putExtra("post_id", postId);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        Api.context.startService(msgIntent);
    }


    /**
     * The four credential strings go as separate extras with action 43 and are not stored locally
     * by this method.
     */
    public static void uploadTwitterKey(String auth_token, String tokenSecret, String userName, String userId) {

        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 43);
        msgIntent.putExtra("auth_token", auth_token);
        msgIntent.putExtra("auth_token_secret", tokenSecret);
        msgIntent.putExtra("twitter_user_name", userName);
        msgIntent.putExtra("twitter_user_id", userId);
        Api.context.startService(msgIntent);

    }


    /**
     * No local comment is created; the comment argument is sent under the comment_id key together
     * with the post id.
     */
    public static void createComment(String comment, String postID) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 46);
        msgIntent.putExtra("post_id", postID);
        msgIntent.putExtra("comment_id", comment);
        Api.context.startService(msgIntent);
    }

    /**
     * A null comment makes this a no-op, so neither the event nor the request happens.
     */
    public static void deleteComment(Comment deletingComment) {
        if (deletingComment != null) {
            // The event goes to the default EventBus before the request, so subscribers can drop
            // the comment from view without waiting for the server.
            EventBus.getDefault().post(new CommentEvent(1, true, deletingComment));
            Intent msgIntent = new Intent(Api.context, APIIntentService.class);
            msgIntent.putExtra("ACTION", 48);
            msgIntent.putExtra("discussion_id", deletingComment.discussionId);
            msgIntent.putExtra("comment_id", deletingComment.id);
            Api.context.startService(msgIntent);
        }
    }

    /**
     * The report category is sent as an int extra, so the service must read it as an int and not
     * as a string.
     */
    public static void reportComment(String commentID, String discussionID, String userID, int category) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 49);
        msgIntent.putExtra("discussion_id", discussionID);
        msgIntent.putExtra("comment_id", commentID);
        msgIntent.putExtra("user_id", userID);
        msgIntent.putExtra("report_category", category);
        Api.context.startService(msgIntent);
    }

    /*
    Single Blog Alert
     */

    public static void singleBlogAlertOn(String blogId, Map<String, String> splunkMeta) {
        // update db
        BlogAlertDBOperation.updateBlogAlert(blogId, true, Api.context);


        // The alert flag was set locally just above, so alert screens reflect it before the server
        // answers.
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 50);
        msgIntent.putExtra("blog_id", blogId);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        Api.context.startService(msgIntent);
    }


    /**
     * Also run from unfollowBlog's local step, which clears the same flag without sending action
     * 51.
     */
    public static void singleBlogAlertOff(String blogId, Map<String, String> splunkMeta) {
        BlogAlertDBOperation.updateBlogAlert(blogId, false, Api.context);

        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra("ACTION", 51);
        msgIntent.putExtra("blog_id", blogId);
        msgIntent.putExtra("SPLUNK_META_STRING", SplunkUtil.buildString(splunkMeta));
        Api.context.startService(msgIntent);
    }


}
