/*
 * Fetches a page of blog profiles for a group and stores their blog ids on the group and in the
 * object cache. The group's next URL is read inside doInBackground. Null returns false without a
 * request, an empty string requests the endpoint's sub URL and replaces the ids, and any other
 * value is requested as a follow-up page and appended. The new next URL is kept in a field and
 * written back to the group only in onPostExecute. That method also signals that the request
 * finished and notifies content on both success and failure.
 */
package se.yo.android.bloglovincore.model.api.apiTask.networkTask;

import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entityParser.blogProfile.BlogProfileParser;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ObjectCacheDBOperation;

public class FetchBlogTask extends AsyncTask<Void, Void, Boolean> {

    private final GroupController groupController;
    private final APIEndpoint endpoint;
    private String nextSubUrl;

    public FetchBlogTask(GroupController controller) {
        groupController = controller;
        endpoint = controller.group.getEndpoint();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        groupController.onNetworkRequestStart();
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        String subUrl = groupController.group.getNextUrl();
        JSONObject jsonResult;

        if ("".equalsIgnoreCase(subUrl)) {
            jsonResult = new RetrofitApi().call(endpoint.subUrl, new ArrayMap<String, String>(), endpoint.queryArguments, 1, true).getJsonResult();
        } else if (subUrl != null) {
            jsonResult = new RetrofitApi().call(subUrl, new ArrayMap<String, String>(), endpoint.queryArguments, 1, true).getJsonResult();
        } else
            return false;
        if (jsonResult == null) {
            // The request failed, so the current next URL is kept for a later attempt.
            nextSubUrl = subUrl;
            return false;
        }
        // The next URL is parsed before the profile array is checked, so if the array is missing,
        // the group still advances to the parsed next page while the task reports false.
        nextSubUrl = endpoint.parseNextUrl(jsonResult);
        JSONArray followingJSONArray = endpoint.parseApiResponse(jsonResult);
        if (followingJSONArray != null) {

            List<BlogProfile> blogProfiles = BlogProfileParser.parseJson(followingJSONArray);
            List<String> rightId = new ArrayList<>(blogProfiles.size());
            for (BlogProfile bp : blogProfiles) {
                rightId.add(bp.getBlogId());
            }
            if (subUrl.equalsIgnoreCase(""))
                groupController.group.setIds(rightId);
            else {
                groupController.group.getIds().addAll(rightId);
            }

            // The cache write runs on the background thread here and stores the group's whole id
            // list, not only this page.
            ObjectCacheDBOperation.insertObjectCache
                    (new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());

            return true;
        } else
            return false;


    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        // When subUrl was null, nextSubUrl is still null, so the group's next URL stays null.
        groupController.group.setNextUrl(nextSubUrl);
        groupController.onNetworkRequestAvailable();
        groupController.group.notifyGroupOnChangeContent();
    }
}
