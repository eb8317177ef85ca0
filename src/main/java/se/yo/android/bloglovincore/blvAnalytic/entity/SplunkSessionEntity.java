/*
 * Collects analytics session attributes into two string maps and turns them into one JSON object
 * for an analytics event. The constructor fills a top-level map with the caller's fields. It also
 * fills a nested device map with versions, network status, a creation timestamp and hardware
 * details read from Build. setValue can add or overwrite top-level keys afterwards, and
 * getJSONFormat nests the device map under "android_data".
 */
package se.yo.android.bloglovincore.blvAnalytic.entity;

import android.os.Build;
import android.support.v4.util.ArrayMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplunkSessionEntity {

    /**
     * Device and app details, filled once in the constructor and emitted only as the nested
     * "android_data" object.
     */
    private final Map<String, String> androidData = new ArrayMap<>();
    private final Map<String, String> dictionary;

    public SplunkSessionEntity(String appVersion,
            String build,
            String codebase,
            String country,
            String environmentType,
            String eventOriginator,
            String geo,
            String locale,
            String networkStatusString,
            String platform,
            String signIn,
            String systemVersion,
            String userInterfaceIdiom) {

        androidData.put("system_version", systemVersion);
        androidData.put("app_version", appVersion);
        androidData.put("build", build);
        // The timestamp is taken once, when the entity is built, not when the JSON is produced; it
        // is stored as epoch milliseconds in a decimal string.
        androidData.put("timestamp", System.currentTimeMillis() + "");
        androidData.put("network_status", networkStatusString);
        androidData.put("android_hardware_name", Build.BRAND +" "+ Build.MODEL);
        androidData.put("android_hardware_manufacturer", Build.MANUFACTURER);

        dictionary = new ArrayMap<>();

        dictionary.put("env_type", environmentType);
        dictionary.put("codebase", codebase);
        dictionary.put("country", country);
        dictionary.put("event_originator", eventOriginator);
        dictionary.put("geo", geo);
        dictionary.put("locale", locale);
        dictionary.put("platform", platform);
        dictionary.put("signed_in", signIn);
        dictionary.put("user_interface_idiom", userInterfaceIdiom);
    }

    /**
     * Writes into the top-level map, so passing an existing key such as "geo" replaces the
     * constructor's value.
     */
    public void setValue(String key, String value) {
        dictionary.put(key, value);
    }

    public JSONObject getJSONFormat() {
        JSONObject jsonObject = new JSONObject(dictionary);
        try {
            // The device map is added after the top-level copy, so it replaces any "android_data"
            // key set through setValue. A JSONException is swallowed, and the object is then
            // returned without the nested device data.
            jsonObject.put("android_data", new JSONObject(androidData));
            //noinspection CatchMayIgnoreException
        } catch (JSONException e) {
        }
        return jsonObject;
    }
}
