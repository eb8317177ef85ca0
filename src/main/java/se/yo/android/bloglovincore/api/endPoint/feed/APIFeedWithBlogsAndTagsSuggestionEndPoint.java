/*
 * Describes a GET request for the unread smart feed mixed with blog suggestions. The resolve and
 * responseTypes query arguments are fixed, and the items are read from the response's "list"
 * array.
 */
package se.yo.android.bloglovincore.api.endPoint.feed;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;

public class APIFeedWithBlogsAndTagsSuggestionEndPoint extends APIBaseV2Endpoint {

    public APIFeedWithBlogsAndTagsSuggestionEndPoint() {
        super(Api.HTTPMethod.GET, "/smartfeed/unreadwithblogs", 1);
        queryArguments.put("resolve", "blogs,followstatus,postblogs,posts,users,blogposts,imagesizes,lovedsavedstatus");
        queryArguments.put("responseTypes", "post,nativeBrandPost,list.blog");
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        // A null response returns null instead of throwing, and a response without a "list" array
        // also gives null through optJSONArray.
        if (response != null) {
            return response.optJSONArray("list");
        }
        return null;
    }
}
