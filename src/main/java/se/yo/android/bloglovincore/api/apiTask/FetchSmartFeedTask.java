/*
 * Loads one page of a group's feed in the background and records that page's item ids on the
 * group. The constructor reads the group's next URL, onPreExecute signals the controller,
 * doInBackground requests and parses the page and saves the following URL on the group, and
 * onPostExecute caches the id list under the endpoint's unique string and notifies the group.
 * Because the URL is read at construction, each page needs a newly built task.
 */
package se.yo.android.bloglovincore.api.apiTask;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entityParser.smartFeedParser.SmartFeedParser;
import se.yo.android.bloglovincore.groupController.GroupController;

public class FetchSmartFeedTask<T extends Item> extends AsyncTask<Void, Void, Boolean> {
    private final APIEndpoint endpoint;
    private final GroupController<T> groupController;
    private String nextSubUrl;
    private String subUrl;

    public FetchSmartFeedTask(GroupController groupController) {
        this.endpoint = groupController.group.getEndpoint();
        this.groupController = groupController;
        // A null URL makes doInBackground skip the request and return false; an empty one marks a
        // first-page load.
        subUrl = groupController.group.getNextUrl();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.groupController.onNetworkRequestStart();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (subUrl != null) {
            JSONObject result;
            if ("".equalsIgnoreCase(subUrl)) { //uses endpoint for sub url and argument
                result = Api.call(endpoint.subUrl, endpoint.queryArguments, Api.HTTPMethod.GET);

            } else { //uses given sub url with endpoint argument
                result = Api.call(subUrl, endpoint.queryArguments, Api.HTTPMethod.GET);
            }
            if (result != null) {
                // Saved on the group, where the next task's constructor picks it up to continue
                // paging.
                nextSubUrl = endpoint.parseNextUrl(result);
                groupController.group.setNextUrl(nextSubUrl);


                final ArrayList<BaseFeedObject> baseFeedObjects = SmartFeedParser.parseAll(result);
                final ArrayList<String> rightId = new ArrayList<>(baseFeedObjects.size());

                for (BaseFeedObject bp : baseFeedObjects) {
                    rightId.add(bp.id);
                }

                // A first-page load replaces the id list; a later page appends, so 20 existing ids
                // plus a 20-item page give 40.
                if (subUrl.equalsIgnoreCase("")) {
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
        // Runs whether or not the request succeeded, so after a failure the unchanged id list is
        // cached again and the group is still notified.
        super.onPostExecute(v);
        groupController.onNetworkRequestAvailable();
        Log.d(endpoint.getUniqueString(), "Network end");
        ObjectCacheDBOperation.setObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
        groupController.group.notifyGroupOnChangeContent();
    }
}
