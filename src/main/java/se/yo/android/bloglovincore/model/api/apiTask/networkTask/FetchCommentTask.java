/*
 * Fetches a page of comments for a group, saves the comment records to the local comment database,
 * and stores their ids on the group and in the object cache. The group's next URL, read in
 * doInBackground, picks the request. Null does nothing, an empty string requests the endpoint's
 * sub URL and replaces the ids, and any other value is requested as a follow-up page and appended.
 * The next page URL parsed from the response is written back to the group only in onPostExecute,
 * together with the end-of-request signal and a content notification.
 */
package se.yo.android.bloglovincore.model.api.apiTask.networkTask;

import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.Comment;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entityParser.CommentParser;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.caching.database.wrapper.CommentDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ObjectCacheDBOperation;

public class FetchCommentTask extends AsyncTask<Void, Void, Boolean> {

    private final GroupController groupController;
    private final APIEndpoint endpoint;
    private String nextSubUrl;

    public FetchCommentTask(GroupController controller) {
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
        if (jsonResult != null) {
            Log.d(endpoint.subUrl, jsonResult.toString());
        }
        if (jsonResult != null) {
            CommentParser commentParser = new CommentParser();
            // nextSubUrl is only set on a non-null response. After a failed request it stays null,
            // and onPostExecute writes null to the group, which stops further pages.
            nextSubUrl = endpoint.parseNextUrl(jsonResult);
            JSONArray followingJSONArray = endpoint.parseApiResponse(jsonResult);
            if (followingJSONArray != null) {
                List<Comment> commentList = commentParser.parseList(followingJSONArray);
                CommentDBOperation.insertAllComments(commentList, Api.context);
                List<String> rightId = new ArrayList<>(commentList.size());
                for (Comment bp : commentList) {
                    rightId.add(bp.id);
                }
                // For example, a first run with next URL "" replaces the ids with this page's
                // comment ids. A later run with the parsed next URL appends the next page's ids
                // after them.
                if (subUrl.equalsIgnoreCase(""))
                    groupController.group.setIds(rightId);
                else {
                    groupController.group.getIds().addAll(rightId);
                }

                ObjectCacheDBOperation.insertObjectCache
                        (new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        groupController.group.setNextUrl(nextSubUrl);
        groupController.onNetworkRequestAvailable();
        groupController.group.notifyGroupOnChangeContent();
    }
}
