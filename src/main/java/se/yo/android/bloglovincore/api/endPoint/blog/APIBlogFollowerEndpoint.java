/*
 * Builds a GET request for a blog's followers, asking for the first page of 50 with users and
 * follow status resolved. Items are read from the response's "latest_posts" array.
 */
package se.yo.android.bloglovincore.api.endPoint.blog;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;

public class APIBlogFollowerEndpoint extends APIBaseV2Endpoint {


    public APIBlogFollowerEndpoint(String id) {
        super(Api.HTTPMethod.GET, "/v2/blog/followers", 22);
        this.id = id;
        this.queryArguments.put("blog_id", this.id);
        this.queryArguments.put("page", "1");
        this.queryArguments.put("count", "50");
        this.queryArguments.put("resolve", "users,followstatus");
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        // optJSONArray gives null when the key is missing or holds no array, so callers get null
        // in that case as well as for a null response.
        return response != null ? response.optJSONArray("latest_posts") : null;
    }
}
