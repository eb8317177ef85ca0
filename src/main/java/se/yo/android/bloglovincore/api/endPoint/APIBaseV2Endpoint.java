/*
 * Base for endpoints whose paging link is read from a "meta" object in the response, and which
 * load results through the smart-feed database and network tasks bound to the given
 * GroupController. Subclasses pass the HTTP method, path and type code up through the constructor.
 */
package se.yo.android.bloglovincore.api.endPoint;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.apiTask.dbTask.DBSmartFeedTask;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FetchSmartFeedTask;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.groupController.GroupController;

public abstract class APIBaseV2Endpoint extends APIEndpoint {
    public APIBaseV2Endpoint(Api.HTTPMethod httpMethod, String subUrl, int apiType) {
        super(httpMethod, subUrl, apiType);
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        JSONObject metaObj = jsonObject.optJSONObject("meta");
        if (metaObj != null) {
            // isNull is checked first so that a JSON null gives a Java null rather than the text
            // "null". A missing key also gives null through the fallback, so the method returns
            // null whenever there is no next-page link.
            String nextUrl = metaObj.isNull("nextUrl") ? null : metaObj.optString("nextUrl", null);
            if (nextUrl != null) {
                return nextUrl;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public AsyncTask<Void, Void, ArrayList<? extends Item>> getDbTask(GroupController groupController) {

        return new DBSmartFeedTask<>(groupController);
    }

    @Override
    public AsyncTask getNetworkTask(GroupController groupController) {
        return new FetchSmartFeedTask<>(groupController);
    }
}
