/*
 * Wraps the Parse SDK's current installation. initParse sets up the SDK from string resources and
 * saves the installation. setParseValue stages key/value pairs on it, and commitParseValue saves
 * them in the background. pushSetting uses that pair to copy each notification preference listed
 * in keyIntValue onto the installation. testInstallation runs a blocking query and logs each
 * installation's UserId.
 */
package se.yo.android.bloglovincore.singleton;

import android.content.Context;
import android.util.Log;

import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseQuery;

import java.util.ArrayList;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.caching.sharedPreferences.SharePreferenceUtil;

public class BloglovinParse {
    //Parse Value Key ID
    public static final int [] keyIntValue =
            {     R.string.settings_notification_all_key,
                    R.string.settings_notification_new_posts_key,
                    R.string.settings_notification_user_follows_you_key,
                    R.string.settings_notification_friend_joins_key,
                    R.string.settings_notification_friend_saves_key,
                    R.string.settings_notification_friend_follows_key
            };

    public static final String KEY_USER_ID = "UserId";
    public static final String KEY_NOTIFICATION_CONFIG = "pushNotificationConfig";

    /**
     * Needs to run before the other methods here, since they all work on
     * ParseInstallation.getCurrentInstallation.
     */
    public static void initParse(Context context){
        Parse.initialize(context, context.getString(R.string.parseApplicationId),
                context.getString(R.string.parseSecrete));
        ParseInstallation.getCurrentInstallation().saveInBackground();

    }

    /**
     * Only stages the value on the local installation object; nothing is sent until
     * commitParseValue saves it.
     */
    public static void setParseValue(String key, Object value) {
        ParseInstallation parseInstallation = ParseInstallation.getCurrentInstallation();
        parseInstallation.put(key,value);
    }
    public static void commitParseValue(){

        ParseInstallation.getCurrentInstallation().saveInBackground();
    }
    public static void testInstallation(Context context){
        ParseQuery<ParseInstallation> query = ParseInstallation.getQuery();
        try {
            // query.find() blocks until the server answers, so this runs synchronously on the
            // calling thread; a ParseException is printed and swallowed.
            ArrayList<ParseInstallation> ary = new ArrayList<ParseInstallation>(query.find()) ;
            for( ParseInstallation p : ary){
                Log.d("Parse",String.valueOf(p.getString(KEY_USER_ID)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
    public static void pushSetting() {
        SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil();
        for(int keyInt : keyIntValue){
            // Each key's resource string becomes the installation field name and its stored
            // boolean the value; all of them go out in the single background save after the loop.
            BloglovinParse.setParseValue(Api.context.getString(keyInt), sharePreferenceUtil.getBoolean(keyInt));
        }
        BloglovinParse.commitParseValue();
    }

}
