/*
 * Fetches one user's profile from /v2/users/info_via_id, sending the id as the id argument and
 * also using it as the endpoint id. Both parse hooks return null, so this class yields no item
 * list and no next page. CREATOR restores instances from a Parcel through the superclass.
 */
package se.yo.android.bloglovincore.model.api.endPoint.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;

public class UserProfileByIdEndPoint extends APIBaseV2Endpoint {

    public UserProfileByIdEndPoint(String id) {
        super(1, "/v2/users/info_via_id", false);

        this.id = id;
        queryArguments.put("id", id);

    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject result) {
        return null;
    }

    protected UserProfileByIdEndPoint(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<UserProfileByIdEndPoint> CREATOR = new Parcelable.Creator<UserProfileByIdEndPoint>() {
        @Override
        public UserProfileByIdEndPoint createFromParcel(Parcel source) {
            return new UserProfileByIdEndPoint(source);
        }

        @Override
        public UserProfileByIdEndPoint[] newArray(int size) {
            return new UserProfileByIdEndPoint[size];
        }
    };
}
