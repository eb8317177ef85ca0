/*
 * Describes the /smartfeed/v4/allpostsandnativepostsfeed request. It asks for both ordinary posts
 * and native brand posts, and it has the server resolve seven related entity kinds in the same
 * response. The third constructor argument is true here, unlike in the explore endpoints. Parsing
 * takes the item array from the response's list key, and because the class has no fields of its
 * own, parceling goes through the base class.
 */
package se.yo.android.bloglovincore.model.api.endPoint.feed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint extends APIBaseV2Endpoint {

    public APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint() {
        super(1, "/smartfeed/v4/allpostsandnativepostsfeed", true);
        String[] resolves = new String[]{"blogs", "followstatus", "postblogs", "posts",
                "users", "imagesizes", "lovedsavedstatus"};
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolves));
        String[] responseTypes = new String[]{"post", "nativeBrandPost"};
        queryArguments.put("responseTypes", InputFormatHelper.buildCSV(responseTypes));
    }

    protected APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint(Parcel in) {
        super(in);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject jsonObject) {
        // optJSONArray gives null when list is absent or is not an array. A null object, {} and
        // {"list":{}} therefore all yield null rather than throwing.
        return jsonObject != null ? jsonObject.optJSONArray("list") : null;
    }

    public static final Parcelable.Creator<APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint> CREATOR = new Parcelable.Creator<APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint>() {
        @Override
        public APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint createFromParcel(Parcel source) {
            return new APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint(source);
        }

        @Override
        public APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint[] newArray(int size) {
            return new APIFeedWithBlogsAndTagsSuggestionAndNativePostEndPoint[size];
        }
    };
}
