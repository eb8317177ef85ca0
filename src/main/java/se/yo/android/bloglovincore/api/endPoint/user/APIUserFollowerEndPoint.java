/*
 * Fetches the followers of one user from a v2 path, asking the server to resolve users and their
 * follow status. Items are read from the reply's "items" array and paging follows meta.nextUrl.
 */
package se.yo.android.bloglovincore.api.endPoint.user;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.constant.queryBuilder.BaseQueryBuilder;
import se.yo.android.bloglovincore.api.constant.queryBuilder.FeedResolveType;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;

public class APIUserFollowerEndPoint extends APIBaseV2Endpoint {

    public APIUserFollowerEndPoint(String id) {
        super(Api.HTTPMethod.GET, String.format("/v2/users/followers/%s", id), 29);
        this.id = id;

        BaseQueryBuilder<FeedResolveType> resolveBuilder = new BaseQueryBuilder<>();
        queryArguments.put("resolve",
                        resolveBuilder.add(FeedResolveType.USERS)
                                      .add(FeedResolveType.FOLLOW_STATUS)
                                      .build());
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return response != null ? response.optJSONArray("items") : null;
    }

    @Override
    public String parseNextUrl(JSONObject result) {
        // The v2 reply uses the camel-case key nextUrl, unlike the next_url key read by the non-v2
        // endpoints.
        String nextUrlKey = "nextUrl";
        JSONObject meta = null;
        if (result != null) {
            meta = result.optJSONObject("meta");
            if (meta != null) {
                String nextUrl = meta.optString(nextUrlKey);
                // Both an empty string, which optString gives when the key is absent, and the text
                // "false" in any case end paging with null; any other value is returned unchanged.
                return ("".equalsIgnoreCase(nextUrl) || nextUrl.equalsIgnoreCase("false")) ? null : nextUrl;
            }
        }

        return null;
    }
}
