/*
 * Describes a POST request for popular items in a category and the current country, reading the
 * list array and the next page's URL from the response.
 */
package se.yo.android.bloglovincore.api.endPoint.explore;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.singleton.BloglovinCountry;

public class APIExploreFeedEndPoint extends APIEndpoint {

    public APIExploreFeedEndPoint(final String categoryID) {
        super(Api.HTTPMethod.POST, String.format("/popular/1/%s/%s", categoryID, BloglovinCountry.getCountryCode()), 8);

        this.id = categoryID;
    }

    @Override
    public JSONArray parseApiResponse(final JSONObject apiResponse) {

        return apiResponse != null ? apiResponse.optJSONArray("list") : null;
    }

    @Override
    public String parseNextUrl(final JSONObject apiResponse) {

        // The next URL is read only when has_next is true; if has_next is set but next_url is
        // missing, optString yields an empty string, not null.
        return apiResponse != null && apiResponse.optBoolean("has_next", false) ? apiResponse.optString("next_url") : null;
    }
}
