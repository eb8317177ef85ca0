/*
 * Describes a POST for unread smart-feed items, asking for both post and nativeBrandPost response
 * types, and reads items from list and the next page from meta.nextUrl.
 */
package se.yo.android.bloglovincore.api.endPoint.feed;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;

public class APINewFeedEndPoint extends APIEndpoint {

    public APINewFeedEndPoint() {
        super(Api.HTTPMethod.POST, "/smartfeed/unread", 14);

        queryArguments = new TreeMap<>();
        // The comma is pre-encoded as %2C so the two types travel as one value.
        queryArguments.put("responseTypes", "post%2CnativeBrandPost");
    }

    @Override
    public JSONArray parseApiResponse(final JSONObject apiResponse) {
        return apiResponse != null ? apiResponse.optJSONArray("list") : null;
    }

    @Override
    public String parseNextUrl(final JSONObject apiResponse) {
        JSONObject meta = apiResponse.optJSONObject("meta");
        if (meta != null) {
            // The null default makes a missing nextUrl end paging, as a missing meta does.
            String nextUrl = meta.optString("nextUrl", null);
            if (nextUrl != null) {
                return nextUrl;
            }
        }
        return null;
    }

}
