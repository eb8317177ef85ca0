/*
 * Base paginated feed loader whose fields are protected so subclasses can reuse them. The group's
 * next URL is captured at construction: empty means a first page, non-empty means a follow-up URL,
 * and null means stop. Each response yields the next URL and a list of feed objects whose ids
 * replace or extend the group's list. The UI-thread callbacks release the controller and, on
 * success, cache the ids and notify the group.
 */
package se.yo.android.bloglovincore.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entityParser.smartFeedParser.SmartFeedParser;
import se.yo.android.bloglovincore.groupController.GroupController;

public class FetchSmartFeedTask<T extends Item> extends AsyncTask<Void, Void, Boolean> {

    protected final GroupController<T> groupController;
    protected String subUrl;
    protected String nextSubUrl;
    protected final APIEndpoint endpoint;

    public FetchSmartFeedTask(GroupController groupController) {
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
        if (subUrl != null) {
            JSONObject result;
            RetrofitApi retrofitApi = new RetrofitApi();
            if ("".equalsIgnoreCase(subUrl)) {
                // A first page uses the endpoint's path and query arguments, with the last flag
                // true.
                result = retrofitApi.call(endpoint.subUrl, endpoint.newBodyArguments, endpoint.queryArguments, Api.HTTPMethod.GET, true).getJsonResult();
            } else {
                // Follow-up pages use subUrl itself with an empty query map, and pass false as the
                // last flag.
                result = retrofitApi.call(subUrl, endpoint.newBodyArguments, new HashMap<String, String>(), Api.HTTPMethod.GET, false).getJsonResult();
            }
            if (result != null) {
                // The next URL is saved before parsing, so the following task continues from this
                // response.
                nextSubUrl = endpoint.parseNextUrl(result);
                groupController.group.setNextUrl(nextSubUrl);
                List<BaseFeedObject> baseFeedObjects = SmartFeedParser.parseAll(result, endpoint);
                List<String> rightId = new ArrayList<>(baseFeedObjects.size());
                for (BaseFeedObject baseFeedObject : baseFeedObjects) {
                    rightId.add(baseFeedObject.id);
                }
                // For example, a first page of 20 objects sets 20 ids, and a second page of 20
                // grows the list to 40.
                if (subUrl.equalsIgnoreCase("")) {
                    groupController.group.setIds(rightId);
                } else {
                    groupController.group.getIds().addAll(rightId);
                }
                return true;
            }
            // A failed request clears the next URL, so later tasks on this group make no request.
            groupController.group.setNextUrl(null);
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean v) {
        super.onPostExecute(v);
        groupController.onNetworkRequestAvailable();
        // The cache is keyed by the endpoint's unique string and written only on success.
        if (v) {
            ObjectCacheDBOperation.setObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
            groupController.group.notifyGroupOnChangeContent();
        }
    }
}
