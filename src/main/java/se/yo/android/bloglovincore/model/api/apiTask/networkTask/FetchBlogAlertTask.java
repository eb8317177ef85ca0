/*
 * Fetches one page of feed items for a group's endpoint and records their ids on the group. The
 * group's next URL decides the request: null means nothing is fetched, an empty string requests
 * the endpoint's own sub URL and query and replaces the ids, and any other value is requested as a
 * follow-up page whose ids are appended. The next URL is updated from the response during the
 * background work. The cache write and the content notification wait for onPostExecute and happen
 * only on success.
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

public class FetchBlogAlertTask extends AsyncTask<Void, Void, Boolean> {
    protected final APIEndpoint endpoint;
    protected final GroupController groupController;
    protected String nextSubUrl;
    protected String subUrl;

    public FetchBlogAlertTask(GroupController controller) {
        endpoint = controller.group.getEndpoint();
        groupController = controller;
        // The next URL is captured at construction, so a later change to the group does not alter
        // which page this task requests.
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
                jsonResult = new RetrofitApi().call(endpoint.subUrl, endpoint.newBodyArguments, endpoint.queryArguments,
                        1, true).getJsonResult();
            } else {
                jsonResult = new RetrofitApi().call(subUrl, endpoint.newBodyArguments, new ArrayMap<String, String>(), 1, false).getJsonResult();
            }
            if (jsonResult != null) {
                nextSubUrl = endpoint.parseNextUrl(jsonResult);
                groupController.group.setNextUrl(nextSubUrl);

                List<BaseFeedObject> baseFeedObjects = SmartFeedParser.parseAll(jsonResult, endpoint);
                List<String> rightId = new ArrayList<>(baseFeedObjects.size());
                for (BaseFeedObject bp : baseFeedObjects) {
                    rightId.add(bp.metaId);
                }
                if (subUrl.equalsIgnoreCase(""))
                    groupController.group.setIds(rightId);
                else {
                    groupController.group.getIds().addAll(rightId);
                }
                return true;
            } else {
                // A failed request clears the next URL, so later runs of this task fetch nothing
                // until the group's next URL is set again.
                groupController.group.setNextUrl(null);
            }
        }


        return false;
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        groupController.onNetworkRequestAvailable();
        if (isSuccess) {
            // The cache entry is keyed by the endpoint's unique string and holds the group's full
            // id list after the replace or append.
            ObjectCacheDBOperation.insertObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
            groupController.group.notifyGroupOnChangeContent();
        }
    }
}
