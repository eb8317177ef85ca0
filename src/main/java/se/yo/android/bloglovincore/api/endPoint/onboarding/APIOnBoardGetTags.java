/*
 * Describes a GET request for the onboarding tag list. It extends APIEndpoint directly and
 * supplies its own background tasks: getDbTask passes the GroupController to a DBTagTask, and
 * getNetworkTask passes it to a FetchOnBoardTagTask.
 */
package se.yo.android.bloglovincore.api.endPoint.onboarding;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.apiTask.dbTask.DBTagTask;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FetchOnBoardTagTask;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.groupController.GroupController;

public class APIOnBoardGetTags extends APIEndpoint {
    public APIOnBoardGetTags() {
        super(Api.HTTPMethod.GET, "/v2/tags/onboarding_tags", 99);
    }

    @NonNull
    @Override
    public AsyncTask<Void, Void, ArrayList<? extends Item>> getDbTask(GroupController groupController) {
        return new DBTagTask<>(groupController);
    }

    @NonNull
    @Override
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController groupController) {
        return new FetchOnBoardTagTask<>(groupController);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    /**
     * This always returns null, so the endpoint never reports a further page.
     */
    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        return null;
    }
}
