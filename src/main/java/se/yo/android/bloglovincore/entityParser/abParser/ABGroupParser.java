/*
 * Collects A/B testing group names from a JSON response object into one flat list of strings. It
 * reads the "memberships" array and then the "resolved" array, and both go through one helper that
 * appends to the same list.
 */
package se.yo.android.bloglovincore.entityParser.abParser;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entityParser.IParser;

/**
 * A/B testing group parser
 *
 */
public class ABGroupParser implements IParser<String>, se.yo.android.bloglovincore.entityParser.parserInterfaces.IParser<String> {
    @Override
    @NonNull
    public List<String> parseList(final JSONObject jsonObject) {
        // A null object yields an empty list rather than null, which keeps the @NonNull contract.
        List<String> result = new ArrayList<>();
        if(jsonObject != null) {
            final JSONArray jsonArray = jsonObject.optJSONArray("memberships");
            extractAbGroup(jsonArray, result);
            // Resolved groups are appended after memberships, and duplicates across the two arrays
            // are kept.
            final JSONArray resolvedJSONArray = jsonObject.optJSONArray("resolved");
            extractAbGroup(resolvedJSONArray, result);
        }
        Log.d("size", "" + result.size());
        return result;
    }

    @NonNull
    @Override
    public List<String> parseList(JSONArray jsonArray) {
        // Only the object form is supported, so array input always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public String parseSingle(JSONObject jsonObject) {
        return null;
    }

    private List<String> extractAbGroup(final JSONArray jsonArray, @NonNull List<String> result) {
        if(jsonArray != null) {
            for(int i = 0; i < jsonArray.length(); i ++){
                // optString turns each entry into text, so numeric entries are added in string
                // form.
                final String single = jsonArray.optString(i);
                if(single != null) {
                    result.add(single);
                }
            }
        }
        // Returns the same list it was given, and the caller above ignores this value.
        return result;
    }
}
