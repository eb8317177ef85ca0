/*
 * Holds one analytics session's context as a map of snake_case keys to string values. The
 * constructor fills the map once and stamps it with the creation time in epoch milliseconds.
 * Callers read values with getValue, add or overwrite keys with setValue, and serialize the whole
 * map with getJSONFormat. getDictionary returns the live map rather than a copy, so changes made
 * through it also appear in later JSON.
 */
package se.yo.android.bloglovincore.splunkAnalytic.entity;

import java.util.HashMap;

import org.json.JSONObject;

public class SplunkSessionEntity
{

    private HashMap<String, String> dictionary;

    public SplunkSessionEntity(String appVersion,
                               String build,
                               String codebase,
                               String country,
                               String environmentType,
                               String eventOriginator,
                               String geo,
                               String identifier,
                               String locale,
                               String networkStatusString,
                               String platform,
                               String signIn,
                               String systemVersion,
                               String userInterfaceIdiom)
    {
        dictionary = new HashMap<>();
        dictionary.put("app_version", appVersion);
        dictionary.put("build", build);
        dictionary.put("codebase", codebase);
        dictionary.put("country", country);
        dictionary.put("env_type", environmentType);
        dictionary.put("event_originator", eventOriginator);
        dictionary.put("geo", geo);
        dictionary.put("identifier", identifier);
        dictionary.put("locale", locale);
        dictionary.put("network_status", networkStatusString);
        dictionary.put("platform", platform);
        dictionary.put("signed_in", signIn);
        dictionary.put("system_version", systemVersion);
        dictionary.put("user_interface_idiom", userInterfaceIdiom);
        // Concatenating with the empty string turns the long into decimal text, e.g. 1234 becomes
        // "1234".
        dictionary.put("timestamp", "" + System.currentTimeMillis());

    }

    public HashMap<String, String> getDictionary()
    {
        return dictionary;
    }

    public String getValue(String key)
    {
        // A missing key yields an empty string rather than null, so callers need no null check for
        // absent keys.
        return getDictionary().containsKey(key) ? dictionary.get(key) : "";
    }

    public void setValue(String key, String value)
    {
        dictionary.put(key, value);
    }

    public JSONObject getJSONFormat()
    {
        return new JSONObject(dictionary);
    }
}
