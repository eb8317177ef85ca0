/*
 * Requests the posts a user has published from /v2/publish/get_personal_posts, with the user id
 * sent as user_id and imagesizes, blogs, users and smallposts resolved. Only the constructor adds
 * behavior here: parseApiResponse returns null, and paging is whatever APIBaseV2Endpoint does.
 */
package se.yo.android.bloglovincore.model.api.endPoint.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class APIUserPublishedPostsEndpoint extends APIBaseV2Endpoint {

    /**
     * The parameter holds the user whose published posts are requested, and it also becomes the
     * endpoint id.
     */
    public APIUserPublishedPostsEndpoint(String lovedPostsUserId) {
        super(1, "/v2/publish/get_personal_posts", false);
        this.id = lovedPostsUserId;

        // user_id
        queryArguments.put("user_id", lovedPostsUserId);

        // resolve
        String[] resolves = {"imagesizes", "blogs", "users", "smallposts"};
        // The four resolve names are joined into one value by InputFormatHelper.buildCSV, in the
        // order listed.
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolves));
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    protected APIUserPublishedPostsEndpoint(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<APIUserPublishedPostsEndpoint> CREATOR = new
            Parcelable.Creator<APIUserPublishedPostsEndpoint>() {
                @Override
                public APIUserPublishedPostsEndpoint createFromParcel(Parcel source) {
                    return new APIUserPublishedPostsEndpoint(source);
                }

                @Override
                public APIUserPublishedPostsEndpoint[] newArray(int size) {
                    return new APIUserPublishedPostsEndpoint[size];
                }
            };
}
