/*
 * Describes the /v2/notifications/feed request, which sends no query arguments of its own. It is
 * loaded by notification-specific tasks instead of the base ones: getDbTask and getNetworkTask
 * each build a new task bound to the given group controller. The next page address is read from
 * meta.nextUrl in the same way as the activity feed.
 */
package se.yo.android.bloglovincore.model.api.endPoint.friend;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.apiTask.dbTask.DBNotificationTask;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchNotificationTask;
import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;

public class APINotificationFeedEndPoint extends APIBaseV2Endpoint {
    public APINotificationFeedEndPoint() {
        super(1, "/v2/notifications/feed", false);
    }

    protected APINotificationFeedEndPoint(Parcel in) {
        super(in);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        JSONObject meta = jsonObject.optJSONObject("meta");
        if (meta != null) {
            // JSON null and a missing key both become null, so the caller sees no next page. A
            // null response object throws on the line above.
            String s = meta.isNull("nextUrl") ? null : meta.optString("nextUrl", null);
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    @Override
    public AsyncTask getDbTask(GroupController groupController) {
        // A fresh task is built on each call because an Android AsyncTask can be executed only
        // once.
        return new DBNotificationTask(groupController);
    }

    @Override
    public AsyncTask getNetworkTask(GroupController groupController) {
        return new FetchNotificationTask(groupController);
    }

    public static final Parcelable.Creator<APINotificationFeedEndPoint> CREATOR = new Parcelable.Creator<APINotificationFeedEndPoint>() {
        @Override
        public APINotificationFeedEndPoint createFromParcel(Parcel source) {
            return new APINotificationFeedEndPoint(source);
        }

        @Override
        public APINotificationFeedEndPoint[] newArray(int size) {
            return new APINotificationFeedEndPoint[size];
        }
    };
}
