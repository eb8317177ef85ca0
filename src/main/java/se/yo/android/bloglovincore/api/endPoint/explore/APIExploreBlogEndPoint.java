/*
 * Describes a POST request that lists blogs for the given id and the current country code, asking
 * for post and follower fields, and reads the blog array and the next page's URL from the
 * response.
 */
package se.yo.android.bloglovincore.api.endPoint.explore;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.singleton.BloglovinCountry;

public class APIExploreBlogEndPoint extends APIEndpoint {

    public APIExploreBlogEndPoint(final String id) {
        super(Api.HTTPMethod.POST, String.format("/blogs/1/%s/%s", id, BloglovinCountry.getCountryCode()));

        this.id = id;

        // A TreeMap keeps the query arguments sorted by key.
        queryArguments = new TreeMap<>();
        queryArguments.put("blogs_fields", "posts,followers");
        queryArguments.put("fields", "posts,desc,name,url,followers");
    }

    @Override
    public JSONArray parseApiResponse(final JSONObject apiResponse) {
        return apiResponse != null ? apiResponse.optJSONArray("blogs") : null;
    }

    @Override
    public String parseNextUrl(final JSONObject apiResponse) {
        if (apiResponse != null) {
            // A missing and an empty next_url both give null, so callers see a single end-of-list
            // value.
            String nextUrl = apiResponse.optString("next_url", "");
            return nextUrl.equalsIgnoreCase("") ? null : nextUrl;
        }

        return null;
    }
}
