/*
 * Turns each incoming Intent into one background request to the app's REST API. The integer extra
 * "ACTION" picks the request, and the other extras are copied into a body map (params) or a query
 * map (query). Requests go through RetrofitApi.call with a path, both maps, a numeric mode and a
 * flag; only action 16 uses SplunkRetrofitApi, to request tracking pixel URLs. A few actions read
 * the response and then write default SharedPreferences or post events on the default EventBus.
 * Actions 26 and 37 chain work by rewriting extras on the same Intent and calling onHandleIntent
 * again, and actions 37 and 38 share a migrated flag that stops 37 from running its loop again.
 */
package se.yo.android.bloglovincore.model.api.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.Comment;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.bus.CommentEvent;
import se.yo.android.bloglovincore.entity.bus.NativePostEvent;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.entityParser.converter.CommentStringToStringPayLoadConverter;
import se.yo.android.bloglovincore.entityParser.converter.UserToFollowerConverter;
import se.yo.android.bloglovincore.entityParser.parserInterfaces.IParser;
import se.yo.android.bloglovincore.entityParser.setting.BpnSettingMapper;
import se.yo.android.bloglovincore.entityParser.setting.BpnSettingParser;
import se.yo.android.bloglovincore.model.api.authentication.Authentication;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.api.retrofit.util.SplunkRetrofitApi;
import se.yo.android.bloglovincore.model.caching.sharedPreferences.SharePreferenceUtil;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.InputValidator;
import se.yo.android.bloglovincore.R;

/**
 * As an IntentService, it handles intents one at a time on a single worker thread, so the blocking
 * network calls below stay off the main thread and never overlap each other.
 */
public class APIIntentService extends IntentService {
    /**
     * IntentService uses this string as the name of its worker thread.
     */
    public APIIntentService() {
        super("INTENT_SERVICE_API");
    }

    /**
     * Everything comes from the Intent, so callers must put the extras the chosen action expects;
     * a missing string extra arrives as null and is put into the maps as it is.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // The system can pass a null Intent, and then no request is made.
        if (intent != null) {
            // determine the action
            int type = intent.getIntExtra("ACTION", -1);

            // execute each API call based on API type
            RetrofitApi retrofitApi = new RetrofitApi();
            // Both maps are built fresh on every invocation, including the nested invocations made
            // by actions 26 and 37, so values from one request never leak into the next.
            Map<String, Object> params = new ArrayMap<>();
            Map<String, String> query = new ArrayMap<>();

            // The metadata is added before the switch so it goes into the body of whatever request
            // the action builds; nested calls read it again from the same Intent, so chained
            // requests carry it too.
            String meta = intent.getStringExtra("SPLUNK_META_STRING");
            if (meta != null) {
                params.put("event_meta", meta);
            }

            // An action with no matching case, including the -1 used when "ACTION" is absent,
            // falls through without any request.
            switch (type) {
                // Cases 6 to 14 share one shape: copy at most one id extra into the body and send
                // it to a fixed path with mode 3.
                case 6: {
                    params.put("blog_id", intent.getStringExtra("blog_id"));
                    retrofitApi.call("/blog/follow", params, query, 3, true);
                    break;
                }
                case 7: {
                    params.put("blog_id", intent.getStringExtra("blog_id"));
                    retrofitApi.call("/blog/unfollow", params, query, 3, true);
                    break;
                }
                case 8: {
                    params.put("user_id", intent.getStringExtra("user_id"));
                    retrofitApi.call("/user/follow", params, query, 3, true);
                    break;
                }
                case 9: {
                    params.put("user_id", intent.getStringExtra("user_id"));
                    retrofitApi.call("/user/unfollow", params, query, 3, true);
                    break;
                }
                case 10: {
                    params.put("post_id", intent.getStringExtra("post_id"));
                    retrofitApi.call("/post/markasread", params, query, 3, true);
                    break;
                }
                case 11: {
                    params.put("post_id", intent.getStringExtra("post_id"));
                    retrofitApi.call("/post/markasunread", params, query, 3, true);
                    break;
                }
                case 12: {
                    params.put("blog_id", intent.getStringExtra("blog_id"));
                    retrofitApi.call("/feed/markblogasread", params, query, 3, true);
                    break;
                }
                case 13: {
                    params.put("group_id", intent.getStringExtra("group_id"));
                    retrofitApi.call("/feed/markgroupasread", params, query, 3, true);
                    break;
                }
                case 14: {
                    retrofitApi.call("/feed/markallasread", params, query, 3, true);
                    break;
                }
                case 16: {
                    // Each URL is requested on its own through the tracking client; params, query
                    // and the metadata are not used on this path.
                    ArrayList<String> trackingUrls = intent.getStringArrayListExtra("tracking_url");
                    SplunkRetrofitApi splunkRetrofitApi = new SplunkRetrofitApi();
                    for (int i = 0; i < trackingUrls.size(); i++) {
                        splunkRetrofitApi.callPixel(trackingUrls.get(i));
                    }
                    break;
                }
                // Follows or unfollows several blogs at once under a group name.
                case 18: {
                    ArrayList<String> blogIds = intent.getStringArrayListExtra("blog_ids");
                    String groupName = intent.getStringExtra("group_name");
                    // When the caller leaves out "follow", it is sent as true.
                    boolean followBlog = intent.getBooleanExtra("follow", true);
                    // The ids go into the body twice: the whole list under "blog_ids" and each id
                    // under an indexed key. With ids ["a","b"], the body holds "blog_ids" = the
                    // list, "blog_ids[0]" = "a" and "blog_ids[1]" = "b". A null or empty list
                    // sends only group_name and follow.
                    if (blogIds != null && !blogIds.isEmpty()) {
                        for (int i = 0; i < blogIds.size(); i++) {
                            params.put("blog_ids", blogIds);
                            params.put(String.format(Locale.ENGLISH, "blog_ids[%d]", i), blogIds.get(i));
                        }
                    }
                    params.put("group_name", groupName);
                    params.put("follow", followBlog);
                    retrofitApi.call("/v2/blog/follow", params, query, 3, true);
                    break;
                }
                case 19: {
                    String tokenBundle = intent.getStringExtra("token_bundle");
                    params.put("token_bundle", tokenBundle);

                    retrofitApi.call("/v2/analytics/track_token_bundle", params, query, 3, true);
                    break;
                }
                case 20: {
                    // The users value is forwarded as one string, unchanged.
                    String users = intent.getStringExtra("users");
                    retrofitApi = new RetrofitApi();
                    params.put("users", users);
                    retrofitApi.call("/user/follow_bulk", params, query, 3, true);
                    break;
                }
                case 21: {
                    retrofitApi = new RetrofitApi();
                    retrofitApi.call("/v2/users/track_enabled_android_notifs", params, query, 3, true);
                    break;
                }
                // Adds a post to a collection. The collection id appears both in the path and in
                // the body, with the post, blog and cover image extras. Case 26 also reaches this
                // case after it creates a collection.
                case 22: {
                    retrofitApi = new RetrofitApi();
                    params.put("collection_id", intent.getStringExtra("collection_id"));
                    params.put("post_id", intent.getStringExtra("post_id"));
                    params.put("blog_id", intent.getStringExtra("blog_id"));
                    params.put("cover_image", intent.getStringExtra("cover_image"));
                    retrofitApi.call(String.format("/v2/collections/%s/stories", intent.getStringExtra("collection_id")), params, query, 3, true);
                    break;
                }
                case 23: {
                    retrofitApi = new RetrofitApi();
                    query.put("collection_id", intent.getStringExtra("collection_id"));
                    // The collection id goes into both the path and the query map, and the only
                    // body field is the optional metadata; mode 0 is used here.
                    retrofitApi.call(String.format("/v2/collections/%s", intent.getStringExtra("collection_id")), params, query, 0, true);
                    break;
                }
                case 24: {
                    retrofitApi = new RetrofitApi();
                    params.put("name", intent.getStringExtra("name"));
                    String categoryId = intent.getStringExtra("category_id");
                    // Any category id the validator rejects is replaced by "0" before sending; for
                    // example "7" is kept and "x" is sent as "0".
                    if (!InputValidator.isInteger(categoryId)) {
                        categoryId = "0";
                    }
                    params.put("category_id", categoryId);

                    String description = intent.getStringExtra("description");
                    // The description key is put only when the extra exists, so a missing
                    // description leaves the key out of the body instead of sending null.
                    if (description != null) {
                        params.put("description", description);
                    }
                    retrofitApi.call("/v2/collections", params, query, 3, true);
                    break;
                }
                // Edits a collection with mode 2. The name is always sent, while description and
                // cover image are sent only when present.
                case 25: {
                    retrofitApi = new RetrofitApi();
                    params.put("collection_id", intent.getStringExtra("collection_id"));
                    params.put("name", intent.getStringExtra("name"));

                    String description = intent.getStringExtra("description");
                    if (description != null) {
                        params.put("description", description);
                    }

                    String categoryId = intent.getStringExtra("category_id");
                    if (!InputValidator.isInteger(categoryId)) {
                        categoryId = "0";
                    }
                    params.put("category_id", categoryId);

                    String coverImageUrl = intent.getStringExtra("cover_image");
                    if (coverImageUrl != null) {
                        params.put("cover_image", coverImageUrl);
                    }
                    retrofitApi.call(String.format("/v2/collections/%s", intent.getStringExtra("collection_id")), params, query, 2, true);
                    break;
                }
                // Creates a collection with the same body as case 24 and then adds a post to it
                // through case 22.
                case 26: {
                    retrofitApi = new RetrofitApi();
                    params.put("name", intent.getStringExtra("name"));
                    String categoryId = intent.getStringExtra("category_id");
                    params.put("category_id", InputValidator.isInteger(categoryId) ? categoryId : "0");
                    String description = intent.getStringExtra("description");
                    if (description != null) {
                        params.put("description", description);
                    }

                    // call returns a result object, and its JSON is read at once; a null JSON
                    // result skips the add step.
                    JSONObject jsonObject = retrofitApi.call("/v2/collections", params, query, 3, true).getJsonResult();
                    if (jsonObject != null) {
                        String newlyCreatedCollectionId = jsonObject.optString("collection_id");
                        // optString gives "" when the response has no collection_id, so in that
                        // case no add is attempted.
                        if (!"".equalsIgnoreCase(newlyCreatedCollectionId)) {
                            // add the post to the newly created collection
                            intent.putExtra("ACTION", 22);
                            intent.putExtra("collection_id", newlyCreatedCollectionId);

                            // The nested call runs on the same thread and finishes before this
                            // case breaks.
                            onHandleIntent(intent);
                        }
                    }
                    break;
                }
                case 27: {
                    retrofitApi = new RetrofitApi();
                    // Both ids go only into the path, with mode 0.
                    retrofitApi.call(String.format("/v2/collections/%s/stories/%s", intent.getStringExtra("collection_id"), intent.getStringExtra("fav_id")), params, query, 0, true);
                    break;
                }
                case 28: {
                    // Cases 28 and 29 send the same post and blog ids to paired add and remove
                    // paths.
                    retrofitApi = new RetrofitApi();
                    params.put("post_id", intent.getStringExtra("post_id"));
                    params.put("blog_id", intent.getStringExtra("blog_id"));
                    retrofitApi.call("/v2/loves/post/add", params, query, 3, true);
                    break;
                }
                case 29: {
                    retrofitApi = new RetrofitApi();
                    params.put("post_id", intent.getStringExtra("post_id"));
                    params.put("blog_id", intent.getStringExtra("blog_id"));
                    retrofitApi.call("/v2/loves/post/remove", params, query, 3, true);
                    break;
                }
                case 30: {
                    retrofitApi = new RetrofitApi();
                    // No fields besides the optional metadata; mode 2 is used.
                    retrofitApi.call("/v2/bpn/reset/notification", params, query, 2, true);
                    break;
                }
                case 31: {
                    retrofitApi = new RetrofitApi();
                    // The avatar string is copied as given and sent with mode 4.
                    params.put("avatar", intent.getStringExtra("avatar"));
                    retrofitApi.call("/v2/users/avatar", params, query, 4, true);

                    break;
                }
                case 32: {
                    // get new token
                    Authentication.authExchangeToken(this);
                    break;
                }
                case 33: {
                    retrofitApi = new RetrofitApi();
                    // Cases 33 and 34 build the same path from tag_name and differ only in the
                    // mode passed, 3 here and 0 below.
                    retrofitApi.call(String.format("/v2/tags/follow/%s", intent.getStringExtra("tag_name")), params, query, 3, true);
                    break;
                }
                case 34: {
                    retrofitApi = new RetrofitApi();
                    retrofitApi.call(String.format("/v2/tags/follow/%s", intent.getStringExtra("tag_name")), params, query, 0, true);
                    break;
                }
                case 35: {
                    // Cases 35 and 36 toggle one notification setting by id in the path and do
                    // nothing when the id is absent. Case 37 also dispatches to them.
                    String settingId = intent.getStringExtra("setting_id");
                    if (settingId != null) {
                        retrofitApi = new RetrofitApi();
                        retrofitApi.call(String.format(Locale.ENGLISH, "/v2/bpn/settings/%s/on", settingId), params, query, 3, true);

                    }
                    break;
                }
                case 36: {
                    String settingId = intent.getStringExtra("setting_id");
                    if (settingId != null) {
                        retrofitApi = new RetrofitApi();
                        retrofitApi.call(String.format(Locale.ENGLISH, "/v2/bpn/settings/%s/off", settingId), params, query, 3, true);
                    }
                    break;
                }
                case 37: {
                    // Pushes the old on-device notification settings to the server once; the loop
                    // is skipped after the migrated flag is set here or by case 38.
                    boolean isMigrated = SharePreferenceUtil.getBoolean(R.string.settings_notification_is_migrated, false);
                    if (!isMigrated) {
                        String[] oldSettingKeys = getResources().getStringArray(R.array.setting_old_key);
                        for (String key : oldSettingKeys) {
                            SharedPreferences settingsPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                            // A key that was never stored reads as true, so it is pushed as on.
                            boolean value = settingsPreferences.getBoolean(key, true);
                            // The mapper turns each old local key into a server setting id; keys
                            // that map to null or an empty id are skipped.
                            String settingId = BpnSettingMapper.oldKeyToNewKey(key);

                            if (settingId != null && !settingId.equalsIgnoreCase("")) {
                                // push each old local setting to the server one by one
                                if (value) {
                                    // Each setting goes out as its own request by rewriting ACTION
                                    // and setting_id on this Intent and handling it again. The
                                    // loop walks its own array of keys, so the rewritten extras do
                                    // not change later iterations.
                                    intent.putExtra("ACTION", 35);
                                    intent.putExtra("setting_id", settingId);
                                    onHandleIntent(intent);
                                } else {
                                    intent.putExtra("ACTION", 36);
                                    intent.putExtra("setting_id", settingId);
                                    onHandleIntent(intent);

                                }
                            }
                        }

                        // The flag is set after the loop without checking the individual requests,
                        // so later action 37 intents skip the migration.
                        SharePreferenceUtil.putBoolean(R.string.settings_notification_is_migrated, true);
                    }
                    break;
                }
                case 38: {
                    retrofitApi = new RetrofitApi();
                    // Runs the other way: it fetches the server's settings with mode 1 and parses
                    // them into key and boolean pairs.
                    JSONObject jsonObject = retrofitApi.call("/v2/bpn/settings", params, query, 1, true).getJsonResult();

                    IParser<Map.Entry<String, Boolean>> bpnSettingParser = new BpnSettingParser();
                    List<Map.Entry<String, Boolean>> entries = bpnSettingParser.parseList(jsonObject);
                    SharedPreferences settingsPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor = settingsPreferences.edit();

                    for (int i = 0; i < entries.size(); i++) {
                        Map.Entry<String, Boolean> pair = entries.get(i);

                        // Each server key is mapped back to its old local key, so the values are
                        // stored under the same keys that case 37 reads.
                        String oldKey = BpnSettingMapper.newKeyToOldKey(pair.getKey());
                        editor.putBoolean(oldKey, pair.getValue());
                    }

                    // All pairs are staged on one editor and written with a single apply, which
                    // saves to disk asynchronously.
                    editor.apply();
                    // Marking the settings as migrated here keeps a later action 37 from pushing
                    // these server values back one by one.
                    SharePreferenceUtil.putBoolean(R.string.settings_notification_is_migrated, true);
                    break;
                }
                case 39: {
                    // Cases 39 and 40 send an activity id to paired read and unread paths; case 41
                    // sends no id.
                    params.put("activity_id", intent.getStringExtra("activity_id"));

                    retrofitApi.call("/v2/activity/markRead", params, query, 3, true);
                    break;
                }
                case 40: {
                    params.put("activity_id", intent.getStringExtra("activity_id"));

                    retrofitApi.call("/v2/activity/markUnread", params, query, 3, true);
                    break;
                }
                case 41: {
                    retrofitApi.call("/v2/smartfeed/unread-with-activity/markRead", params, query, 3, true);
                    break;
                }
                case 42: {
                    SharedPreferences bpnSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                    // The token is read from the default preferences under "bpnToken" and put into
                    // the path after the fixed segment "2", with mode 0.
                    String bpnToken = bpnSharedPref.getString("bpnToken", "");
                    retrofitApi = new RetrofitApi();
                    retrofitApi.call(String.format(Locale.ENGLISH, "/v2/bpn/remove-token/token/%s/%s", "2", bpnToken), params, query, 0, true);
                    break;
                }
                case 43: {
                    String authTokenKey = "auth_token";
                    String authToken = intent.getStringExtra(authTokenKey);
                    String authTokenSecretKey = "auth_token_secret";
                    String authTokenSecret = intent.getStringExtra(authTokenSecretKey);
                    String twitterUserNameKey = "twitter_user_name";
                    String twitterUserName = intent.getStringExtra(twitterUserNameKey);
                    String twitterUserIdKey = "twitter_user_id";
                    String twitterUserId = intent.getStringExtra(twitterUserIdKey);
                    // The four Twitter values go into the body under the same keys they were read
                    // from.
                    params.put(authTokenKey, authToken);
                    params.put(authTokenSecretKey, authTokenSecret);
                    params.put(twitterUserNameKey, twitterUserName);
                    params.put(twitterUserIdKey, twitterUserId);
                    retrofitApi = new RetrofitApi();
                    retrofitApi.call("/v2/users/connect_twitter", params, query, 3, true);

                    break;
                }
                case 45: {
                    String postId = intent.getStringExtra("post_id");
                    String blogId = intent.getStringExtra("blog_id");
                    retrofitApi = new RetrofitApi();
                    // The blog id comes before the post id in this path.
                    retrofitApi.call(String.format(Locale.ENGLISH, "/v2/blogs/delete_post/%s/%s", blogId, postId), params, query, 0, true);

                    // The event is posted only when the response string is non-null and non-empty.
                    // It carries a BlogPost built from the two ids, so listeners can tell which
                    // post was deleted.
                    if (retrofitApi.getStringResult() != null && !retrofitApi.getStringResult().isEmpty()) {
                        EventBus.getDefault().post(new NativePostEvent(1, true, new BlogPost(postId, blogId)));
                    }
                    break;
                }
                case 46: {

                    // The comment text is read from the "comment_id" extra and converted into the
                    // payload string sent as "data".
                    String content = intent.getStringExtra("comment_id");
                    String postId = intent.getStringExtra("post_id");
                    CommentStringToStringPayLoadConverter commentconverter = new CommentStringToStringPayLoadConverter();
                    String commentData = commentconverter.extractSingle(content);
                    // With an empty payload no request is made, but the local comment below is
                    // still posted.
                    if (!commentData.isEmpty()) {
                        params.put("data", commentData);
                        retrofitApi = new RetrofitApi();
                        retrofitApi.call(String.format(Locale.ENGLISH, "/v2/discussion/post/%s", postId), params, query, 5, true);
                    }
                    // The local comment needs a current user that converts to a Follower. It uses
                    // the current time in milliseconds as both its id and its timestamp, with the
                    // raw text as content, and is posted with type 0.
                    User thisUser = BloglovinUser.getUser();
                    if (thisUser != null) {
                        UserToFollowerConverter userToFollowerConverter = new UserToFollowerConverter();
                        Follower follower = userToFollowerConverter.extractSingle(thisUser);

                        if (follower != null) {
                            // local placeholder comment so the UI can show it right away
                            Comment mockComment = new Comment(System.currentTimeMillis() + "", follower, System.currentTimeMillis(), content, "1223");
                            EventBus.getDefault().post(new CommentEvent(0, true, mockComment));
                        }
                    }

                    break;
                }
                case 47: {
                    String postId = intent.getStringExtra("post_id");
                    String commentId = intent.getStringExtra("comment_id");

                    retrofitApi = new RetrofitApi();
                    // Deletes a comment, with the post id and then the comment id in the path and
                    // mode 0.
                    retrofitApi.call(String.format(Locale.ENGLISH, "/v2/discussion/post/%s/%s", postId, commentId), params, query, 0, true);

                    // This event is posted after the call without checking the response, and it
                    // carries no comment.
                    EventBus.getDefault().post(new CommentEvent(1, true, null));
                    break;
                }
                case 48: {

                    String discussionId = intent.getStringExtra("discussion_id");
                    String commentId = intent.getStringExtra("comment_id");

                    retrofitApi = new RetrofitApi();
                    // Uses the discussion id and comment id in the path with mode 0, and posts no
                    // event.
                    retrofitApi.call(String.format(Locale.ENGLISH, "/v2/discussion/%s/%s", discussionId, commentId), params, query, 0, true);
                    break;
                }
                case 49: {

                    String discussionId = intent.getStringExtra("discussion_id");
                    String commentId = intent.getStringExtra("comment_id");

                    String commentorId = intent.getStringExtra("user_id");
                    // When the caller gives no report_category, 4 is sent. The commenter's id goes
                    // in the body while both other ids are in the path.
                    params.put("report_category", intent.getIntExtra("report_category", 4));
                    params.put("commentor_user_id", commentorId);
                    retrofitApi.call(String.format(Locale.ENGLISH, "/v2/discussion/report/%s/%s", discussionId, commentId), params, query, 3, true);
                    break;
                }
                case 50: {
                    // Cases 50 and 51 send a blog id to paired add and remove paths for mobile
                    // notifications.
                    params.put("blog_id", intent.getStringExtra("blog_id"));
                    retrofitApi.call("/v2/mobile_notifications/blogs", params, query, 3, true);
                    break;
                }
                case 51: {
                    params.put("blog_id", intent.getStringExtra("blog_id"));
                    retrofitApi.call("/v2/mobile_notifications/blogs/remove", params, query, 3, true);
                    break;
                }
            }
        }
    }
}
