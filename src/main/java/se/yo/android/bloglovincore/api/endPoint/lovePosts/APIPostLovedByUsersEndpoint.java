/*
 * Describes a GET request for the users who loved a post. It sends blog_id and post_id as query
 * arguments and uses the post id alone as the endpoint id.
 */
package se.yo.android.bloglovincore.api.endPoint.lovePosts;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;

public class APIPostLovedByUsersEndpoint extends APIBaseV2Endpoint {

    public APIPostLovedByUsersEndpoint(String postId, String blogId) {
        super(Api.HTTPMethod.GET, "/v2/loves/post/get_users", 26);
        queryArguments.put("blog_id", blogId);
        queryArguments.put("post_id", postId);
        id = postId;
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }
}
