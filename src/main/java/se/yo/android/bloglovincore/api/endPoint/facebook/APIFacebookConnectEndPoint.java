/*
 * Describes a POST to the Facebook connect path that sends the user id as a query argument and the
 * access token in the body; its response carries no list and no next page, so both parsers return
 * null.
 */
package se.yo.android.bloglovincore.api.endPoint.facebook;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;

// post
public class APIFacebookConnectEndPoint extends APIEndpoint {

    public APIFacebookConnectEndPoint(final String userID, final String accessToken) {
        super(Api.HTTPMethod.POST, "/facebook/connect", 16);

        queryArguments = new TreeMap<>();
        newBodyArguments = new TreeMap<>();
        queryArguments.put("user_id", userID);
        newBodyArguments.put("access_token", accessToken);
    }

    @Override
    public JSONArray parseApiResponse(final JSONObject apiResponse) {
        return null;
    }

    @Override
    public String parseNextUrl(final JSONObject apiResponse) {
        return null;
    }

}
