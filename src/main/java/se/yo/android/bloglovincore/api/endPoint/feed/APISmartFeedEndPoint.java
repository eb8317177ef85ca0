package se.yo.android.bloglovincore.api.endPoint.feed;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;

public class APISmartFeedEndPoint extends APIEndpoint {

    public APISmartFeedEndPoint() {
        super(Api.HTTPMethod.POST, "/smartfeed", 4);

        queryArguments = new TreeMap<>();
        // The comma is pre-encoded as %2C, so post and nativeBrandPost are both response types.
        queryArguments.put("responseTypes", "post%2CnativeBrandPost");
    }

    @Override
    public JSONArray parseApiResponse(final JSONObject apiResponse) {
        // No item array is taken from this response; this parser always returns null.
        return null;
    }

    @Override
    public String parseNextUrl(final JSONObject apiResponse) {
        JSONObject meta = apiResponse.optJSONObject("meta");
        if (meta != null) {
            // The null default means a missing nextUrl, or missing meta, ends paging.
            String nextUrl = meta.optString("nextUrl", null);
            if (nextUrl != null) {

                // stop paginating once the next url points to the final smart feed state
                if (!nextUrl.contains("smartfeed?state=uf%3Dfin%26ff%3Dfin%26ad%3Dfin%26rf%3Dpage%253D30%26rbl%3Df")) {
                    return nextUrl;
                }
            }
        }
        return null;
    }

}
