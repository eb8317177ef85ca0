/*
 * Fetches one user's profile from a non-v2 path, with the id in the path and a list of count and
 * identity fields put in the body arguments. Neither parse method reads the reply; both return
 * null.
 */
package se.yo.android.bloglovincore.api.endPoint.user;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;

public class UserProfileEndPoint extends APIEndpoint {
    public UserProfileEndPoint(String id) {
        super(Api.HTTPMethod.GET, String.format("/user/%s", id), 11);
        this.id = id;

        newBodyArguments.put("fields", "num_likes,total_followed,num_followers,num_followed,user,user_id,email,blogs_total_followed");
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject result) {
        return null;
    }
}
