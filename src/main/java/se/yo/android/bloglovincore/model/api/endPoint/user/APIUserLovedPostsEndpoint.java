/*
 * Requests the posts a given user has loved from /v2/loves/user/get_posts. The user id is passed
 * as user_id, and imagesizes, blogs, lovedsavedstatus and smallposts are asked to be resolved.
 * parseApiResponse returns null and parseNextUrl is left to APIBaseV2Endpoint. CREATOR rebuilds
 * instances from a Parcel through the superclass constructor.
 */
package se.yo.android.bloglovincore.model.api.endPoint.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class APIUserLovedPostsEndpoint extends APIBaseV2Endpoint {

    public APIUserLovedPostsEndpoint(String lovedPostsUserId) {
        super(1, "/v2/loves/user/get_posts", false);
        // The same user id serves as the endpoint id and as the user_id argument.
        this.id = lovedPostsUserId;

        queryArguments.put("user_id", lovedPostsUserId);
        String[] resolves = new String[]{"imagesizes", "blogs", "lovedsavedstatus",
                "smallposts"};
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolves));
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    protected APIUserLovedPostsEndpoint(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<APIUserLovedPostsEndpoint> CREATOR = new
            Parcelable.Creator<APIUserLovedPostsEndpoint>() {
        @Override
        public APIUserLovedPostsEndpoint createFromParcel(Parcel source) {
            return new APIUserLovedPostsEndpoint(source);
        }

        @Override
        public APIUserLovedPostsEndpoint[] newArray(int size) {
            return new APIUserLovedPostsEndpoint[size];
        }
    };
}
