/*
 * Fetches a single item for a group and makes it the group's only id. The request runs only when
 * the cursor is an empty string. endpoint.parseApiResponse consumes the response and
 * endpoint.getId supplies the id that replaces the group's list. onPostExecute ends the request on
 * the controller, then writes the cache and notifies observers whatever the result was.
 */
package se.yo.android.bloglovincore.model.api.apiTask.networkTask;

import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ObjectCacheDBOperation;

public class FetchSinglePostEndPointTask extends AsyncTask<Void, Void, Boolean> {

    private final APIEndpoint endpoint;
    private final GroupController groupController;
    private String subUrl;
    private String nextSubUrl;

    public FetchSinglePostEndPointTask(GroupController groupController) {
        this.endpoint = groupController.group.getEndpoint();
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
        Boolean result = false;
        if("".equalsIgnoreCase(subUrl)) {
            RetrofitApi api = new RetrofitApi();
            // Sends an empty body and an empty query map, leaving out the endpoint's own
            // arguments.
            JSONObject resultObj = api.call(endpoint.subUrl, Collections.emptyMap(), new ArrayMap<>(), 1, true).getJsonResult();
            if (resultObj != null){
                nextSubUrl = endpoint.parseNextUrl(resultObj);
                groupController.group.setNextUrl(nextSubUrl);
                endpoint.parseApiResponse(resultObj);
                // The id is wrapped in a mutable ArrayList rather than kept as the singleton set,
                // since the sibling tasks call getIds().addAll on the group's list.
                groupController.group.setIds(new ArrayList<>(Collections.singleton(endpoint.getId())));
                result = true;
            }
        }else{
            // A null or non-empty cursor makes no request and returns false, and the group's
            // stored next URL is left as it was.
            nextSubUrl = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        groupController.onNetworkRequestAvailable();
        // This runs even when the result is false, so it re-caches and re-announces whatever ids
        // the group already holds.
        ObjectCacheDBOperation.insertObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
        //inform observers of the changed content
        groupController.group.notifyGroupOnChangeContent();
    }

}
