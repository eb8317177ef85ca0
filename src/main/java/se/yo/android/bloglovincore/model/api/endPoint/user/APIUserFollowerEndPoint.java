/*
 * Requests the followers of one user from /v2/users/followers/{userId} with users and followstatus
 * resolved, and keeps the user id as the endpoint id. parseApiResponse hands back the items array,
 * and parseNextUrl takes the next page address from meta.nextUrl.
 */
package se.yo.android.bloglovincore.model.api.endPoint.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class APIUserFollowerEndPoint extends APIBaseV2Endpoint {

    public APIUserFollowerEndPoint(String userId) {
        // The user id is placed in the path as is; a null id becomes the text null.
        super(1, String.format("/v2/users/followers/%s", userId), false);
        this.id = userId;

        String[] resolves = {"users", "followstatus"};
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolves));
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        // A null response or a missing items key yields null.
        return response != null ? response.optJSONArray("items") : null;
    }

    @Override
    public String parseNextUrl(JSONObject result) {
        if (result != null) {
            JSONObject meta = result.optJSONObject("meta");
            if (meta != null) {
                String nextUrl = meta.optString("nextUrl");
                // optString gives an empty string for a missing key and the text false for a JSON
                // false, so both cases end paging. For example, meta {"nextUrl": false} returns
                // null, while meta {"nextUrl": "abc"} returns abc.
                if (!"".equalsIgnoreCase(nextUrl) && !nextUrl.equalsIgnoreCase("false")) {
                    return nextUrl;
                }
            }
        }
        return null;
    }

    protected APIUserFollowerEndPoint(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<APIUserFollowerEndPoint> CREATOR = new
            Parcelable.Creator<APIUserFollowerEndPoint>() {
        @Override
        public APIUserFollowerEndPoint createFromParcel(Parcel source) {
            return new APIUserFollowerEndPoint(source);
        }

        @Override
        public APIUserFollowerEndPoint[] newArray(int size) {
            return new APIUserFollowerEndPoint[size];
        }
    };
}
