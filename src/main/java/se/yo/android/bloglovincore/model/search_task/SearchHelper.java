/*
 * Issues the blog search request and pulls the blog list out of its JSON reply. Both are stateless
 * static helpers, used by the search worker thread.
 */
package se.yo.android.bloglovincore.model.search_task;

import android.support.v4.util.ArrayMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;

public class SearchHelper {
    public static JSONObject asyncSearch(final String searchTerm) {
        Map<String,String> apiArguments = new ArrayMap<>();
        String fields = "posts,followers,name,url";
        apiArguments.put("blog_fields", fields);
        String query = searchTerm;
        // Encodes the term for use in the request path, so "red shoes" becomes "red+shoes". If the
        // encoding threw, the raw term would be used unchanged.
        try {
            query = URLEncoder.encode(searchTerm, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final RetrofitApi retrofitApi = new RetrofitApi();
        // Passes an empty map, the blog_fields argument, 1 and true to the call and returns its
        // JSON result.
        return retrofitApi.call(String.format("/search/%s", query),
                Collections.emptyMap(), apiArguments, 1, true).getJsonResult();
    }

    public static JSONArray extractBlogProfileJSON(final JSONObject jsonObject) {
        if (jsonObject != null) {
            // optJSONArray yields null when "blogs" is absent or is not an array.
            return jsonObject.optJSONArray("blogs");
        } else {
            return null;
        }
    }
}
