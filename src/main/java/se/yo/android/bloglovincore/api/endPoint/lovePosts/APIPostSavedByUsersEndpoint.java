/*
 * Describes a GET request for the collections that saved a post, identified by a single story
 * argument.
 */
package se.yo.android.bloglovincore.api.endPoint.lovePosts;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;

public class APIPostSavedByUsersEndpoint extends APIBaseV2Endpoint {

    public APIPostSavedByUsersEndpoint(String postId, String blogId) {
        super(Api.HTTPMethod.GET, "/v2/collection/forstory", 26);
        // The story value joins the ids as postId:blogId, so post 12 and blog 7 give "12:7". The
        // id field repeats that same form.
        queryArguments.put("story", String.format("%s:%s", postId, blogId));
        id = postId + ":" + blogId;
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        return super.parseNextUrl(jsonObject);
    }
}
