/*
 * Describes a tag search: the tag is sent as q and kept as the id, and a fixed list of five
 * resolve names is stored as a CSV argument. Paging reads the next url from the response meta and
 * adds the resolve argument back onto it. Creating the database and network tasks is left to the
 * base class unchanged.
 */
package se.yo.android.bloglovincore.model.api.endPoint.search;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

/**
 * Class that describes the search by tag endpoint
 */
public class APISearchByTagEndpoint extends APIBaseV2Endpoint{

    public APISearchByTagEndpoint(String tagString) {
        super(1, "/v2/search/tags",false);
        queryArguments.put("q",tagString);
        String[] resolveVal = new String[]{
                "blogs", "followstatus","blogposts","smallposts","imagesizes"
        };

        // Stored in queryArguments so parseNextUrl can read the same value back when building the
        // next page url.
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolveVal));

        id = tagString;
    }

    @Override
    public JSONArray parseApiResponse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonResultObj) {
        if (jsonResultObj != null) {
            JSONObject metaObject = jsonResultObj.optJSONObject("meta");
            if(metaObject != null){
                String nextUrl = metaObject.optString("nextUrl");
                // optString gives an empty string for a missing key and the text null for a JSON
                // null, so both count as no next page.
                if(nextUrl != null && !nextUrl.equalsIgnoreCase("null") && !nextUrl.equalsIgnoreCase("")){
                    String resolveVal = (String) queryArguments.get("resolve");
                    // Appends the resolve argument so the next page requests the same resolve list
                    // as the first; a next url of /v2/search/tags?q=x&page=2 gains &resolve=
                    // followed by the stored value.
                    nextUrl += "&resolve="+resolveVal;
                    return  nextUrl;
                }
            }
        }
        return null;
    }

    @Override
    public AsyncTask<Void, Void, ArrayList<? extends _Item>> getDbTask(GroupController groupController) {
        return super.getDbTask(groupController);
    }

    @Override
    public AsyncTask getNetworkTask(GroupController groupController) {
        return super.getNetworkTask(groupController);
    }



    protected APISearchByTagEndpoint(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<APISearchByTagEndpoint> CREATOR = new Parcelable.Creator<APISearchByTagEndpoint>() {
        @Override
        public APISearchByTagEndpoint createFromParcel(Parcel source) {
            return new APISearchByTagEndpoint(source);
        }

        @Override
        public APISearchByTagEndpoint[] newArray(int size) {
            return new APISearchByTagEndpoint[size];
        }
    };
}
