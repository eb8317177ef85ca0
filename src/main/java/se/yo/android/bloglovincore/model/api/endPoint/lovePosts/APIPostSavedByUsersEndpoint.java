/*
 * Describes a request for the users who saved one post, sending post and blog together as a single
 * story argument. Paging is left to the base class, and the endpoint is rebuilt from a Parcel
 * through its CREATOR.
 */
package se.yo.android.bloglovincore.model.api.endPoint.lovePosts;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;

/**
 * Class responsible for getting the users who saved the post
 */
public class APIPostSavedByUsersEndpoint extends APIBaseV2Endpoint{


    public APIPostSavedByUsersEndpoint(String postId, String blogId) {
        super(1, "/v2/collection/forstory",false);
        // The story argument joins post then blog with a colon, so post 12 on blog 7 becomes 12:7;
        // the id on the next line uses the same form, so it matches the argument sent.
        queryArguments.put("story", String.format("%s:%s", postId, blogId));

        id = postId + ":"+blogId;
    }

    @Override
    public JSONArray parseApiResponse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonResultObj) {
        return super.parseNextUrl(jsonResultObj);
    }

    protected APIPostSavedByUsersEndpoint(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<APIPostSavedByUsersEndpoint> CREATOR = new Parcelable.Creator<APIPostSavedByUsersEndpoint>() {
        @Override
        public APIPostSavedByUsersEndpoint createFromParcel(Parcel source) {
            return new APIPostSavedByUsersEndpoint(source);
        }

        @Override
        public APIPostSavedByUsersEndpoint[] newArray(int size) {
            return new APIPostSavedByUsersEndpoint[size];
        }
    };
}
