/*
 * Fetches a page of people from the group's endpoint, reads the response's "items" array, parses
 * it into Follower objects and records their user ids in the group. The next URL is read when the
 * task runs. An empty URL means a first load that replaces the ids, and any other non-null URL
 * appends to them. The UI-thread callbacks release the controller and, on success, cache the ids
 * and notify the group.
 */
package se.yo.android.bloglovincore.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entityParser.user.UserParser;
import se.yo.android.bloglovincore.groupController.GroupController;

// work both for following and follower
public class FetchUserTask<T extends Item> extends AsyncTask<Void, Void, Boolean> {

    private final GroupController<T> groupController;
    private final APIEndpoint endpoint;

    public FetchUserTask(GroupController<T> groupController) {
        this.groupController = groupController;
        this.endpoint = groupController.group.getEndpoint();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        groupController.onNetworkRequestStart();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String subUrl = groupController.group.getNextUrl();
        if (subUrl != null) {
            JSONObject result;
            RetrofitApi retrofitApi=new RetrofitApi();
            if (subUrl.equalsIgnoreCase("")) {
                // A first load uses the endpoint's path, body and query arguments.
                result = retrofitApi.call(endpoint.subUrl,endpoint.newBodyArguments,endpoint.queryArguments, Api.HTTPMethod.GET,true).getJsonResult();
            } else {
                // Follow-up pages still send the endpoint's body and query arguments along with
                // subUrl.
                result = retrofitApi.call(subUrl,endpoint.newBodyArguments,endpoint.queryArguments, Api.HTTPMethod.GET,true).getJsonResult();
            }
            // The group's next URL is replaced with whatever parseNextUrl returns for this
            // response.
            String nextUrl = endpoint.parseNextUrl(result);
            groupController.group.setNextUrl(nextUrl);
            if (result != null) {
                JSONArray followingJSONArray = result.optJSONArray("items");
                // A response without an "items" array returns false.
                if (followingJSONArray != null) {
                    ArrayList<Follower> followers=UserParser.parseJson(followingJSONArray);
                    // When the parser returns null, the task still returns true, so the unchanged
                    // ids are cached again and the group is notified.
                    if(followers!=null){
                        ArrayList<String> rightId=new ArrayList<>(followers.size());
                        for(Follower follow:followers){
                            // Ids come from getUserId, in the order of the items array.
                            rightId.add(follow.getUserId());
                        }
                        // An empty URL means a first load, so the ids replace the list; otherwise
                        // they are appended.
                        if(subUrl.equalsIgnoreCase("")){
                            groupController.group.setIds(rightId);
                        }else{
                            groupController.group.getIds().addAll(rightId);
                        }
                    }

                    return true;
                }

            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean v) {
        super.onPostExecute(v);
        groupController.onNetworkRequestAvailable();
        // Caching and notifying happen only when the task returned true.
        if (v) {
            ObjectCacheDBOperation.setObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
            groupController.group.notifyGroupOnChangeContent();
        }
    }
}
