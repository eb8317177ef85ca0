/*
 * Describes a POST to the user's feed, returning the list array and, only while has_next is true,
 * the next_url value; a null response gives null from both parsers.
 */
package se.yo.android.bloglovincore.api.endPoint.feed;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;

// post
public class APIMyFeedEndPoint extends APIEndpoint {

    public APIMyFeedEndPoint() {
        super(Api.HTTPMethod.POST, "/feed", 1);
    }

    @Override
    public JSONArray parseApiResponse(final JSONObject apiResponse) {
        return apiResponse != null ? apiResponse.optJSONArray("list") : null;
    }

    @Override
    public String parseNextUrl(final JSONObject apiResponse) {
        return apiResponse != null && apiResponse.optBoolean("has_next", false) ? apiResponse.optString("next_url") : null;
    }

}
