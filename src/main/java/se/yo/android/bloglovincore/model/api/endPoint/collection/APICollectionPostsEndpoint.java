package se.yo.android.bloglovincore.model.api.endPoint.collection;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class APICollectionPostsEndpoint extends APIBaseV2Endpoint {

    public static final Parcelable.Creator<APICollectionPostsEndpoint> CREATOR = new Parcelable.Creator<APICollectionPostsEndpoint>() {

        public APICollectionPostsEndpoint createFromParcel(Parcel source) {

            return new APICollectionPostsEndpoint(source);

        }

        public APICollectionPostsEndpoint[] newArray(int size) {

            return new APICollectionPostsEndpoint[size];

        }

    };

    /**
     * The collection id goes in the path and is also kept as the endpoint id.
     */
    public APICollectionPostsEndpoint(String collectionId) {

        super(3, String.format("/v2/collections/%s/stories", collectionId), false);

        String[] resolves = {"imagesizes", "lovedsavedstatus", "smallposts"};
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolves));

        id = collectionId;

    }

    protected APICollectionPostsEndpoint(Parcel in) {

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
     * Follows meta.nextUrl only for a stories url with a query string, so ".../stories?page=2"
     * becomes ".../stories?page=2&return=api", and a url already holding "return=api" is kept as
     * it is. A missing meta or nextUrl gives null, meaning no next page.
     */
    @Override
    public String parseNextUrl(JSONObject jsonObject) {

        if (jsonObject.has("meta")) {

            JSONObject temp = jsonObject.optJSONObject("meta");
            if (temp.has("nextUrl")) {

                String nextUrl = temp.optString("nextUrl");
                // The next url already carries a query string, so the flag is appended to it
                if (nextUrl.contains("stories?")) {
                    return nextUrl.contains("return=api") ? nextUrl : nextUrl + "&return=api";
                }

            }

        }

        return null;

    }

}
