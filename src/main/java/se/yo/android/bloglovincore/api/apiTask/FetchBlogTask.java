/*
 * Fetches one page of blogs from the group's endpoint and parses them into blog profiles. Their
 * ids are recorded on the group, and the id list is cached under the endpoint's unique string. The
 * group's next URL drives paging: empty means the first page, null means nothing more to fetch,
 * and anything else is the page to request. On the main thread the next URL found is stored on the
 * group and the group is told to refresh, whatever the outcome.
 */
package se.yo.android.bloglovincore.api.apiTask;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entityParser.blogProfile.BlogProfileParser;
import se.yo.android.bloglovincore.groupController.GroupController;

public class FetchBlogTask<T extends Item> extends AsyncTask<Void, Void, Boolean> {
    private final GroupController<T> groupController;
    private final APIEndpoint endpoint;
    /**
     * Next URL to store on the group when the task ends; stays null when there was no page to
     * fetch.
     */
    private String nextSubUrl;

    public FetchBlogTask(GroupController groupController) {
        this.groupController = groupController;
        endpoint = groupController.group.getEndpoint();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        groupController.onNetworkRequestStart();
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        String subUrl = groupController.group.getNextUrl();
        JSONObject result;
        if ("".equalsIgnoreCase(subUrl)) {
            result = Api.call(endpoint.subUrl, endpoint.queryArguments, Api.HTTPMethod.GET);
        } else if (subUrl != null) {
            result = Api.call(subUrl, endpoint.queryArguments, Api.HTTPMethod.GET);
        } else {
            return false;
        }

        if (result == null) {
            // The request failed, so the current next URL is kept for a later attempt.
            nextSubUrl = subUrl;
            return false;
        }

        // The next URL is taken before the body is checked, so a response without a blog array
        // still moves paging on.
        nextSubUrl = endpoint.parseNextUrl(result);
        JSONArray followingJSONArray = endpoint.parseApiResponse(result);

        Boolean b;

        if (followingJSONArray != null) {
            ArrayList<BlogProfile> blogProfiles = BlogProfileParser.parseJson(followingJSONArray);
            ArrayList<String> rightId = new ArrayList<>(blogProfiles.size());
            for (BlogProfile bp : blogProfiles) {
                rightId.add(bp.getBlogId());
            }

            // The first page replaces the group's ids; later pages append, so ids build up across
            // pages.
            if (subUrl.equalsIgnoreCase("")) {
                groupController.group.setIds(rightId);
            } else {
                groupController.group.getIds().addAll(rightId);
            }

            // Cached only after a successful parse, holding the full id list as of this page.
            ObjectCacheDBOperation.setObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
            b = true;

        } else {
            b = false;
        }
        return b;
    }

    @Override
    protected void onPostExecute(Boolean v) {
        super.onPostExecute(v);

        Log.d(endpoint.getUniqueString(), "Network end");
        // Applied whatever the result; the paths above decide whether it holds the old URL, the
        // parsed one or null.
        groupController.group.setNextUrl(nextSubUrl);

        groupController.onNetworkRequestAvailable();
        groupController.group.notifyGroupOnChangeContent();
    }
}
