/*
 * Describes a POST that links a Facebook account to a user, with the user id in the query string
 * and the access token in the body; neither parse method reads the reply, both return null.
 */
package se.yo.android.bloglovincore.api.endPoint.social.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;

public class APIFacebookConnectEndPoint extends APIEndpoint {

    public APIFacebookConnectEndPoint(String id, String accessToken) {
        super(Api.HTTPMethod.POST, "/facebook/connect", 16);
        queryArguments.put("user_id", id);
        newBodyArguments.put("access_token", accessToken);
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
