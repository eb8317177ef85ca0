/*
 * Describes a GET request to the A/B group path for one metric token. It parses nothing itself,
 * because both parse hooks return null.
 */
package se.yo.android.bloglovincore.api.endPoint.abGroup;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;

public class APIABGroupEndpoint extends APIEndpoint {

    public APIABGroupEndpoint(String metricToken) {
        // Locale.ENGLISH keeps the formatting independent of the device locale; token "abc" gives
        // the path "/user/ab/abc".
        super(Api.HTTPMethod.GET, String.format(Locale.ENGLISH, "/user/ab/%s", metricToken), 99);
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
