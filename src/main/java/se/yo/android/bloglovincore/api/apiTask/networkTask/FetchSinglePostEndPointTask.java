/*
 * Loads a single post through its endpoint and makes the group's id list hold exactly that post's
 * id. The request runs only when the group's next URL is the empty string. Any other value,
 * including null, skips the request and returns false. onPostExecute releases the controller,
 * caches whatever ids the group holds and notifies the group on every outcome.
 */
package se.yo.android.bloglovincore.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.groupController.GroupController;

public class FetchSinglePostEndPointTask<T extends Item> extends AsyncTask<Void, Void, Boolean> {

    private final GroupController<T> groupController;
    private final APIEndpoint endpoint;
    private String subUrl;
    private String nextSubUrl;

    public FetchSinglePostEndPointTask(GroupController<T> groupController) {
        this.endpoint = groupController.group.getEndpoint();
        this.groupController = groupController;
        this.subUrl = groupController.group.getNextUrl();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        groupController.onNetworkRequestStart();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean isSuccessful = false;
        // A null subUrl takes the else branch without throwing, because the literal is the
        // receiver.
        if ("".equalsIgnoreCase(subUrl)) {
            RetrofitApi retrofitApi = new RetrofitApi();
            // Sends an empty query map, so the endpoint's query arguments are not sent.
            JSONObject result = retrofitApi.call(endpoint.subUrl, Collections.<String, String>emptyMap(), new HashMap<String, String>(), Api.HTTPMethod.GET, true).getJsonResult();
            if (result != null) {
                nextSubUrl = endpoint.parseNextUrl(result);
                groupController.group.setNextUrl(nextSubUrl);
                // parseApiResponse fills the endpoint state that getId reads on the next line, so
                // this order must be kept.
                endpoint.parseApiResponse(result);
                // The id is copied into an ArrayList so that the group's list stays mutable for
                // later addAll calls, unlike the singleton set.
                groupController.group.setIds(new ArrayList<String>(Collections.singleton(endpoint.getId())));
                isSuccessful = true;
            }
        } else {
            nextSubUrl = null;
        }
        return isSuccessful;
    }

    @Override
    protected void onPostExecute(Boolean v) {
        super.onPostExecute(v);
        groupController.onNetworkRequestAvailable();
        // The cache write and notify happen regardless of v.
        ObjectCacheDBOperation.setObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
        groupController.group.notifyGroupOnChangeContent();
    }
}
