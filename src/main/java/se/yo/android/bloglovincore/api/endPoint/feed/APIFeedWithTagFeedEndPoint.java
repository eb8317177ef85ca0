/*
 * Describes a POST request for the unread blogs, users and tags smart feed, with fixed resolve and
 * responseTypes query arguments. Paging is read from the response's meta object, and parseNextUrl
 * returns null once the feed is exhausted.
 */
package se.yo.android.bloglovincore.api.endPoint.feed;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;

public class APIFeedWithTagFeedEndPoint extends APIBaseV2Endpoint {

    public APIFeedWithTagFeedEndPoint() {
        super(Api.HTTPMethod.POST, "/smartfeed/unreadblogsusersandtagsfeed", 4);
        queryArguments.put("resolve", "blogs,followstatus,postblogs,posts,users,blogposts,imagesizes,lovedsavedstatus");
        queryArguments.put("responseTypes", "post,nativeBrandPost,list.blog");
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        // jsonObject is dereferenced without a null check, so callers must pass a non-null
        // response. A missing meta object means there is no next page.
        JSONObject jsonMeta = jsonObject.optJSONObject("meta");
        if (jsonMeta != null) {
            // The null fallback makes a missing nextUrl key come back as null, which falls through
            // to the final null return.
            String url = jsonMeta.optString("nextUrl", null);
            // A nextUrl with this state means the feed has no more pages
            if (url != null && !url.contains("smartfeed?state=uf%3Dfin%26ff%3Dfin%26ad%3Dfin%26rf%3Dpage%253D30%26rbl%3Df")) {
                return url;
            }
        }
        return null;
    }
}
