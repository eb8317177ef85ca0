package se.yo.android.bloglovincore.model.api.endPoint.collection;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class APIUserCollectionListEndpoint extends APIBaseV2Endpoint {

    public static final Parcelable.Creator<APIUserCollectionListEndpoint> CREATOR = new Parcelable.Creator<APIUserCollectionListEndpoint>() {

        public APIUserCollectionListEndpoint createFromParcel(Parcel source) {

            return new APIUserCollectionListEndpoint(source);

        }

        public APIUserCollectionListEndpoint[] newArray(int size) {

            return new APIUserCollectionListEndpoint[size];

        }

    };

    /**
     * The user id goes in the path; collections, users, follow status and image sizes are resolved
     * with the list.
     */
    public APIUserCollectionListEndpoint(String userId) {

        super(3, String.format("/v2/users/%s/collections", userId), false);

        String[] resolves = {"collections", "users", "followstatus", "imagesizes"};
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolves));

        id = userId;

    }

    protected APIUserCollectionListEndpoint(Parcel in) {

        super(in);

    }

    /**
     * Always null for this endpoint.
     */
    @Override
    public JSONArray parseApiResponse(JSONObject response) {

        return null;

    }

    /**
     * Same rule as the collection stories endpoint, keyed on "collections?":
     * ".../collections?page=2" becomes ".../collections?page=2&return=api", and a url already
     * carrying "return=api" is kept as it is. A missing meta or nextUrl, or a url without
     * "collections?", gives null.
     */
    @Override
    public String parseNextUrl(JSONObject jsonObject) {

        if (jsonObject.has("meta")) {

            JSONObject temp = jsonObject.optJSONObject("meta");
            if (temp.has("nextUrl")) {
                String nextUrl = temp.optString("nextUrl");
                // The next url already carries a query string, so the flag is appended to it
                if (nextUrl.contains("collections?")) {
                    return nextUrl.contains("return=api") ? nextUrl : nextUrl + "&return=api";
                }
            }

        }

        return null;

    }
}
