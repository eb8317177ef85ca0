/*
 * Turns a JSON response into a list of image URLs by walking the object's "files" array and
 * reading each entry's "url" string. Entries that are not objects, or whose url is missing or
 * empty, are skipped. A null object or array gives an empty list rather than null.
 */
package se.yo.android.bloglovincore.createPost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entityParser.parserInterfaces.IParser;

public class CreatePostImageParser implements IParser<String> {
    @Override
    public List<String> parseList(JSONObject itemObj) {
        List<String> emptyList = new ArrayList<>();
        if (itemObj != null) {
            return parseList(itemObj.optJSONArray("files"));
        }
        return emptyList;
    }

    public List<String> parseList(JSONArray jsonArray) {
        List<String> items = new ArrayList<>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject itemObj = jsonArray.optJSONObject(index);
                if (itemObj != null) {
                    String blogPost = parseSingle(itemObj);
                    // Both checks are needed: parseSingle returns "" for a missing "url" key, so
                    // the empty check is what drops those entries.
                    if (blogPost != null && !blogPost.isEmpty()) {
                        items.add(blogPost);
                    }
                }
            }
        }
        return items;
    }

    public String parseSingle(JSONObject itemObj) {
        String aboutData = "";
        if (itemObj != null) {
           // The "" default means a missing key comes back as an empty string instead of null.
           return itemObj.optString("url", "");
        }
        return aboutData;
    }
}
