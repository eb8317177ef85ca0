/*
 * Describes the v2 mobile blog notifications request and hands out the network and database tasks
 * that process it for a GroupController. parseApiResponse pulls the post array out of the JSON
 * reply. The class keeps no state beyond its parent, so parceling goes through the parent's Parcel
 * constructor.
 */
package se.yo.android.bloglovincore.model.api.endPoint.blog;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.apiTask.dbTask.DBBlogAlertTask;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchBlogAlertTask;
import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;

public class APIBlogAlertEndPoint extends APIBaseV2Endpoint
{
    public static final Parcelable.Creator<APIBlogAlertEndPoint> CREATOR = new Parcelable.Creator<APIBlogAlertEndPoint>() {

        @Override
        public APIBlogAlertEndPoint createFromParcel(Parcel source)
        {
            return new APIBlogAlertEndPoint(source);
        }

        @Override
        public APIBlogAlertEndPoint[] newArray(int size)
        {
            return new APIBlogAlertEndPoint[size];
        }
    };

    public APIBlogAlertEndPoint()
    {
        super(1, "/v2/mobile_notifications/blogs", false);
    }

    protected APIBlogAlertEndPoint(Parcel in)
    {
        super(in);
    }

    @Override
    public AsyncTask getNetworkTask(GroupController controller)
    {
        return new FetchBlogAlertTask(controller);
    }

    @Override
    public AsyncTask getDbTask(GroupController controller)
    {
        return new DBBlogAlertTask(controller);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response)
    {
        return response != null ? response.optJSONArray("latest_posts") : null;
    }
}
