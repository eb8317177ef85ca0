/*
 * Requests one blog's info by blog_id with GET. It reports no next page and builds its unique key
 * from the blog id.
 */
package se.yo.android.bloglovincore.api.endPoint.blog;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;

public class APIBlogInfoEndpoint extends APIBaseV2Endpoint {


    public APIBlogInfoEndpoint(String id) {
        super(Api.HTTPMethod.GET, "/v2/blog/info", 23);
        this.id = id;
        this.queryArguments.put("blog_id", this.id);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return response != null ? response.optJSONArray("latest_posts") : null;
    }

    @Override
    public String parseNextUrl(JSONObject result) {
        return null;
    }

    @Override
    public String getUniqueString() {
        // The key is this object's toString() followed by "BlogInfo" and the id, so id "42" gives
        // toString() + "BlogInfo42". It is built from toString, not from the base getUniqueString.
        return super.toString() + "BlogInfo" + id;
    }
}
