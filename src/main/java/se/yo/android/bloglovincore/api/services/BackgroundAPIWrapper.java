/*
 * Queues server requests for user actions such as following, read state, loves, collections, push
 * settings, avatar and token exchange, without waiting on any result. Each request is an explicit
 * Intent aimed at APIIntentService, carrying an int code from ServiceAction under the ACTION key
 * plus named extras, and is started on the shared static Api.context, which must be set before any
 * call. Many methods first write the expected outcome into the local database or a user singleton,
 * so cached data changes at once. markAllFeedRead, markAllFeedAndActivityRead, followTag and
 * unfollowTag instead start the service first and update local state afterwards. Analytics maps
 * are flattened to one string by SplunkUtil and sent under SPLUNK_META_STRING.
 */
package se.yo.android.bloglovincore.api.services;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.caching.database.wrapper.BlogDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.CollectionDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.TagDBOperation;
import se.yo.android.bloglovincore.caching.database.wrapper.UserDBOperation;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogGroupItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogItem;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.singleton.BloglovinSidebar;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.BloglovinCDNImageScaleHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

import static se.yo.android.bloglovincore.api.services.ServiceAction.*;

/**
 * Wrapper for API functions that run in the background, does not check for API result.
 */
public class BackgroundAPIWrapper {

    /**
     * Marks the blog as followed in the local blog table before the request is queued, so the
     * local flag changes before the service runs. The blog ID travels under the blog_id extra.
     */
    public static void followBlog(String blogID, Map<String, String> splunkMeta) {
        BlogDBOperation.updateItemIsFollowed(Api.context, blogID, true);
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, FOLLOW_BLOG);
        msgIntent.putExtra("blog_id", blogID);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        Api.context.startService(msgIntent);
    }

    /**
     * Mirror of followBlog: the local flag is set to false first, then UNFOLLOW_BLOG is queued
     * with the same extras.
     */
    public static void unfollowBlog(String blogID, Map<String, String> splunkMeta) {
        BlogDBOperation.updateItemIsFollowed(Api.context, blogID, false);
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, UNFOLLOW_BLOG);
        msgIntent.putExtra("blog_id", blogID);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        Api.context.startService(msgIntent);
    }

    /**
     * Same local-first pattern as followBlog, but against the user table and with the ID under
     * user_id.
     */
    public static void followUser(String userID, Map<String, String> splunkMeta) {
        UserDBOperation.updateItemIsFollowed(Api.context, userID, true);
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, FOLLOW_USER);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("user_id", userID);
        Api.context.startService(msgIntent);
    }

    public static void unfollowUser(String userID, Map<String, String> splunkMeta) {
        UserDBOperation.updateItemIsFollowed(Api.context, userID, false);
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, UNFOLLOW_USER);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("user_id", userID);
        Api.context.startService(msgIntent);
    }

    /**
     * An empty activityID routes to markPostAsRead, which sends the post ID under post_id.
     * Otherwise the post row is marked read locally and only the activity ID is sent, so the post
     * ID stays local. activityID must be non-null, because isEmpty is called on it directly.
     */
    public static void markActivityAsRead(String postID, String activityID, Map<String, String> splunkMeta) {
        if(activityID.isEmpty()) {
            markPostAsRead(postID, splunkMeta);
        } else {
            BlogPostDBOperation.updateItemIsRead(Api.context, postID, true);
            Intent msgIntent = new Intent(Api.context, APIIntentService.class);
            msgIntent.putExtra(ACTION, MARK_ACTIVITY_AS_READ);
            msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
            msgIntent.putExtra("activity_id", activityID);
            Api.context.startService(msgIntent);
        }
    }

    /**
     * Same branching as markActivityAsRead, with the read flag set to false and the unread action
     * codes.
     */
    public static void markActivityAsUnread(String postID, String activityID, Map<String, String> splunkMeta) {
        if(activityID.isEmpty()) {
            markPostAsUnread(postID, splunkMeta);
        } else {
            BlogPostDBOperation.updateItemIsRead(Api.context, postID, false);
            Intent msgIntent = new Intent(Api.context, APIIntentService.class);
            msgIntent.putExtra(ACTION, MARK_ACTIVITY_AS_UNREAD);
            msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
            msgIntent.putExtra("activity_id", activityID);
            Api.context.startService(msgIntent);
        }
    }

    public static void markPostAsRead(String postID, Map<String, String> splunkMeta) {
        BlogPostDBOperation.updateItemIsRead(Api.context, postID, true);
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, MARK_POST_AS_READ);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("post_id", postID);
        Api.context.startService(msgIntent);
    }

    public static void markPostAsUnread(String postID, Map<String, String> splunkMeta) {
        BlogPostDBOperation.updateItemIsRead(Api.context, postID, false);
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, MARK_POST_AS_UNREAD);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("post_id", postID);
        Api.context.startService(msgIntent);
    }

    /**
     * Marks every cached post of the blog read at once through updateItemAllIsRead, then sends
     * only the blog ID.
     */
    public static void markBlogAsRead(String blogID, Map<String, String> splunkMeta) {
        BlogPostDBOperation.updateItemAllIsRead(Api.context, blogID, true);
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, MARK_BLOG_AS_READ);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("blog_id", blogID);
        Api.context.startService(msgIntent);
    }

    /**
     * Unlike markBlogAsRead, this changes no local rows; only the group ID is sent.
     */
    public static void markBlogGroupAsRead(String groupID, Map<String, String> splunkMeta) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, MARK_BLOG_GROUP_AS_READ);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("group_id", groupID);
        Api.context.startService(msgIntent);
    }

    /**
     * The request is queued before the local sweep below, so the service may start while rows are
     * still being updated.
     */
    public static void markAllFeedRead(Map<String, String> splunkMeta) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, MARK_ALL_FEED_AS_READ);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        Api.context.startService(msgIntent);
        // Each sidebar blog has all its cached posts marked read. A null list from
        // BloglovinSidebar skips that sweep, and an empty list does nothing.
        ArrayList<SidebarBlogItem> sidebarBlogItemArrayList = BloglovinSidebar.getSidebarBlogItems();
        if(sidebarBlogItemArrayList != null) {
            for (SidebarBlogItem blogItem : sidebarBlogItemArrayList) {
                BlogPostDBOperation.updateItemAllIsRead(Api.context, blogItem.getBlogId(), true);
            }
        }
        // Group IDs go to the same updateItemAllIsRead call used for blog IDs above.
        ArrayList<SidebarBlogGroupItem> sidebarBlogGroupItemArrayList = BloglovinSidebar.getSidebarBlogGroupItems();
        if(sidebarBlogGroupItemArrayList != null) {
            for (SidebarBlogGroupItem groupItem : sidebarBlogGroupItemArrayList) {
                BlogPostDBOperation.updateItemAllIsRead(Api.context, groupItem.getGroupID(), true);
            }
        }
    }

    /**
     * The URLs are sent as a string ArrayList extra, and no analytics metadata goes with them.
     */
    public static void trackSponsorPostClick(ArrayList<String> adClickTrackingUrl) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, SPONSOR_TRACKING_PIXEL);
        msgIntent.putStringArrayListExtra("tracking_url", adClickTrackingUrl);
        Api.context.startService(msgIntent);
    }

    /**
     * The cast requires idList to be an ArrayList at runtime. Any other List type, such as one
     * from Arrays.asList, throws ClassCastException here. follow is sent as a boolean extra.
     */
    public static void v2OnBoardFollowCategory(String category, boolean follow, List<String> idList) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, V2_ON_BOARD_FOLLOW_BLOG);
        msgIntent.putExtra("blog_ids", (ArrayList<String>) idList);
        msgIntent.putExtra("group_name", category);
        msgIntent.putExtra("follow", follow);
        Api.context.startService(msgIntent);
    }

    public static void v2DeepLinkingEmailStats(String token) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, V2_DEEP_LINKING_EMAIL_STATS);
        msgIntent.putExtra("token_bundle", token);
        Api.context.startService(msgIntent);
    }

    /**
     * The IDs are marked as followed locally first. They are then joined by
     * InputFormatHelper.buildCSV, so a list of three IDs becomes one comma-separated users value.
     */
    public static void v2FollowUserBulk(ArrayList<String> userIDList) {
        UserDBOperation.followAllUser(userIDList, Api.context);
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, FOLLOW_USER_BULK);
        msgIntent.putExtra("users", InputFormatHelper.buildCSV(userIDList));
        Api.context.startService(msgIntent);
    }

    @Deprecated
    public static void v2RegisterPushNotification() {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, REGISTAR_PUSH_NOTIFICTION);
        Api.context.startService(msgIntent);
    }

    /**
     * Locally, only the collection's cover URL is set, to the new story's image; the story itself
     * is not inserted into any local table here.
     */
    public static void v2AddStoryToCollection(String collectionID, String blogID,
                                              String postID, String imageURL, Map<String, String> splunkMeta) {
        CollectionDBOperation.updateCoverUrl(collectionID, imageURL, Api.context);
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, COLLECTION_ADD_STORY);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("blog_id", blogID);
        msgIntent.putExtra("post_id", postID);
        msgIntent.putExtra("cover_image", imageURL);
        msgIntent.putExtra("collection_id", collectionID);
        Api.context.startService(msgIntent);
    }

    /**
     * Makes no local change. storyID travels as fav_id, and the post and collection IDs go in
     * their own extras.
     */
    public static void v2RemoveStoryFromCollection(String collectionID, String postID, String storyID) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, COLLECTION_REMOVE_STORY);
        msgIntent.putExtra("fav_id", storyID);
        msgIntent.putExtra("post_id", postID);
        msgIntent.putExtra("collection_id", collectionID);
        Api.context.startService(msgIntent);
    }

    /**
     * Deletes the collection from the local table before the request is queued.
     */
    public static void v2DeleteCollection(String collectionID) {
        CollectionDBOperation.deleteCollection(collectionID, Api.context);
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, COLLECTION_DELETE_COLLECTION);
        msgIntent.putExtra("collection_id", collectionID);
        Api.context.startService(msgIntent);
    }

    /**
     * name is always sent, but description and category_id are added only when non-null, so a null
     * value leaves that extra absent.
     */
    public static void v2CreateCollection(String name, String description, String categoryID, Map<String, String> splunkMeta) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, COLLECTION_CREATE_COLLECTION);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("name", name);
        if(description != null) msgIntent.putExtra("description", description);
        if(categoryID != null) msgIntent.putExtra("category_id", categoryID);
        String imageUrl = "";
        if(BloglovinCDNImageScaleHelper.isBloglovinCDN(imageUrl)) msgIntent.putExtra("cover_image", imageUrl);
        Api.context.startService(msgIntent);
    }

    /**
     * On top of the fields of the simpler overload, this sends the post and blog IDs. The later
     * put of cover_image with imageURL replaces any cover_image set earlier, because Intent extras
     * keep one value per key.
     */
    public static void v2CreateCollection(String name, String description, String categoryID,
                                          String postID, String blogID, String imageURL, Map<String, String> splunkMeta) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, COLLECTION_CREATE_COLLECTION_AND_INSERT_STORY);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("name", name);
        if(description != null) msgIntent.putExtra("description", description);
        if(categoryID != null) msgIntent.putExtra("category_id", categoryID);
        String imageUrl = "";
        if(BloglovinCDNImageScaleHelper.isBloglovinCDN(imageUrl)) msgIntent.putExtra("cover_image", imageUrl);
        msgIntent.putExtra("blog_id", blogID);
        msgIntent.putExtra("post_id", postID);
        msgIntent.putExtra("cover_image", imageURL);
        Api.context.startService(msgIntent);
    }

    /**
     * Writes the whole entity to the local table first. cover_image is sent only when imageUrl
     * passes the Bloglovin CDN check; otherwise the extra is left out.
     */
    public static void v2EditCollection(CollectionEntity collectionEntity) {
        CollectionDBOperation.set(collectionEntity, Api.context);
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, COLLECTION_EDIT_COLLECTION);
        msgIntent.putExtra("collection_id", collectionEntity.id);
        msgIntent.putExtra("name", collectionEntity.name);
        if(collectionEntity.description != null) msgIntent.putExtra("description", collectionEntity.description);
        if(collectionEntity.categoryId != null) msgIntent.putExtra("category_id", collectionEntity.categoryId);
        String imageURL = collectionEntity.imageUrl;
        if(BloglovinCDNImageScaleHelper.isBloglovinCDN(imageURL)) msgIntent.putExtra("cover_image", imageURL);
        Api.context.startService(msgIntent);
    }

    /**
     * Raises the love count by one on the passed entity and in the local row, then queues the
     * request. For example, a count of 4 becomes 5 in both places.
     */
    public static void v2LovePost(@NonNull BlogPost blogPost,
                                  Map<String, String> splunkMeta) {
        String postID = blogPost.getPostId();
        String blogID = blogPost.getPostBlogId();
        int newCount = blogPost.getNumLove() + 1;
        blogPost.setNumLove(newCount);
        BlogPostDBOperation.updateItemIsLoved(Api.context, postID, true, newCount);
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, LOVE_POST);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("blog_id", blogID);
        msgIntent.putExtra("post_id", postID);
        Api.context.startService(msgIntent);
    }

    /**
     * Lowers the count by one on the entity and in the local row, so a count of 5 becomes 4 in
     * both, then queues UNLOVE_POST.
     */
    public static void v2UnlovePost(@NonNull BlogPost blogPost,
                                    Map<String, String> splunkMeta) {
        String postID = blogPost.getPostId();
        String blogID = blogPost.getPostBlogId();
        int newCount = blogPost.getNumLove() - 1;
        blogPost.setNumLove(newCount);
        BlogPostDBOperation.updateItemIsLoved(Api.context, postID, false, newCount);
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, UNLOVE_POST);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        msgIntent.putExtra("blog_id", blogID);
        msgIntent.putExtra("post_id", postID);
        Api.context.startService(msgIntent);
    }

    /**
     * The request is queued only for a logged-in user; otherwise the call does nothing.
     */
    public static void v2ResetPushNotification() {
        if(BloglovinUser.isLoggedIn()) {
            Intent msgIntent = new Intent(Api.context, APIIntentService.class);
            msgIntent.putExtra(ACTION, RESET_BPN_TIMELIMIT);
            Api.context.startService(msgIntent);
        }
    }

    /**
     * Stores the URI string in BloglovinUser right away and sends the Uri itself as a Parcelable
     * extra.
     */
    public static void updateLoadAvatar(@NonNull Uri uri) {
        BloglovinUser.setImagePath(uri.toString());
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, UPDATE_AVATAR);
        msgIntent.putExtra("avatar", uri);
        Api.context.startService(msgIntent);
    }

    /**
     * The exchange is queued only when the stored token is empty, so any non-empty token skips it.
     * getToken must return non-null here.
     */
    public static void authExchangeToken() {
        if (BloglovinUser.getToken().equalsIgnoreCase("")) {
            Intent msgIntent = new Intent(Api.context, APIIntentService.class);
            msgIntent.putExtra(ACTION, EXCHANGE_LEGACY);
            Api.context.startService(msgIntent);
        }
    }

    /**
     * Queues the request first, then flags the entity with setOverwriteDb(true) and saves it as a
     * one-element list through setAllTag. The service receives the tag as getQueryValue, not as
     * the entity.
     */
    public static void followTag(TagEntity tagEntity, Map<String, String> splunkMeta) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, FOLLOW_TAG);
        msgIntent.putExtra("tag_name", tagEntity.getQueryValue());
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        Api.context.startService(msgIntent);

        tagEntity.setOverwriteDb(true);
        TagDBOperation.setAllTag(Collections.singletonList(tagEntity), Api.context);
    }

    /**
     * Same order as followTag: queue first, then save the flagged entity locally.
     */
    public static void unfollowTag(TagEntity tagEntity, Map<String, String> splunkMeta) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, UNFOLLOW_TAG);
        msgIntent.putExtra("tag_name", tagEntity.getQueryValue());
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        Api.context.startService(msgIntent);

        tagEntity.setOverwriteDb(true);
        TagDBOperation.setAllTag(Collections.singletonList(tagEntity), Api.context);
    }

    /**
     * type is sent as setting_id. Enable and disable differ only in the action code.
     */
    public static void enablePushNotificationSettingByType(String type, Map<String, String> splunkMeta) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, ENABLE_PUSH_NOTIFICATION_BY_TYPE);
        msgIntent.putExtra("setting_id", type);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        Api.context.startService(msgIntent);
    }

    public static void disablePushNotificationSettingByType(String type, Map<String, String> splunkMeta) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, DISABLE_PUSH_NOTIFICATION_BY_TYPE);
        msgIntent.putExtra("setting_id", type);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        Api.context.startService(msgIntent);
    }

    /**
     * Carries nothing but the action code; push and pull differ only in that code.
     */
    public static void pushAllPushNotificationSetting() {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, PUSH_ALL_PUSH_NOTIFICATION);
        Api.context.startService(msgIntent);
    }

    public static void pullAllPushNotificationSetting() {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, PULL_ALL_PUSH_NOTIFICATION);
        Api.context.startService(msgIntent);
    }

    /**
     * Does the same local sweep of sidebar blogs and groups as markAllFeedRead, and differs from
     * it only in the action code sent.
     */
    public static void markAllFeedAndActivityRead(Map<String, String> splunkMeta) {
        Intent msgIntent = new Intent(Api.context, APIIntentService.class);
        msgIntent.putExtra(ACTION, MARK_ALL_FEED_AND_ACTIVITY_AS_READ);
        msgIntent.putExtra(SPLUNK_META_STRING, SplunkUtil.buildString(splunkMeta));
        Api.context.startService(msgIntent);
        ArrayList<SidebarBlogItem> sidebarBlogItemArrayList = BloglovinSidebar.getSidebarBlogItems();
        if(sidebarBlogItemArrayList != null) {
            for (SidebarBlogItem blogItem : sidebarBlogItemArrayList) {
                BlogPostDBOperation.updateItemAllIsRead(Api.context, blogItem.getBlogId(), true);
            }
        }
        ArrayList<SidebarBlogGroupItem> sidebarBlogGroupItemArrayList = BloglovinSidebar.getSidebarBlogGroupItems();
        if(sidebarBlogGroupItemArrayList != null) {
            for (SidebarBlogGroupItem groupItem : sidebarBlogGroupItemArrayList) {
                BlogPostDBOperation.updateItemAllIsRead(Api.context, groupItem.getGroupID(), true);
            }
        }
    }
}
