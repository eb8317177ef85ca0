/*
 * Describes a request to the /user/ab/<token> path on the shared endpoint base, and can be rebuilt
 * from a Parcel through CREATOR. Both parse hooks return null, so this endpoint yields no item
 * array and no next page.
 */
package se.yo.android.bloglovincore.model.api.endPoint.abGroup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;

public class APIABGroupEndpoint extends APIEndpoint
{
    /**
     * Android calls this to rebuild the endpoint from a Parcel, using the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<APIABGroupEndpoint> CREATOR = new Parcelable.Creator<APIABGroupEndpoint>()
    {
        public APIABGroupEndpoint createFromParcel(Parcel source)
        {
            return new APIABGroupEndpoint(source);
        }

        public APIABGroupEndpoint[] newArray(int size)
        {
            return new APIABGroupEndpoint[size];
        }
    };

    public APIABGroupEndpoint(String metricToken)
    {
        // The fixed locale keeps the path independent of the device locale; a token "x" gives
        // "/user/ab/x".
        super(1, String.format(Locale.ENGLISH, "/user/ab/%s", metricToken), false);
    }


    protected APIABGroupEndpoint(Parcel in)
    {
        super(in);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response)
    {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject)
    {
        return null;
    }
}
