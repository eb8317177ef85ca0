/*
 * Lists followed tags from the v2 tags path without taking a user id. parseApiResponse returns
 * null, and the work is left to the returned tasks: one fetches tags over the network and one
 * loads them from the database.
 */
package se.yo.android.bloglovincore.api.endPoint.user;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.apiTask.dbTask.DBTagTask;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FetchTagTask;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.groupController.GroupController;

public class UserFollowTagEndPoint extends APIBaseV2Endpoint {
    public UserFollowTagEndPoint() {
        // No query arguments are added, so the request carries no resolve list.
        super(Api.HTTPMethod.GET, "/v2/tags/followed", 32);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    @NonNull
    public AsyncTask<Void, Void, ArrayList<? extends Item>> getDbTask(GroupController groupController) {
        return new DBTagTask<>(groupController);
    }

    @Override
    public AsyncTask getNetworkTask(GroupController groupController) {
        return new FetchTagTask<>(groupController);
    }
}
