/*
 * Fetches one user's profile by username from /v2/users/info_via_username. The constructor
 * argument is sent as username and kept as the endpoint id. Both parse hooks return null, so the
 * class yields neither an item array nor a next page, and CREATOR rebuilds it from a Parcel.
 */
package se.yo.android.bloglovincore.model.api.endPoint.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;

public class UserProfileByNameEndPoint extends APIBaseV2Endpoint {

    public UserProfileByNameEndPoint(String id){
        super(1, "/v2/users/info_via_username", false);

        this.id = id;
        queryArguments.put("username", id);

    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject result) {
        return null;
    }

    protected UserProfileByNameEndPoint(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<UserProfileByNameEndPoint> CREATOR = new Parcelable.Creator<UserProfileByNameEndPoint>() {
        @Override
        public UserProfileByNameEndPoint createFromParcel(Parcel source) {
            return new UserProfileByNameEndPoint(source);
        }

        @Override
        public UserProfileByNameEndPoint[] newArray(int size) {
            return new UserProfileByNameEndPoint[size];
        }
    };
}
