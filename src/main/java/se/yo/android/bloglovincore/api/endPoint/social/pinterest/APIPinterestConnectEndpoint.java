/*
 * Describes a POST that connects a Pinterest account by sending its access token in the body as
 * "token"; both parse methods return null, so nothing is read from the reply.
 */
package se.yo.android.bloglovincore.api.endPoint.social.pinterest;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;

public class APIPinterestConnectEndpoint extends APIEndpoint {

    public APIPinterestConnectEndpoint(String accessToken) {
        super(Api.HTTPMethod.POST, "/v2/pinterest/connect_with_token", 35);
        newBodyArguments.put("token", accessToken);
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
