/*
 * Loads one page of a smart feed for a group and records the ids of the parsed feed objects. The
 * constructor copies the group's endpoint and cursor, and onPreExecute marks the request as
 * started. doInBackground fetches the page, moves the cursor and replaces or extends the id list.
 * onPostExecute ends the request and, on success, caches the ids under the endpoint's unique
 * string and notifies observers. A null cursor stops paging and an empty cursor starts from the
 * first page.
 */
package se.yo.android.bloglovincore.model.api.apiTask.networkTask;

import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;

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

public class FetchSmartFeedTask extends AsyncTask<Void, Void, Boolean> {

    protected final APIEndpoint endpoint;
    protected final GroupController groupController;
    /**
     * Copied at construction and not re-read, so each page needs a new task.
     */
    protected String subUrl;
    protected String nextSubUrl;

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
        if(subUrl != null) {
            RetrofitApi retrofitApi = new RetrofitApi();
            JSONObject result = null;

            // An empty cursor calls the endpoint's path with its query arguments and flag true;
            // otherwise the stored URL is called with no query arguments and flag false.
            if ("".equalsIgnoreCase(subUrl)) {
                result = retrofitApi.call(endpoint.subUrl, endpoint.newBodyArguments, endpoint.queryArguments, 1, true).getJsonResult();

            } else {
                result = retrofitApi.call(subUrl, endpoint.newBodyArguments, new ArrayMap<>(), 1, false).getJsonResult();
            }
            if (result != null) {
                nextSubUrl = endpoint.parseNextUrl(result);
                groupController.group.setNextUrl(nextSubUrl);
                // The endpoint is passed to the parser, which builds the feed objects; the group
                // keeps only their ids.
                List<BaseFeedObject> baseFeedObjects = SmartFeedParser.parseAll(result, endpoint);
                List<String> rightId = new ArrayList<>(baseFeedObjects.size());
                for (BaseFeedObject bp : baseFeedObjects) {
                    rightId.add(bp.id);
                }
                // For example, the first page's ["p1","p2"] replaces the list, and a next page's
                // ["p3"] is appended to give ["p1","p2","p3"].
                if (subUrl.equalsIgnoreCase("")) {
                    groupController.group.setIds(rightId);
                } else {
                    groupController.group.getIds().addAll(rightId);
                }
                return true;
            } else {
                // A failed request clears the cursor, so later tasks for this group return false
                // at once.
                groupController.group.setNextUrl(null);
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        groupController.onNetworkRequestAvailable();
        // The cache write and the notification happen only on success; the request-end signal is
        // always sent.
        if(aBoolean) {
            ObjectCacheDBOperation.insertObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
            //inform observers of the changed content
            groupController.group.notifyGroupOnChangeContent();
        }
    }

}
