/*
 * Describes a GET request for the friends' activity smart feed, asking for post, blog and user
 * items with a fixed resolve list. parseNextUrl reads paging from the response's meta object and
 * returns null at the end of the feed.
 */
package se.yo.android.bloglovincore.api.endPoint.friend;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;

public class APIActivityFeedEndPoint extends APIBaseV2Endpoint {

    public APIActivityFeedEndPoint() {
        super(Api.HTTPMethod.GET, "/smartfeed/activityfeed", 15);
        queryArguments.put("responseTypes", "post,blog,user");
        queryArguments.put("resolve", "blogs,followstatus,postblogs,smallpost,users,blogposts,imagesizes,lovedsavedstatus");
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        // The caller must pass a non-null response, since jsonObject is used without a check. A
        // missing meta object yields null.
        JSONObject jsonMeta = jsonObject.optJSONObject("meta");
        if (jsonMeta != null) {
            // A missing nextUrl key gives the null fallback and so counts as no next page.
            String url = jsonMeta.optString("nextUrl", null);
            // A nextUrl with this state means the feed has no more pages
            if (url != null && !url.contains("smartfeed?state=uf%3Dfin%26ff%3Dfin%26ad%3Dfin%26rf%3Dpage%253D30%26rbl%3Df")) {
                return url;
            }
        }
        return null;
    }
}
