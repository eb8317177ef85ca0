/*
 * Defines the common shape of an API request: HTTP method, path, integer type code, optional id,
 * and sorted query and body argument maps. It also declares the hooks that subclasses override to
 * parse paging links and to create the database and network AsyncTasks bound to a GroupController.
 * The deprecated static factory turns a type code and up to two string ids, or a list of member
 * ids, into the matching concrete endpoint; when no branch matches it logs to Crashlytics and
 * returns null. An endpoint must override getDbTask and getNetworkTask before those tasks are
 * requested, because the base versions throw.
 */
package se.yo.android.bloglovincore.api.endPoint;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.blog.APIBlogFollowerEndpoint;
import se.yo.android.bloglovincore.api.endPoint.blog.APIBlogInfoEndpoint;
import se.yo.android.bloglovincore.api.endPoint.blog.APISimilarBlogEndPoint;
import se.yo.android.bloglovincore.api.endPoint.blog.APISmartFeedBlogPostsEndPoint;
import se.yo.android.bloglovincore.api.endPoint.collection.APICollectionPostsEndpoint;
import se.yo.android.bloglovincore.api.endPoint.collection.APIUserCollectionListEndpoint;
import se.yo.android.bloglovincore.api.endPoint.explore.APIExplorePostEndPoint;
import se.yo.android.bloglovincore.api.endPoint.explore.APIExploreTagEndPoint;
import se.yo.android.bloglovincore.api.endPoint.feed.APIFeedWithBlogsAndTagsSuggestionEndPoint;
import se.yo.android.bloglovincore.api.endPoint.feed.APIFeedWithTagFeedEndPoint;
import se.yo.android.bloglovincore.api.endPoint.feed.APISideBarFeedEndPoint;
import se.yo.android.bloglovincore.api.endPoint.feed.APISideBarGroupFeedEndPoint;
import se.yo.android.bloglovincore.api.endPoint.friend.APIActivityFeedEndPoint;
import se.yo.android.bloglovincore.api.endPoint.lovePosts.APIPostLovedByUsersEndpoint;
import se.yo.android.bloglovincore.api.endPoint.lovePosts.APIPostSavedByUsersEndpoint;
import se.yo.android.bloglovincore.api.endPoint.search.APISearchByTagEndpoint;
import se.yo.android.bloglovincore.api.endPoint.search.APIV2SearchEndpoint;
import se.yo.android.bloglovincore.api.endPoint.social.contact.APIEmailContactEndpoint;
import se.yo.android.bloglovincore.api.endPoint.social.facebook.APIFacebookConnectEndPoint;
import se.yo.android.bloglovincore.api.endPoint.social.facebook.APIFacebookFriendListEndpoint;
import se.yo.android.bloglovincore.api.endPoint.social.pinterest.APIPinterestConnectEndpoint;
import se.yo.android.bloglovincore.api.endPoint.user.APIUserFollowerEndPoint;
import se.yo.android.bloglovincore.api.endPoint.user.APIUserLovedPostsEndpoint;
import se.yo.android.bloglovincore.api.endPoint.user.UserFollowBlogEndPoint;
import se.yo.android.bloglovincore.api.endPoint.user.UserProfileEndPoint;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.groupController.GroupController;

public abstract class APIEndpoint {
    /**
     * Type codes identify each endpoint kind in buildAPIEndPoint and in getUniqueString. The
     * values are not contiguous, so a new code must be checked against all existing ones to stay
     * distinct. 99 marks an endpoint with no factory branch, such as APICategoryEndpoint.
     */
    public static final int ENDPOINT_TYPE_UNSUPPORTED = 99;

    public static final int ENDPOINT_TYPE_FEED_WITH_BLOGS_AND_TAGSUGGESTION = 1;
    public static final int ENDPOINT_TYPE_SIDEBAR_FEED = 2;
    public static final int ENDPOINT_TYPE_SIDEBAR_GROUP = 3;
    public static final int ENDPOINT_TYPE_FEED_WITH_BLOGS_AND_TAG_FEED = 4;
    public static final int ENDPOINT_TYPE_BLOG_SIMILAR = 6;

    public static final int ENDPOINT_TYPE_EXPLORE_BLOG = 7;
    public static final int ENDPOINT_TYPE_EXPLORE_POST = 8;
    public static final int ENDPOINT_TYPE_EXPLORE_TAG = 33;
    public static final int ENDPOINT_TYPE_USER_FOLLOWING_BLOG = 9;
    public static final int ENDPOINT_TYPE_USER_FOLLOWING_TAG = 32;
    public static final int ENDPOINT_TYPE_USER_PROFILE = 11;
    public static final int ENDPOINT_TYPE_SINGLE_POST = 12;

    public static final int ENDPOINT_TYPE_ACTIVITY = 15;
    public static final int ENDPOINT_TYPE_FACEBOOK_CONNECT = 16;
    public static final int ENDPOINT_TYPE_FACEBOOK_FRIEND_LIST = 17;
    public static final int ENDPOINT_TYPE_COLLECTION_LIST = 18;
    public static final int ENDPOINT_TYPE_COLLECTION_POSTS = 19;
    public static final int ENDPOINT_TYPE_FRIEND_EMAIL = 20;
    public static final int ENDPOINT_TYPE_SEARCH_BY_TAG = 21;

    public static final int ENDPOINT_TYPE_BLOG_FOLLOWER = 22;
    public static final int ENDPOINT_TYPE_BLOG_INFO = 23;
    /**
     * PINTEREST_RECOMMENDATION (24) and USER_FOLLOWING_TAG (32) have no branch in
     * buildAPIEndPoint, so passing either one yields null.
     */
    public static final int ENDPOINT_TYPE_PINTEREST_RECOMMENDATION = 24;
    public static final int ENDPOINT_TYPE_PINTEREST_CONNECT = 35;

    public static final int ENDPOINT_TYPE_USER_LOVED_POSTS = 25;
    public static final int ENDPOINT_TYPE_POST_LOVED_BY_USERS = 26;
    public static final int ENDPOINT_TYPE_POST_SAVED_BY_USERS = 27;

    public static final int ENDPOINT_TYPE_V2BLOG_POST = 28;
    public static final int ENDPOINT_TYPE_USER_FOLLOWER = 29;

    public static final int ENDPOINT_TYPE_MIX_SEARCH_BY_TAG = 30;
    public static final int ENDPOINT_TYPE_TAG_GET_POSTS = 31;

    /**
     * String constants whose values equal their own names and match the factory's three parameter
     * names.
     */
    public static final String ENDPOINT_TYPE = "ENDPOINT_TYPE";
    public static final String ENDPOINT_LEFT = "ENDPOINT_LEFT";
    public static final String ENDPOINT_RIGHT = "ENDPOINT_RIGHT";
    /**
     * Fixed at construction; subUrl may already contain ids, as in "/post/123/456".
     */
    public final int apiType;
    public final Api.HTTPMethod httpMethod;
    public final String subUrl;
    /**
     * Assigned by subclasses in their constructors; it stays null when a subclass does not set it.
     */
    protected String id;
    /**
     * TreeMap keeps keys sorted, so iteration over the arguments is in key order whatever the
     * insertion order. The references are final, but the maps stay mutable, and subclasses fill
     * them during construction.
     */
    public final Map<String, String> queryArguments = new TreeMap<>();
    public final Map<String, Object> newBodyArguments = new TreeMap<>();

    public APIEndpoint(Api.HTTPMethod httpMethod, String subUrl, int apiType) {
        this.httpMethod = httpMethod;
        this.subUrl = subUrl;
        this.apiType = apiType;
    }

    public String getId() {
        return id;
    }

    /**
     * Concatenates path, type code and id with commas. For APITagFeedEndPoint("42") this gives
     * "/v2/topic/42,31,42", and a null id prints as "null".
     */
    public String getUniqueString() {
        return this.subUrl + "," + this.apiType + "," + id;
    }

    /**
     * Deprecated factory that matches ENDPOINT_TYPE against one if-else chain. Because the codes
     * are distinct, at most one branch constructs an endpoint, and any code without a branch
     * leaves the result null.
     */
    @Deprecated
    public static APIEndpoint buildAPIEndPoint(int ENDPOINT_TYPE, String ENDPOINT_LEFT,
                                               String ENDPOINT_RIGHT, ArrayList<String> memberIds) {
        // The two parameterless feed types are tested first and the rest in one chain. The ids
        // passed depend on the branch: some take only ENDPOINT_LEFT, some take both ids, some take
        // none, and the email branch takes memberIds instead.
        APIEndpoint endpoint = null;
        if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_FEED_WITH_BLOGS_AND_TAGSUGGESTION) {
            endpoint = new APIFeedWithBlogsAndTagsSuggestionEndPoint();
        } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_FEED_WITH_BLOGS_AND_TAG_FEED) {
            endpoint = new APIFeedWithTagFeedEndPoint();
        } else {
            if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_SIDEBAR_FEED) {
                endpoint = new APISideBarFeedEndPoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_SIDEBAR_GROUP) {
                endpoint = new APISideBarGroupFeedEndPoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_BLOG_SIMILAR) {
                endpoint = new APISimilarBlogEndPoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_EXPLORE_BLOG
                    || ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_EXPLORE_POST) {
                // EXPLORE_BLOG and EXPLORE_POST both build the same explore-post endpoint from the
                // left and right ids.
                endpoint = new APIExplorePostEndPoint(ENDPOINT_LEFT, ENDPOINT_RIGHT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_USER_FOLLOWING_BLOG) {
                endpoint = new UserFollowBlogEndPoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_USER_PROFILE) {
                endpoint = new UserProfileEndPoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_SINGLE_POST) {
                // For SINGLE_POST, ENDPOINT_LEFT is the post id and ENDPOINT_RIGHT is the blog id,
                // matching the APISinglePostEndPoint constructor order.
                endpoint = new APISinglePostEndPoint(ENDPOINT_LEFT, ENDPOINT_RIGHT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_ACTIVITY) {
                endpoint = new APIActivityFeedEndPoint();
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_FACEBOOK_CONNECT) {
                endpoint = new APIFacebookConnectEndPoint(ENDPOINT_LEFT, ENDPOINT_RIGHT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_FACEBOOK_FRIEND_LIST) {
                endpoint = new APIFacebookFriendListEndpoint();
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_COLLECTION_LIST) {
                endpoint = new APIUserCollectionListEndpoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_COLLECTION_POSTS) {
                endpoint = new APICollectionPostsEndpoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_FRIEND_EMAIL) {
                endpoint = new APIEmailContactEndpoint(memberIds);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_SEARCH_BY_TAG) {
                endpoint = new APISearchByTagEndpoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_BLOG_FOLLOWER) {
                endpoint = new APIBlogFollowerEndpoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_USER_FOLLOWER) {
                endpoint = new APIUserFollowerEndPoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_BLOG_INFO) {
                endpoint = new APIBlogInfoEndpoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_PINTEREST_CONNECT) {
                endpoint = new APIPinterestConnectEndpoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_POST_LOVED_BY_USERS) {
                endpoint = new APIPostLovedByUsersEndpoint(ENDPOINT_LEFT, ENDPOINT_RIGHT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_USER_LOVED_POSTS) {
                endpoint = new APIUserLovedPostsEndpoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_POST_SAVED_BY_USERS) {
                endpoint = new APIPostSavedByUsersEndpoint(ENDPOINT_LEFT, ENDPOINT_RIGHT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_V2BLOG_POST) {
                endpoint = new APISmartFeedBlogPostsEndPoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_MIX_SEARCH_BY_TAG) {
                endpoint = new APIV2SearchEndpoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_TAG_GET_POSTS) {
                endpoint = new APITagFeedEndPoint(ENDPOINT_LEFT);
            } else if (ENDPOINT_TYPE == APIEndpoint.ENDPOINT_TYPE_EXPLORE_TAG) {
                endpoint = new APIExploreTagEndPoint();
            }
        }
        // No exception is thrown for an unknown code. The failure is only logged with the three
        // inputs, and the caller receives null.
        if (endpoint == null) {
            // invalid endpoint error logging
            Crashlytics.log(Log.ERROR, "Invalid endpoint type",
                    "Failed to build endpoint with type " + ENDPOINT_TYPE + " left id " + ENDPOINT_LEFT + " right id " + ENDPOINT_RIGHT);
        }
        return endpoint;
    }

    /**
     * Returns the next-page link from a response, or null when there is none.
     */
    public abstract String parseNextUrl(JSONObject jsonObject);

    @NonNull
    public AsyncTask<Void, Void, ArrayList<? extends Item>> getDbTask(GroupController groupController) {
        throw new UnsupportedOperationException("Unknow api type");
    }

    /**
     * Same contract for the network fetch: the base version throws, so an endpoint without an
     * override fails as soon as a fetch task is requested.
     */
    @NonNull
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController groupController) {
        throw new UnsupportedOperationException("Child most implement this method");
    }

    /**
     * Empty hook that receives feed objects; the base version does nothing with them, and
     * subclasses may override it.
     */
    public void dbCleanUpHack(List<BaseFeedObject> FeedObject) {
    }

    /**
     * Legacy parse hook that returns the item array from a response. The implementations shown may
     * return null, or write to the database as a side effect.
     */
    @Deprecated
    public abstract JSONArray parseApiResponse(JSONObject response);
}
