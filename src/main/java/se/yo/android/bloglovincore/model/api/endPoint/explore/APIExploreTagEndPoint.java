/*
 * Describes a request to the /v2/tags/related path whose only query argument asks the server to
 * resolve follow status. The class adds no fields of its own. Parceling is left entirely to the
 * base class, and the database and network tasks come from the base implementations unchanged.
 */
package se.yo.android.bloglovincore.model.api.endPoint.explore;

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

public class APIExploreTagEndPoint extends APIBaseV2Endpoint {
    public APIExploreTagEndPoint() {
        super(1, "/v2/tags/related", false);
        // A one-element array still goes through buildCSV, so the resolve value is formed the same
        // way as in endpoints with several entries.
        String[] resolves = new String[]{"followstatus"};
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolves));
    }

    protected APIExploreTagEndPoint(Parcel in) {
        super(in);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject jsonObject) {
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

    /**
     * Rebuilds instances through the parcel constructor, which reads only what the base class
     * wrote.
     */
    public static final Parcelable.Creator<APIExploreTagEndPoint> CREATOR = new Parcelable.Creator<APIExploreTagEndPoint>() {
        @Override
        public APIExploreTagEndPoint createFromParcel(Parcel source) {
            return new APIExploreTagEndPoint(source);
        }

        @Override
        public APIExploreTagEndPoint[] newArray(int size) {
            return new APIExploreTagEndPoint[size];
        }
    };
}
