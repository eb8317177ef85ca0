/*
 * Deprecated endpoint that lists the blogs a user follows on a non-v2 path, asking for post and
 * follower counts of each followed blog plus post count, description, name and url fields. Items
 * come from "items", paging follows meta.next_url, and the returned tasks fetch blogs over the
 * network and load them from the database.
 */
package se.yo.android.bloglovincore.api.endPoint.user;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.apiTask.dbTask.DBBlogTask;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FetchBlogTask;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.groupController.GroupController;

@Deprecated
public class UserFollowBlogEndPoint extends APIEndpoint {

    public UserFollowBlogEndPoint(String id) {
        super(Api.HTTPMethod.GET, String.format("/users/following/blogs/%s", id), 9);

        this.id = id;

        queryArguments.put("followed_blogs_fields", "posts,followers");
        queryArguments.put("fields", "posts,desc,name,url");
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        // A null reply gives null rather than throwing.
        return response != null ? response.optJSONArray("items") : null;
    }

    @Override
    public String parseNextUrl(JSONObject result) {
        // The non-v2 reply uses the snake-case key next_url.
        String nextUrlKey = "next_url";

        JSONObject meta = null;
        if (result != null) {
            meta = result.optJSONObject("meta");
            if (meta != null) {
                String nextUrl = meta.optString(nextUrlKey);
                // Only the literal "false", in any case, ends paging; a missing key makes
                // optString return "", which is returned as an empty string, not null.
                return nextUrl.equalsIgnoreCase("false") ? null : nextUrl;
            }
        }
        return null;
    }

    @Override
    @NonNull
    public AsyncTask<Void, Void, ArrayList<? extends Item>> getDbTask(GroupController groupController) {
        return new DBBlogTask<>(groupController);
    }

    @Override
    @NonNull
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController groupController) {
        return new FetchBlogTask<>(groupController);
    }
}
