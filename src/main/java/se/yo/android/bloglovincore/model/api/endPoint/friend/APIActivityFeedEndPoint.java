/*
 * Describes the /smartfeed/v4/activityfeed request, which asks for posts, blogs and users together
 * and resolves eight related entity kinds. Paging comes from parseNextUrl, which reads the
 * follow-up address from the response's meta object. Parceling adds nothing beyond the base class.
 */
package se.yo.android.bloglovincore.model.api.endPoint.friend;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class APIActivityFeedEndPoint extends APIBaseV2Endpoint {
    public APIActivityFeedEndPoint() {
        super(1, "/smartfeed/v4/activityfeed", false);
        // Written as a ready comma-separated string instead of being passed through buildCSV like
        // the resolve list.
        queryArguments.put("responseTypes", "post,blog,user");
        String[] resolves = new String[]{"blogs", "followstatus", "postblogs",
                "smallposts", "users", "blogposts", "imagesizes", "lovedsavedstatus"};
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolves));
    }

    protected APIActivityFeedEndPoint(Parcel in) {
        super(in);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        // jsonObject must not be null, because optJSONObject is called on it directly. A meta
        // value that is not an object counts as missing.
        JSONObject meta = jsonObject.optJSONObject("meta");
        if (meta != null) {
            // A missing or JSON null nextUrl returns null, the same as a missing meta object.
            String s = meta.isNull("nextUrl") ? null : meta.optString("nextUrl", null);
            // The isNull check is needed because optString would turn a JSON null into the text
            // "null". An empty string passes through unchanged.
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    public static final Parcelable.Creator<APIActivityFeedEndPoint> CREATOR = new Parcelable.Creator<APIActivityFeedEndPoint>() {
        @Override
        public APIActivityFeedEndPoint createFromParcel(Parcel source) {
            return new APIActivityFeedEndPoint(source);
        }

        @Override
        public APIActivityFeedEndPoint[] newArray(int size) {
            return new APIActivityFeedEndPoint[size];
        }
    };
}
