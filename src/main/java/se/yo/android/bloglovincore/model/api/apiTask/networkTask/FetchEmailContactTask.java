/*
 * Fetches a page of feed objects for a group's endpoint and stores their ids on the group, using
 * the endpoint's own HTTP method. The next URL is captured at construction. Null clears it and
 * returns false, while any other value triggers a request to the endpoint's sub URL with its body
 * and query arguments. Whether the ids are replaced or appended depends on both the captured URL
 * and the endpoint's query arguments. The cache write and content notification happen only on
 * success, in onPostExecute.
 */
package se.yo.android.bloglovincore.model.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entityParser.smartFeedParser.SmartFeedParser;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ObjectCacheDBOperation;

@Deprecated
public class FetchEmailContactTask extends AsyncTask<Void, Void, Boolean> {
    private final APIEndpoint endpoint;
    private final GroupController groupController;
    private String nextSubUrl;
    private String subUrl;

    public FetchEmailContactTask(GroupController controller) {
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

        RetrofitApi retrofitApi = new RetrofitApi();
        if (subUrl != null) {
            JSONObject jsonResult;
            // Both branches request endpoint.subUrl. The captured next URL only affects the
            // replace-or-append choice below.
            if ("".equalsIgnoreCase(subUrl)) {
                jsonResult = retrofitApi.call(endpoint.subUrl, endpoint.newBodyArguments, endpoint.queryArguments, endpoint.httpMethod, true).getJsonResult();
            } else {
                jsonResult = retrofitApi.call(endpoint.subUrl, endpoint.newBodyArguments, endpoint.queryArguments, endpoint.httpMethod, true).getJsonResult();
            }
            if (jsonResult != null) {
                // A "from" query key marks a later page. For example, subUrl "" with no "from" key
                // replaces the ids, while subUrl "" with a "from" key, or any non-empty subUrl,
                // appends to them.
                boolean isFirstPage = !endpoint.queryArguments.containsKey("from");

                nextSubUrl = endpoint.parseNextUrl(jsonResult);
                groupController.group.setNextUrl(nextSubUrl);


                List<BaseFeedObject> baseFeedObjects = SmartFeedParser.parseAll(jsonResult, endpoint);
                // A null parse result returns false and leaves the ids untouched, though the next
                // URL has already been updated.
                if (baseFeedObjects != null) {
                    List<String> rightId = new ArrayList<>(baseFeedObjects.size());
                    for (BaseFeedObject bp : baseFeedObjects) {
                        rightId.add(bp.id);
                    }
                    if (subUrl.equalsIgnoreCase("") && isFirstPage)
                        groupController.group.setIds(rightId);
                    else {
                        groupController.group.getIds().addAll(rightId);
                    }
                    return true;
                }
            }
        } else {
            groupController.group.setNextUrl(null);
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        groupController.onNetworkRequestAvailable();
        if (isSuccess) {
            ObjectCacheDBOperation.insertObjectCache
                    (new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
            groupController.group.notifyGroupOnChangeContent();
        }

    }
}
