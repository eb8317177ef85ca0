/*
 * Takes a caller-chosen method, sub-URL and API type and hands them unchanged to the base
 * endpoint. Neither an item array nor a next-page URL is parsed from the response.
 */
package se.yo.android.bloglovincore.api.endPoint.authEndpoint;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;

public class SignupEndpoint extends APIEndpoint {

    public SignupEndpoint(Api.HTTPMethod httpMethod, String subUrl, int apiType) {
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
