/*
 * Describes a request to the /recommend path for one user and one response type. The constructor
 * stores the user id as the endpoint id and fills the resolve, responseTypes and userIds query
 * arguments, and it adds more resolve entries when the type mentions blogs. The response type is
 * kept in a field so that it survives parceling. It is also appended to the unique string, so two
 * endpoints that differ only in type stay distinct.
 */
package se.yo.android.bloglovincore.model.api.endPoint.explore;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class APIExplorePostEndPoint extends APIBaseV2Endpoint {
    private final String responseType;

    public APIExplorePostEndPoint(String userId, String responseType) {
        super(1, "/recommend", false);
        this.id = userId;
        this.responseType = responseType;
        List<String> resolve = new ArrayList<>();
        // contains is a substring test, so "blog" and any type that includes it will match. A
        // plain "post" does not match and gives the resolve list
        // smallposts,imagesizes,lovedsavedstatus, while a "blog" type puts the three blog entries
        // in front of those. A null responseType throws here.
        if (responseType.contains("blog")) {
            resolve.add("blogs");
            resolve.add("blogposts");
            resolve.add("followstatus");
        }
        resolve.add("smallposts");
        resolve.add("imagesizes");
        resolve.add("lovedsavedstatus");
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolve));
        queryArguments.put("responseTypes", this.responseType);
        queryArguments.put("userIds", userId);
    }

    /**
     * Reads the fields in the order writeToParcel writes them: first the base class fields, then
     * responseType.
     */
    protected APIExplorePostEndPoint(Parcel in) {
        super(in);
        this.responseType = in.readString();
    }

    @Override
    public JSONArray parseApiResponse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public String getUniqueString() {
        return super.getUniqueString() + responseType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.responseType);
    }

    public static final Parcelable.Creator<APIExplorePostEndPoint> CREATOR = new Parcelable.Creator<APIExplorePostEndPoint>() {
        @Override
        public APIExplorePostEndPoint createFromParcel(Parcel source) {
            return new APIExplorePostEndPoint(source);
        }

        @Override
        public APIExplorePostEndPoint[] newArray(int size) {
            return new APIExplorePostEndPoint[size];
        }
    };
}
