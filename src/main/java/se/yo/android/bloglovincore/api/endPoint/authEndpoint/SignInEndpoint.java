/*
 * Declares a sign-in endpoint that hands its HTTP method, sub-URL and type straight to
 * APIEndpoint; both parsing hooks return null, so a response yields no next-page URL and no item
 * array.
 */
package se.yo.android.bloglovincore.api.endPoint.authEndpoint;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;

public class SignInEndpoint extends APIEndpoint {

    public SignInEndpoint(Api.HTTPMethod httpMethod, String subUrl, int type) {
        super(httpMethod, subUrl, type);
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        return null;
    }

    @Override
    public JSONArray parseApiResponse(JSONObject result) {
        return null;
    }
}
