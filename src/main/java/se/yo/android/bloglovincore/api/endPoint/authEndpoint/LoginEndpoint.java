/*
 * Passes a caller-supplied HTTP method, sub-URL and API type straight to the base endpoint.
 * Responses yield no item array and no next-page URL, because both overrides return null.
 */
package se.yo.android.bloglovincore.api.endPoint.authEndpoint;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;

public class LoginEndpoint extends APIEndpoint {

    public LoginEndpoint(Api.HTTPMethod httpMethod, String subUrl, int apiType) {
        super(httpMethod, subUrl, apiType);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        return null;
    }
}
