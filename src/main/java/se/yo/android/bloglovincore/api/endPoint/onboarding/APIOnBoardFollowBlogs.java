/*
 * Describes a POST to the blog-follow path that sets no arguments of its own and whose response
 * yields neither a list nor a next page, so both parsers return null.
 */
package se.yo.android.bloglovincore.api.endPoint.onboarding;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;

// POST
public class APIOnBoardFollowBlogs extends APIEndpoint {

    public APIOnBoardFollowBlogs() {
        super(Api.HTTPMethod.POST, "/v2/blog/follow");
    }

    @Override
    public JSONArray parseApiResponse(final JSONObject apiResponse) {
        return null;
    }

    @Override
    public String parseNextUrl(final JSONObject apiResponse) {
        return null;
    }

}
