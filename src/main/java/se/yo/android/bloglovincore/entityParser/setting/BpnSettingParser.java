/*
 * Turns a JSON object holding "enabledTypes" and "disabledTypes" string arrays into one flat list
 * of type-name/flag pairs, with true for enabled types and false for disabled ones. Only the
 * JSONObject form of parseList builds entries; the array form throws and parseSingle returns null.
 */
package se.yo.android.bloglovincore.entityParser.setting;

import android.support.annotation.NonNull;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entityParser.IParser;

public class BpnSettingParser implements IParser<Map.Entry<String, Boolean>>, se.yo.android.bloglovincore.entityParser.parserInterfaces.IParser<Map.Entry<String, Boolean>> {

    public BpnSettingParser() {
    }

    @Override
    @NonNull
    public List<Map.Entry<String, Boolean>> parseList(JSONObject json) {
        List<Map.Entry<String, Boolean>> bpnSettings;
        // A null object yields an empty list rather than null, which keeps the @NonNull promise.
        if (json != null) {
            bpnSettings = new ArrayList<>();
            // optJSONArray gives null when the key is absent or holds no array, so that section is
            // skipped.
            JSONArray jsonArray = json.optJSONArray("enabledTypes");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String optString = jsonArray.optString(i);
                    if (optString != null) {
                        bpnSettings.add(new AbstractMap.SimpleEntry<String, Boolean>(optString, true));
                    }
                }
            }
            // Disabled entries are appended after all enabled ones, and duplicates are kept: "a"
            // in both arrays gives ("a",true) then ("a",false).
            jsonArray = json.optJSONArray("disabledTypes");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String optString = jsonArray.optString(i);
                    if (optString != null) {
                        bpnSettings.add(new AbstractMap.SimpleEntry<String, Boolean>(optString, false));
                    }
                }
            }
        } else {
            bpnSettings = new ArrayList<>();
        }
        return bpnSettings;
    }

    @Override
    @NonNull
    public List<Map.Entry<String, Boolean>> parseList(JSONArray json) {
        // Callers must pass the wrapping object instead.
        throw new UnsupportedOperationException();
    }

    @Override
    public Map.Entry<String, Boolean> parseSingle(JSONObject json) {
        return null;
    }
}
