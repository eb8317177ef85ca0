/*
 * Fetches one page of friends from the group's endpoint, turns the response's friends array into
 * followers and adds their ids to the group. The next URL is captured when the task is built.
 * Empty requests the endpoint's own path, null skips the network, and anything else is fetched as
 * given. The group's next URL is updated on the worker thread only after a response arrives. The
 * id cache write and the refresh notice happen on the main thread every time.
 */
package se.yo.android.bloglovincore.api.apiTask;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.facebook.APIFacebookFriendListEndpoint;
import se.yo.android.bloglovincore.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entityParser.user.UserParser;
import se.yo.android.bloglovincore.groupController.GroupController;

public class FetchFacebookFriendTask<T extends Item> extends AsyncTask<Void, Void, Boolean> {
    private final GroupController<T> groupController;
    private final APIEndpoint endpoint;
    private String subUrl;
    private String nextSubUrl;

    public FetchFacebookFriendTask(GroupController groupController) {
        endpoint = groupController.group.getEndpoint();
        this.groupController = groupController;
        subUrl = groupController.group.getNextUrl();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        groupController.onNetworkRequestStart();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (subUrl != null) {
            JSONObject result;
            if ("".equalsIgnoreCase(subUrl)) {
                result = Api.call(endpoint.subUrl, endpoint.queryArguments, Api.HTTPMethod.GET);
            } else {
                result = Api.call(subUrl, endpoint.queryArguments, Api.HTTPMethod.GET);
            }
            if (result != null) {
                nextSubUrl = endpoint.parseNextUrl(result);
                // Stored right away, so the group already points at the following page before the
                // task finishes.
                groupController.group.setNextUrl(nextSubUrl);

                JSONArray jsonArray = result.optJSONArray("friends");
                ArrayList<Follower> follower = UserParser.parseJson(jsonArray);
                ArrayList<String> rightId = new ArrayList<>(follower.size());
                for (Follower bp : follower) {
                    rightId.add(bp.id);
                }

                // A first page replaces the ids. The friend list endpoint is the exception: its
                // pages always append to the ids already held.
                if (subUrl.equalsIgnoreCase("") && !(endpoint instanceof APIFacebookFriendListEndpoint)) {
                    groupController.group.setIds(rightId);
                } else {
                    groupController.group.getIds().addAll(rightId);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean v) {
        super.onPostExecute(v);
        groupController.onNetworkRequestAvailable();

        Log.d(endpoint.getUniqueString(), "Network end");

        // Written even after a failed or skipped call, saving whatever ids the group holds at that
        // point.
        ObjectCacheDBOperation.setObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
        groupController.group.notifyGroupOnChangeContent();
    }
}
