/*
 * Fetches one page of recommended blogs in the background, turns the response into feed objects
 * and records their ids in the group behind a GroupController. The constructor snapshots the
 * group's next URL, which is tri-state. An empty string means a first load: the task polls the
 * endpoint until the result is full or time runs out, then replaces the ids. A non-empty value is
 * a follow-up page, fetched once and appended. Null means there is nothing to load, so no request
 * is made. The UI-thread callbacks bracket the request on the controller, and on success they
 * cache the id list and notify the group.
 */
package se.yo.android.bloglovincore.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.social.pinterest.APIPinterestRecommendBlogEndpoint;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entityParser.smartFeedParser.SmartFeedParser;
import se.yo.android.bloglovincore.groupController.GroupController;

@Deprecated
public class FetchPinterestRecommendedBlogTask<T extends Item> extends AsyncTask<Void, Void, Boolean> {

    /**
     * Minimum size of the "result" array that first-load polling waits for; polling stops once
     * resultCount reaches this.
     */
    public static final int resultLength = 10;
    /**
     * Polling window in milliseconds; with a one-second sleep after each call, this allows about
     * seven calls when the endpoint's isSleep is set.
     */
    public static final long SLEEP_TIME_TOTAL = 7000;
    private final GroupController<T> groupController;
    private String subUrl;
    private String nextSubUrl;
    private final APIPinterestRecommendBlogEndpoint endpoint;

    public FetchPinterestRecommendedBlogTask(GroupController groupController) {
        this.endpoint = (APIPinterestRecommendBlogEndpoint) groupController.group.getEndpoint();
        this.groupController = groupController;
        this.subUrl = groupController.group.getNextUrl();
    }

    @Override
    protected void onPreExecute() {
        groupController.onNetworkRequestStart();
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        if (subUrl != null) {
            JSONObject result;
            if ("".equalsIgnoreCase(subUrl)) {
                result = backgroundApiCallWithSleep();
            } else {
                RetrofitApi retrofitApi = new RetrofitApi();
                // Follow-up pages pass subUrl unchanged, with empty body and query maps.
                result = retrofitApi.call(subUrl, Collections.<String, String>emptyMap(), new TreeMap<String, String>(), Api.HTTPMethod.GET, true).getJsonResult();
            }
            if (result != null) {

                // The group's next URL is updated from this response, so the next task built for
                // this group picks up where this one ended.
                nextSubUrl = endpoint.parseNextUrl(result);
                groupController.group.setNextUrl(nextSubUrl);

                List<BaseFeedObject> baseFeedObjects = SmartFeedParser.parseAll(result, endpoint);
                List<String> rightId = new ArrayList<>(baseFeedObjects.size());
                for (BaseFeedObject baseFeedObject : baseFeedObjects) {
                    rightId.add(baseFeedObject.id);
                }
                // A first load replaces the id list; later pages append in response order and keep
                // any ids already present.
                if (subUrl.equalsIgnoreCase("")) {
                    groupController.group.setIds(rightId);
                } else {
                    groupController.group.getIds().addAll(rightId);
                }
                return true;
            }
            // After a failed fetch the next URL becomes null, so later tasks on this group return
            // false without a request until the URL is reset.
            groupController.group.setNextUrl(null);

        }
        return false;

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Called on every outcome, so the controller's request state is released even on failure.
        groupController.onNetworkRequestAvailable();
        if (aBoolean) {
            ObjectCacheDBOperation.setObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
            groupController.group.notifyGroupOnChangeContent();
        }
    }

    private JSONObject backgroundApiCallWithSleep() {
        JSONObject result = null;
        long time = System.currentTimeMillis();
        // The first check sees a null result with a count of 0, so at least one call is always
        // made.
        while (resultCount(result) < resultLength && (System.currentTimeMillis() - time) < SLEEP_TIME_TOTAL) {
            RetrofitApi retrofitApi = new RetrofitApi();
            result = retrofitApi.call(endpoint.subUrl, Collections.<String, String>emptyMap(), endpoint.queryArguments, Api.HTTPMethod.GET, true).getJsonResult();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // If interrupted, the latest response, possibly null, is returned at once.
                return result;
            }
            if (!endpoint.isSleep) {
                // When isSleep is false, the start time moves back by the whole window, so the
                // loop ends after a single call and sleep.
                time -= SLEEP_TIME_TOTAL;
            }
        }
        return result;
    }

    /**
     * Returns the length of the "result" array, or 0 when the object or the array is missing.
     */
    private int resultCount(JSONObject jsonObject) {
        int i = 0;
        if (jsonObject != null) {
            JSONArray temp = jsonObject.optJSONArray("result");
            if (temp != null) {
                i = temp.length();
            }
        }
        return i;
    }
}
