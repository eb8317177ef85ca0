/*
 * Fetches a page of friends for a group, reads them from the response's "friends" array and stores
 * their ids on the group. The next URL captured at construction picks the request: null skips it,
 * an empty string requests the endpoint's sub URL, and any other value is requested as a follow-up
 * page. Both requests send an empty body with the endpoint's query arguments. onPostExecute writes
 * the group's ids to the object cache and notifies content whether or not the fetch succeeded.
 */
package se.yo.android.bloglovincore.model.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entityParser.user.UserParser;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.social.facebook.APIFacebookFriendListEndpoint;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ObjectCacheDBOperation;

public class FetchFacebookFriendTask extends AsyncTask<Void, Void, Boolean> {
    private final APIEndpoint endpoint;
    private final GroupController groupController;
    private String nextSubUrl;
    private String subUrl;

    public FetchFacebookFriendTask(GroupController controller) {
        endpoint = controller.group.getEndpoint();
        groupController = controller;
        subUrl = controller.group.getNextUrl();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        groupController.onNetworkRequestStart();
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        if (subUrl != null) {

            JSONObject jsonResult;
            if ("".equalsIgnoreCase(subUrl)) {
                jsonResult = new RetrofitApi().call(endpoint.subUrl, Collections.<String, String>emptyMap(),
                        endpoint.queryArguments, 1, true).getJsonResult();

            } else {
                jsonResult = new RetrofitApi().call(subUrl, Collections.<String, String>emptyMap(),
                        endpoint.queryArguments, 1, true).getJsonResult();
            }
            if (jsonResult != null) {
                nextSubUrl = endpoint.parseNextUrl(jsonResult);
                // A failed request leaves the group's next URL as it was, while a success replaces
                // it with the parsed value.
                groupController.group.setNextUrl(nextSubUrl);


                JSONArray jsonArray = jsonResult.optJSONArray("friends");
                List<Follower> follower = UserParser.parseJson(jsonArray);
                List<String> rightId = new ArrayList<>(follower.size());
                for (Follower bp : follower) {
                    rightId.add(bp.id);
                }
                // For an APIFacebookFriendListEndpoint, even the first page is appended to the
                // existing ids; any other endpoint replaces them when the next URL is empty. For
                // example, an empty next URL with that endpoint keeps the old ids and adds the new
                // friends after them.
                if (subUrl.equalsIgnoreCase("") && !(endpoint instanceof APIFacebookFriendListEndpoint))
                    groupController.group.setIds(rightId);
                else {
                    groupController.group.getIds().addAll(rightId);
                }
                return true;
            }
        }


        return false;
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        groupController.onNetworkRequestAvailable();
        ObjectCacheDBOperation.insertObjectCache
                (new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
        groupController.group.notifyGroupOnChangeContent();
    }
}
