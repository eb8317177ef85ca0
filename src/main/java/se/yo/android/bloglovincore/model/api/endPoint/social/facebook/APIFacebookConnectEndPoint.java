/*
 * Builds the request for /facebook/connect from a user id and an access token: the id goes into
 * queryArguments as user_id and the token into newBodyArguments as access_token. Both parse hooks
 * return null, and CREATOR rebuilds instances from a Parcel through the superclass constructor.
 */
package se.yo.android.bloglovincore.model.api.endPoint.social.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;

public class APIFacebookConnectEndPoint extends APIEndpoint {

    public APIFacebookConnectEndPoint(String uid, String accessToken){
        super(3, "/facebook/connect", false);

        // The id is the decimal form of the hash of the two strings joined together, so it can be
        // negative, for example a leading minus sign. A null argument is joined as the text null.
        this.id = String.valueOf( (uid + accessToken).hashCode() );

        queryArguments.put("user_id", uid);
        newBodyArguments.put("access_token", accessToken);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        return null;
    }

    protected APIFacebookConnectEndPoint(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<APIFacebookConnectEndPoint> CREATOR = new Parcelable.Creator<APIFacebookConnectEndPoint>() {
        @Override
        public APIFacebookConnectEndPoint createFromParcel(Parcel source) {
            return new APIFacebookConnectEndPoint(source);
        }

        @Override
        public APIFacebookConnectEndPoint[] newArray(int size) {
            return new APIFacebookConnectEndPoint[size];
        }
    };
}
