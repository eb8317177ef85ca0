/*
 * Builds the v2 blog info request for one blog id. The reply is read as its latest_posts array,
 * and the endpoint reports no next page.
 */
package se.yo.android.bloglovincore.model.api.endPoint.blog;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;

public class APIBlogInfoEndpoint extends APIBaseV2Endpoint {

    public APIBlogInfoEndpoint(String blogId) {

        super(1, "/v2/blog/info", false);

        id = blogId;
        // The id goes both into the inherited id field and into the blog_id query argument.
        queryArguments.put("blog_id",id);

    }

    protected APIBlogInfoEndpoint(Parcel in) {

        super(in);

    }

    /**
     * Android uses this to recreate the endpoint from a Parcel, via the protected Parcel
     * constructor above.
     */
    public static final Parcelable.Creator<APIBlogInfoEndpoint> CREATOR = new Parcelable.Creator<APIBlogInfoEndpoint>() {

        @Override
        public APIBlogInfoEndpoint createFromParcel(Parcel source) {

            return new APIBlogInfoEndpoint(source);

        }

        @Override
        public APIBlogInfoEndpoint[] newArray(int size) {

            return new APIBlogInfoEndpoint[size];

        }

    };

    @Override
    public JSONArray parseApiResponse(JSONObject response) {

        return response != null ? response.optJSONArray("latest_posts") : null;

    }

    @Override
    public String parseNextUrl(JSONObject result) {

        return null;

    }

}
