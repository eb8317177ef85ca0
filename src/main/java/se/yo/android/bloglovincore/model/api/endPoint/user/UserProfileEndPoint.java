/*
 * Fetches a user's profile from /user/{id} and asks for a fixed list of count and identity fields;
 * the class is marked @Deprecated. The id fills both the path and the endpoint id, and both parse
 * hooks return null.
 */
package se.yo.android.bloglovincore.model.api.endPoint.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;

@Deprecated
public class UserProfileEndPoint extends APIEndpoint {

    public UserProfileEndPoint(String id){
        super(1, String.format("/user/%s" , id), false);

        this.id = id;
        // The fields list goes into newBodyArguments as one comma-separated string, not into
        // queryArguments.
        newBodyArguments.put("fields", "num_likes,total_followed,num_followers,num_followed,user,user_id,email,blogs_total_followed");

    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject result) {
        return null;
    }

    protected UserProfileEndPoint(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<UserProfileEndPoint> CREATOR = new Parcelable.Creator<UserProfileEndPoint>() {
        @Override
        public UserProfileEndPoint createFromParcel(Parcel source) {
            return new UserProfileEndPoint(source);
        }

        @Override
        public UserProfileEndPoint[] newArray(int size) {
            return new UserProfileEndPoint[size];
        }
    };
}
