/*
 * Loads one page of users from a response's "items" array and records their ids in the group.
 * Unlike the sibling tasks, it reads the cursor inside doInBackground, and it sends the endpoint's
 * query arguments on both first and later pages. onPreExecute and onPostExecute bracket the
 * request on the controller, and on success onPostExecute caches the id list under the endpoint's
 * unique string and notifies observers.
 */
package se.yo.android.bloglovincore.model.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entityParser.user.UserParser;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ObjectCacheDBOperation;

public class FetchUserTask extends AsyncTask<Void, Void, Boolean> {

    private final APIEndpoint endpoint;
    private final GroupController groupController;

    public FetchUserTask(GroupController groupController) {
        this.groupController = groupController;
        endpoint = groupController.group.getEndpoint();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        groupController.onNetworkRequestStart();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Read when the task runs rather than when it is built, so it picks up any cursor change
        // made in between.
        String subUrl = groupController.group.getNextUrl();
        if(subUrl != null) {

            RetrofitApi retrofitApi = new RetrofitApi();

            JSONObject result;

            if (subUrl.equalsIgnoreCase("")) {
                result = retrofitApi.call(endpoint.subUrl, endpoint.newBodyArguments, endpoint.queryArguments, 1, true).getJsonResult();
            } else {
                // Later pages use the stored URL but still send the endpoint's body and query
                // arguments with flag true.
                result = retrofitApi.call(subUrl, endpoint.newBodyArguments, endpoint.queryArguments, 1, true).getJsonResult();
            }

            // The cursor is updated before the null check, so parseNextUrl also receives null
            // after a failed request, and its return value becomes the new cursor.
            String nextUrl = endpoint.parseNextUrl(result);

            groupController.group.setNextUrl(nextUrl);

            if (result != null) {
                JSONArray followingJSONArray = result.optJSONArray("items");
                // Without an "items" array the task returns false, even though the cursor has
                // already been replaced.
                if (followingJSONArray != null) {
                    List<Follower> followers = UserParser.parseJson(followingJSONArray);

                    ArrayList<String> rightId = new ArrayList<>(followers.size());
                    for (Follower follow : followers) {
                        rightId.add(follow.id);
                    }
                    // An empty cursor replaces the ids, for example ["u1"] becomes ["u2","u3"];
                    // otherwise the new ids are appended.
                    if (subUrl.equalsIgnoreCase("")) {
                        groupController.group.setIds(rightId);
                    } else {
                        groupController.group.getIds().addAll(rightId);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        groupController.onNetworkRequestAvailable();

        if(aBoolean) {
            ObjectCacheDBOperation.insertObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
            groupController.group.notifyGroupOnChangeContent();
        }
    }
}
