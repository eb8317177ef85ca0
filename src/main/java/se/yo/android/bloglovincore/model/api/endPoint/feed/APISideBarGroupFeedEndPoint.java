/*
 * Describes the group version of the unread smart feed request. It uses the same path and resolve
 * list as the single-blog sidebar endpoint. The group id goes out as feedId with Feedlistgroup as
 * the feed model, and that is what tells the two requests apart. Items are read from the
 * response's list array, and a null response or one without a list gives null.
 */
package se.yo.android.bloglovincore.model.api.endPoint.feed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class APISideBarGroupFeedEndPoint extends APIBaseV2Endpoint {
    public APISideBarGroupFeedEndPoint(String groupId) {
        super(1, String.format("/smartfeed/unread", groupId), true);
        // The group id is stored as the inherited id before feedId reads it, in the same order as
        // the blog sidebar endpoint.
        id = groupId;
        queryArguments.put("feedId", id);
        queryArguments.put("feedModel", "Feedlistgroup");
        String[] resolves = new String[]{"blogs", "imagesizes", "blogposts",
                "lovedsavedstatus", "posts"};
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolves));
    }

    protected APISideBarGroupFeedEndPoint(Parcel in) {
        super(in);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject jsonObject) {
        return jsonObject != null ? jsonObject.optJSONArray("list") : null;
    }

    public static final Parcelable.Creator<APISideBarGroupFeedEndPoint> CREATOR = new Parcelable.Creator<APISideBarGroupFeedEndPoint>() {
        @Override
        public APISideBarGroupFeedEndPoint createFromParcel(Parcel source) {
            return new APISideBarGroupFeedEndPoint(source);
        }

        @Override
        public APISideBarGroupFeedEndPoint[] newArray(int size) {
            return new APISideBarGroupFeedEndPoint[size];
        }
    };
}
