/*
 * Lists the users a given user follows on a non-v2 path. Items come from the reply's "items"
 * array, paging follows meta.next_url, and the returned tasks fetch users over the network and
 * load them from the database.
 */
package se.yo.android.bloglovincore.api.endPoint.user;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.apiTask.dbTask.DBUserTask;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FetchUserTask;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.groupController.GroupController;

public class UserFollowUserEndPoint extends APIEndpoint {

    public UserFollowUserEndPoint(String id) {
        // String.format inserts the id into the path as text, so a null id becomes "null" in the
        // path.
        super(Api.HTTPMethod.GET, String.format("/users/following/users/%s", id), 9);
        this.id = id;
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return response != null ? response.optJSONArray("items") : null;
    }

    @Override
    public String parseNextUrl(JSONObject result) {
        String nextUrlKey = "next_url";

        JSONObject meta = null;
        if (result != null) {
            meta = result.optJSONObject("meta");
            if (meta != null) {
                String nextUrl = meta.optString(nextUrlKey);
                // Only the literal "false", in any case, ends paging; a missing key gives "" from
                // optString, which is returned as is rather than as null.
                return nextUrl.equalsIgnoreCase("false") ? null : nextUrl;
            }
        }
        return null;
    }

    @Override
    @NonNull
    public AsyncTask<Void, Void, ArrayList<? extends Item>> getDbTask(GroupController groupController) {
        return new DBUserTask<>(groupController);
    }

    @Override
    @NonNull
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController groupController) {
        return new FetchUserTask<>(groupController);
    }
}
