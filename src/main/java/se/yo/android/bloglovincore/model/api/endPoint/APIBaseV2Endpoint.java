/*
 * Shared base for version-2 feed endpoints, which use the smart-feed database and network tasks
 * and read paging from a "meta" object without any has_next flag. Subclasses supply the path and
 * query arguments. Being abstract, it has no CREATOR, so each concrete subclass provides its own
 * and chains to the protected Parcel constructor.
 */
package se.yo.android.bloglovincore.model.api.endPoint;

import android.os.AsyncTask;
import android.os.Parcel;
import android.support.annotation.Nullable;

import org.json.JSONObject;

import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.apiTask.dbTask.DBSmartFeedTask;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchSmartFeedTask;

public abstract class APIBaseV2Endpoint extends APIEndpoint {

    public APIBaseV2Endpoint(int httpMethod, String subUrl, boolean isReadResultRespectable) {
        super(httpMethod, subUrl, isReadResultRespectable);
    }

    @Nullable
    @Override
    public String parseNextUrl(JSONObject responseMap)
    {
        // responseMap must be non-null, since it is dereferenced without a check; a response
        // without "meta" yields null.
        JSONObject meta = responseMap.optJSONObject("meta");
        if (meta != null) {
            // No has_next flag is checked. A missing or JSON null "nextUrl" gives null.
            return meta.isNull("nextUrl") ? null : meta.optString("nextUrl", null);
        }
        return null;
    }

    @Override
    public AsyncTask getDbTask(GroupController callBack) {
        return new DBSmartFeedTask(callBack);
    }

    @Override
    public AsyncTask getNetworkTask(GroupController callBack) {
        return new FetchSmartFeedTask(callBack);
    }
    protected APIBaseV2Endpoint(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields of its own, so the parcel layout is exactly the base class's.
        super.writeToParcel(dest, flags);
    }
}
