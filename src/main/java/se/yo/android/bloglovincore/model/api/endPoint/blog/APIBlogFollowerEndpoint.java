/*
 * Builds the v2 followers request for one blog, fixed to the first page with a count of 50, and
 * resolves users and their follow status. Parsing reads the latest_posts array from the reply.
 */
package se.yo.android.bloglovincore.model.api.endPoint.blog;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class APIBlogFollowerEndpoint extends APIBaseV2Endpoint {

    public static final Parcelable.Creator<APIBlogFollowerEndpoint> CREATOR = new Parcelable.Creator<APIBlogFollowerEndpoint>() {

        public APIBlogFollowerEndpoint createFromParcel(Parcel source) {
            return new APIBlogFollowerEndpoint(source);
        }

        public APIBlogFollowerEndpoint[] newArray(int size) {
            return new APIBlogFollowerEndpoint[size];
        }

    };

    public APIBlogFollowerEndpoint(String blogId) {

        super(1, "/v2/blog/followers", false);

        id = blogId;
        queryArguments.put("blog_id", id);
        // Page and count are constants, so every instance asks for page 1 with a count of 50.
        queryArguments.put("page", "1");
        queryArguments.put("count", "50");

        String[] resolves = {"users", "followstatus"};
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolves));

    }

    protected APIBlogFollowerEndpoint(Parcel in) {

        super(in);

    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {

        // A null response gives null instead of throwing, and a missing or non-array key also
        // gives null through optJSONArray.
        return response != null ? response.optJSONArray("latest_posts") : null;

    }

}
