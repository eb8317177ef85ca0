/*
 * Builds and sends the search request and pulls out the blog array. asyncSearch blocks the calling
 * thread, so it is called from the worker thread.
 */
package se.yo.android.bloglovincore.search_task;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;

public class SearchHelper {
    /**
     *  Synchronous Call !!!!
     */
    public static JSONObject asyncSearch(String query){
        TreeMap<String, String> apiArguments = new TreeMap<>();

        // Asks the API to return only these fields for each blog.
        apiArguments.put("blog_fields", "posts,followers,name,url");

        String encodedQuery = query;
        try {
            // Encodes the query for the URL path, so "a b/c" becomes "a+b%2Fc" and cannot add path
            // segments.
            encodedQuery = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the raw query is used unchanged.
            e.printStackTrace();
        }

        RetrofitApi retrofitApi = new RetrofitApi();
        return retrofitApi.call(String.format("/search/%s", encodedQuery), Collections.<String, String>emptyMap(), apiArguments, Api.HTTPMethod.GET, true).getJsonResult();


    }


    public static JSONArray extractBlogProfileJSON(JSONObject response){
        if (response != null){
            // optJSONArray gives null when "blogs" is missing or is not an array.
            return response.optJSONArray("blogs");
        }
        return null;
    }
}
