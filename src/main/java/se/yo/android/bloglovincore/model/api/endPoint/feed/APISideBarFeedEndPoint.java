/*
 * Describes an unread smart feed request for one blog, sent to /smartfeed/unread with the blog id
 * as feedId and Feedlistblog as the feed model. It resolves blogs, posts, their image sizes and
 * their loved or saved status. Items are read from the response's list array.
 */
package se.yo.android.bloglovincore.model.api.endPoint.feed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class APISideBarFeedEndPoint extends APIBaseV2Endpoint {
    public APISideBarFeedEndPoint(String blogId) {
        super(1, "/smartfeed/unread", true);
        // The blog id is kept in the inherited id field and then read back for feedId, so both
        // hold the same value.
        id = blogId;
        queryArguments.put("feedId", id);
        queryArguments.put("feedModel", "Feedlistblog");
        String[] resolves = new String[]{"blogs", "imagesizes", "blogposts",
                "lovedsavedstatus", "posts"};
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolves));
    }

    protected APISideBarFeedEndPoint(Parcel in) {
        super(in);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject jsonObject) {
        return jsonObject != null ? jsonObject.optJSONArray("list") : null;
    }

    public static final Parcelable.Creator<APISideBarFeedEndPoint> CREATOR = new Parcelable.Creator<APISideBarFeedEndPoint>() {
        @Override
        public APISideBarFeedEndPoint createFromParcel(Parcel source) {
            return new APISideBarFeedEndPoint(source);
        }

        @Override
        public APISideBarFeedEndPoint[] newArray(int size) {
            return new APISideBarFeedEndPoint[size];
        }
    };
}
