/*
 * Sends one-way background API requests described by intents: onHandleIntent reads an integer
 * "ACTION" extra and maps it to a REST path, an HTTP method and parameters taken from other
 * extras. It then sends the request through RetrofitApi, SplunkRetrofitApi or Authentication. Most
 * branches ignore the response; only collection creation (26) and the settings fetch (38) read the
 * returned JSON. Some actions rewrite extras on the incoming intent and call onHandleIntent again,
 * so one intent can fan out into several requests. Notification settings move between local
 * SharedPreferences and the server, with a migrated flag guarding the one-time upload.
 */
package se.yo.android.bloglovincore.api.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.authentication.Authentication;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.api.retrofit.util.SplunkRetrofitApi;
import se.yo.android.bloglovincore.caching.sharedPreferences.SharePreferenceUtil;
import se.yo.android.bloglovincore.entityParser.IParser;
import se.yo.android.bloglovincore.entityParser.setting.BpnSettingMapper;
import se.yo.android.bloglovincore.entityParser.setting.BpnSettingParser;
import se.yo.android.bloglovincore.utility.InputValidator;

/**
 * As an IntentService, requests are handled on one worker thread one at a time in arrival order,
 * so every call here blocks that thread until it returns, and nested onHandleIntent calls run
 * inline rather than being queued.
 */
public class APIIntentService extends IntentService {
    /**
     * Name handed to the IntentService superclass, which uses it for its worker thread.
     */
    public static final String INTENT_SERVICE_TAG = "INTENT_SERVICE_API";

    public APIIntentService() {
        super(INTENT_SERVICE_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents are skipped entirely, so nothing is sent.
        if (intent != null) {
            // A missing "ACTION" extra yields -1, which matches no case and falls into default,
            // doing nothing.
            int api_type = intent.getIntExtra("ACTION", -1);
            RetrofitApi api = new RetrofitApi();
            // Both maps are TreeMaps, so keys stay sorted; they are built fresh on every call,
            // including recursive ones, so a nested dispatch never sees parameters from the outer
            // call.
            Map<String,Object> params = new TreeMap<>();
            Map<String,String> header = new TreeMap<>();
            String splunkMeta_string = intent.getStringExtra("SPLUNKMETA_STRGING");
            // Every action, including recursive re-dispatches that reuse this intent, forwards the
            // analytics metadata as "event_meta" when the extra is present.
            if(splunkMeta_string != null) {
                params.put("event_meta",splunkMeta_string);
            }
            switch (api_type) {
                // Cases 6 to 13 each post a single id read from an extra with the same name; if
                // that extra is missing, the key is still put, with a null value.
                case 6 :
                    params.put("blog_id",intent.getStringExtra("blog_id"));
                    api.call("/blog/follow", params,header, Api.HTTPMethod.POST,true);
                    break;
                case 7 :
                    params.put("blog_id",intent.getStringExtra("blog_id"));
                    api.call("/blog/unfollow",params,header, Api.HTTPMethod.POST,true);
                    break;
                case 8 :
                    params.put("user_id", intent.getStringExtra("user_id"));
                    api.call("/user/follow",params,header, Api.HTTPMethod.POST,true);
                    break;
                case 9 :
                    params.put("user_id", intent.getStringExtra("user_id"));
                    api.call("/user/unfollow",params,header, Api.HTTPMethod.POST,true);
                    break;
                case 10:
                    params.put("post_id", intent.getStringExtra("post_id"));
                    api.call("/post/markasread", params, header, Api.HTTPMethod.POST, true);
                    break;
                case 11:
                    params.put("post_id", intent.getStringExtra("post_id"));
                    api.call("/post/markasunread", params, header, Api.HTTPMethod.POST, true);
                    break;
                case 12:
                    params.put("blog_id",intent.getStringExtra("blog_id"));
                    api.call("/feed/markblogasread", params, header, Api.HTTPMethod.POST, true);
                    break;
                case 13:
                    params.put("group_id",intent.getStringExtra("group_id"));
                    api.call("/feed/markgroupasread",params,header, Api.HTTPMethod.POST,true);
                    break;
                case 14:
                    // Mark-all sends no id, only the optional event_meta.
                    api.call("/feed/markallasread",params,header, Api.HTTPMethod.POST,true);
                    break;
                case 16:
                    // Each URL in the "tracking_url" list is fired in list order through
                    // SplunkRetrofitApi, one request per URL; params and header are not used. The
                    // loop reads the list's size, so this extra must be set for this action.
                    ArrayList<String> tracking_urls = intent.getStringArrayListExtra("tracking_url");
                    SplunkRetrofitApi pixel = new SplunkRetrofitApi();
                    for(int i=0; i<tracking_urls.size(); i++) {
                        pixel.callPixel(tracking_urls.get(i));
                    }
                    break;
                case 18 :
                    ArrayList<String> blogIds = intent.getStringArrayListExtra("blog_ids");
                    String groupName = intent.getStringExtra("group_name");
                    // "follow" defaults to true when the extra is absent, so a caller wanting to
                    // unfollow the blogs must set it explicitly; blog_ids is sent as a list value.
                    boolean isFollow = intent.getBooleanExtra("follow",true);
                    params.put("blog_ids",blogIds);
                    params.put("group_name",groupName);
                    params.put("follow",isFollow);
                    api.call("/v2/blog/follow", params,header, Api.HTTPMethod.POST, true);
                    break;
                case 19:
                    String token_bundle = intent.getStringExtra("token_bundle");
                    params.put("token_bundle", token_bundle);
                    api.call("/v2/analytics/track_token_bundle", params,header, Api.HTTPMethod.POST,true);
                    break;
                case 20 :
                    // The users value is passed through as one string, already serialized by the
                    // caller.
                    String users = intent.getStringExtra("users");
                    RetrofitApi fapi = new RetrofitApi();
                    params.put("users",users);
                    fapi.call("/user/follow_bulk",params,header, Api.HTTPMethod.POST,true);
                    break;
                case 21:
                    RetrofitApi trackingApi = new RetrofitApi();
                    trackingApi.call("/v2/users/track_enabled_android_notifs", params,header,Api.HTTPMethod.POST,true);
                    break;
                case 22:
                    RetrofitApi collectionApi = new RetrofitApi();
                    // Adds a story to a collection: collection_id goes both in the body and into
                    // the path, e.g. id "42" gives "/v2/collections/42/stories". Case 26 also
                    // lands here, relying on post_id, blog_id and cover_image already being on the
                    // intent.
                    params.put("collection_id",intent.getStringExtra("collection_id"));
                    params.put("post_id",intent.getStringExtra("post_id"));
                    params.put("blog_id",intent.getStringExtra("blog_id"));
                    params.put("cover_image",intent.getStringExtra("cover_image"));
                    String addFavPath = "/v2/collections/%s/stories";
                    collectionApi.call(String.format(addFavPath, intent.getStringExtra("collection_id")), params, header, Api.HTTPMethod.POST, true);
                    break;
                case 23:
                    RetrofitApi deleteFavApi = new RetrofitApi();
                    // Deletes a whole collection: the id travels in the path and as a request
                    // header, not in params.
                    header.put("collection_id", intent.getStringExtra("collection_id"));
                    String deleteFavPath = "/v2/collections/%s";
                    deleteFavApi.call(String.format(deleteFavPath, intent.getStringExtra("collection_id")), params, header, Api.HTTPMethod.DELETE, true);
                    break;
                case 24:
                    RetrofitApi createCollectionApi = new RetrofitApi();
                    params.put("name", intent.getStringExtra("name"));
                    String category_id = intent.getStringExtra("category_id");
                    // Any category_id that InputValidator.isInteger rejects is replaced by "0"
                    // before sending; description is added only when present.
                    if (!InputValidator.isInteger(category_id)) {
                        category_id = "0";
                    }
                    params.put("category_id", category_id);
                    String description = intent.getStringExtra("description");
                    if (description != null) {
                        params.put("description", description);
                    }
                    String createCollectionPath = "/v2/collections";
                    createCollectionApi.call(createCollectionPath, params, header, Api.HTTPMethod.POST, true);
                    break;
                case 25:
                    RetrofitApi editCollectionApi = new RetrofitApi();
                    // Edit uses PUT; optional description and cover_image are omitted rather than
                    // sent as null, while name and collection_id are always included.
                    params.put("collection_id", intent.getStringExtra("collection_id"));
                    params.put("name", intent.getStringExtra("name"));
                    // description and category_id were declared in case 24; switch cases share one
                    // scope, so they are reassigned here rather than redeclared.
                    description = intent.getStringExtra("description");
                    if (description != null) {
                        params.put("description", description);
                    }
                    category_id = intent.getStringExtra("category_id");
                    if (!InputValidator.isInteger(category_id)) {
                        category_id = "0";
                    }
                    params.put("category_id", category_id);
                    String cover_image = intent.getStringExtra("cover_image");
                    if (cover_image != null) {
                        params.put("cover_image", cover_image);
                    }
                    String editCollectionPath = "/v2/collections/%s";
                    editCollectionApi.call(String.format(editCollectionPath, intent.getStringExtra("collection_id")), params, header, Api.HTTPMethod.PUT, true);

                    break;
                case 26:
                    RetrofitApi createAndFavCollectionApi = new RetrofitApi();
                    params.put("name", intent.getStringExtra("name"));
                    // Unlike cases 24 and 25, category_id is read here as an int extra with
                    // default 0 and then converted to a string.
                    params.put("category_id", String.valueOf(intent.getIntExtra("category_id", 0)));
                    description = intent.getStringExtra("description");
                    if (description != null) {
                        params.put("description", description);
                    }
                    String createAndFavCollectionPath = "/v2/collections";
                    JSONObject json = createAndFavCollectionApi.call(createAndFavCollectionPath, params, header, Api.HTTPMethod.POST, true).getJsonResult();
                    // The create response must hold a non-empty "collection_id"; optString returns
                    // "" when the key is missing, which the check below treats as failure, and
                    // nothing more is sent.
                    if (json != null) {
                        String collectionId = json.optString("collection_id");

                        // Re-dispatch as "add to collection" with the newly created collection
                        if (!"".equalsIgnoreCase(collectionId)) {
                            // Rewriting ACTION and collection_id on the same intent and recursing
                            // runs case 22 synchronously on this thread, adding the story to the
                            // new collection; the caller's intent keeps ACTION 22 afterwards.
                            intent.putExtra("ACTION", 22);
                            intent.putExtra("collection_id", collectionId);
                            onHandleIntent(intent);
                        }
                    }
                    break;
                case 27:
                    RetrofitApi deleteCollectionApi = new RetrofitApi();
                    String deleteCollectionPath = "/v2/collections/%s/stories/%s";
                    // Removes one story: collection_id and fav_id both fill the path, e.g. "5" and
                    // "9" give "/v2/collections/5/stories/9".
                    deleteCollectionApi.call(String.format(deleteCollectionPath, intent.getStringExtra("collection_id"), intent.getStringExtra("fav_id")), params, header, Api.HTTPMethod.DELETE, true);
                    break;
                case 28:
                    RetrofitApi loveApi = new RetrofitApi();
                    // Love and unlove send the same post_id and blog_id body and differ only by
                    // path.
                    params.put("post_id", intent.getStringExtra("post_id"));
                    params.put("blog_id", intent.getStringExtra("blog_id"));
                    String love_path = "/v2/loves/post/add";
                    loveApi.call(love_path, params, header, Api.HTTPMethod.POST, true);
                    break;
                case 29:
                    RetrofitApi unloveApi = new RetrofitApi();
                    params.put("post_id", intent.getStringExtra("post_id"));
                    params.put("blog_id", intent.getStringExtra("blog_id"));
                    String unlove_path = "/v2/loves/post/remove";
                    unloveApi.call(unlove_path, params, header, Api.HTTPMethod.POST, true);
                    break;
                case 30 :
                    RetrofitApi resetBPNNotif = new RetrofitApi();
                    String reset_badge_path = "/v2/bpn/reset/notification";
                    // Badge reset sends no ids, only the optional event_meta, using PUT.
                    resetBPNNotif.call(reset_badge_path, params, header, Api.HTTPMethod.PUT, true);
                    break;
                case 31:
                    RetrofitApi avatarApi = new RetrofitApi();
                    // The avatar extra is read as a Parcelable and placed in params unchanged,
                    // sent with the dedicated AVATAR method value rather than POST.
                    params.put("avatar",intent.getParcelableExtra("avatar"));
                    String post_path = "/v2/users/avatar";
                    avatarApi.call(post_path,params,header, Api.HTTPMethod.AVATAR,true);
                    break;
                case 32:
                    // Token exchange is delegated entirely to Authentication, with this service as
                    // the Context; no request is built here.
                    Authentication.authExchangeToken(this);
                    break;
                case 33 :
                    RetrofitApi followApi = new RetrofitApi();
                    // The tag name is formatted straight into the path; follow and unfollow share
                    // this path and differ only by POST versus DELETE.
                    String tag_name = intent.getStringExtra("tag_name");
                    String follow_tag_path = "/v2/tags/follow/%s";
                    followApi.call(String.format(follow_tag_path, tag_name), params, header, Api.HTTPMethod.POST, true);
                    break;
                case 34 :
                    RetrofitApi unfollowApi = new RetrofitApi();
                    tag_name = intent.getStringExtra("tag_name");
                    String un_follow_tag_path = "/v2/tags/follow/%s";
                    unfollowApi.call(String.format(un_follow_tag_path, tag_name), params, header, Api.HTTPMethod.DELETE, true);
                    break;
                case 35:
                    String turn_on_setting_id = intent.getStringExtra("setting_id");
                    // Without a setting_id nothing is sent; Locale.ENGLISH keeps the path
                    // formatting independent of the device locale.
                    if (turn_on_setting_id != null) {
                        RetrofitApi turnOnSettingApi = new RetrofitApi();
                        String turn_on_path = "/v2/bpn/settings/%s/on";
                        turnOnSettingApi.call(String.format(Locale.ENGLISH, turn_on_path, turn_on_setting_id), params, header, Api.HTTPMethod.POST, true);
                    }
                    break;
                case 36:
                    String turn_off_setting_id = intent.getStringExtra("setting_id");
                    if (turn_off_setting_id != null) {
                        RetrofitApi turnOffSettingApi = new RetrofitApi();
                        String turn_off_path = "/v2/bpn/settings/%s/off";
                        turnOffSettingApi.call(String.format(Locale.ENGLISH, turn_off_path, turn_off_setting_id), params, header, Api.HTTPMethod.POST, true);
                    }
                    break;
                case 37:
                    // One-time upload of legacy notification settings; once the flag is true, this
                    // case does nothing.
                    boolean hasMigrated = SharePreferenceUtil.getBoolean(R.string.settings_notification_is_migrated, false);
                    if (!hasMigrated) {
                        // Push each locally stored old-style setting to the server as on/off
                        String[] old_noti_settings_key = getResources().getStringArray(R.array.setting_old_key);
                        for (String oldKey : old_noti_settings_key) {
                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
                            // A key never stored locally counts as on, so by default the server is
                            // told to enable that setting.
                            boolean oldValue = settings.getBoolean(oldKey, true);
                            String newKey = BpnSettingMapper.oldKeyToNewKey(oldKey);
                            // Old keys with no mapping, null or empty, are skipped and produce no
                            // request.
                            if (newKey != null && !newKey.equalsIgnoreCase("")) {
                                if (oldValue) {
                                    // Each recursion runs case 35 or 36 synchronously with the
                                    // mapped id, so each old key becomes one on or off request
                                    // before the next key is read.
                                    intent.putExtra("ACTION", 35);
                                    intent.putExtra("setting_id", newKey);
                                    onHandleIntent(intent);
                                } else {
                                    intent.putExtra("ACTION", 36);
                                    intent.putExtra("setting_id", newKey);
                                    onHandleIntent(intent);
                                }
                            }
                        }
                        // The flag is set only after every key has been dispatched, so an
                        // exception thrown during the loop leaves the upload to run again on a
                        // later request.
                        SharePreferenceUtil.putBoolean(R.string.settings_notification_is_migrated, true);
                    }
                    break;
                case 38:
                    RetrofitApi getSettings = new RetrofitApi();
                    String get_all_settings_path = "/v2/bpn/settings";
                    // Downloads all server settings; the parser turns the JSON into pairs of new
                    // key and enabled flag.
                    JSONObject object = getSettings.call(get_all_settings_path, params, header, Api.HTTPMethod.GET, true).getJsonResult();
                    IParser<Map.Entry<String, Boolean>> parser = new BpnSettingParser();
                    List<Map.Entry<String, Boolean>> allNewKeyResult = parser.parseList(object);
                    SharedPreferences.Editor settingsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    for (int i = 0; i < allNewKeyResult.size(); i++) {
                        Map.Entry<String, Boolean> settingItem = allNewKeyResult.get(i);
                        // Each server key is mapped back to its old key so the legacy preference
                        // keys hold the server values; all writes share one editor and are saved
                        // together by apply().
                        String convertedOldKey = BpnSettingMapper.newKeyToOldKey(settingItem.getKey());
                        settingsEditor.putBoolean(convertedOldKey, settingItem.getValue());
                    }
                    settingsEditor.apply();
                    // Marks migration done so case 37 will not later push these copied local
                    // values back to the server.
                    SharePreferenceUtil.putBoolean(R.string.settings_notification_is_migrated, true);
                    break;
                case 39:
                    // Cases 39 and 40 change the read state of one activity item by its id,
                    // differing only by path.
                    params.put("activity_id", intent.getStringExtra("activity_id"));
                    String mark_as_read_path = "/v2/activity/markRead";
                    api.call(mark_as_read_path, params, header, Api.HTTPMethod.POST, true);
                    break;
                case 40:
                    params.put("activity_id", intent.getStringExtra("activity_id"));
                    String mark_as_unread_path = "/v2/activity/markUnread";
                    api.call(mark_as_unread_path, params, header, Api.HTTPMethod.POST, true);
                    break;
                case 41:
                    // Marks everything in the unread-with-activity smart feed as read; only the
                    // optional event_meta is sent.
                    String mark_all_as_read_path = "/v2/smartfeed/unread-with-activity/markRead";
                    api.call(mark_all_as_read_path, params, header, Api.HTTPMethod.POST, true);
                    break;
                default:break;
            }
        }
    }

}
