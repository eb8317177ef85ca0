/*
 * Fetches followed tags as a JSON array, parses them into TagEntity objects and records their ids
 * in the group. An empty next URL replaces the list; any other non-null URL appends to it. This
 * task never updates the group's next URL from the response, so the value stays as it was. On
 * success, the UI-thread callback caches the ids and notifies the group.
 */
package se.yo.android.bloglovincore.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.caching.database.wrapper.ObjectCacheDBOperation;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entity.tag.TagEntity;
import se.yo.android.bloglovincore.entityParser.IParser;
import se.yo.android.bloglovincore.entityParser.tag.FollowedTagParser;
import se.yo.android.bloglovincore.groupController.GroupController;

public class FetchTagTask<T extends Item> extends AsyncTask<Void, Void, Boolean> {
    private final GroupController<T> groupController;
    private final APIEndpoint endpoint;

    public FetchTagTask(GroupController<T> groupController) {
        this.groupController = groupController;
        this.endpoint =groupController.group.getEndpoint();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        groupController.onNetworkRequestStart();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The next URL is read at run time on the background thread, not captured in the
        // constructor.
        String subUrl = groupController.group.getNextUrl();
        if (subUrl != null) {
            JSONArray result;
            RetrofitApi retrofitApi=new RetrofitApi();
            if (subUrl.equalsIgnoreCase("")) {
                // The response is read as a top-level JSON array, not an object.
                result = retrofitApi.call(endpoint.subUrl, endpoint.newBodyArguments, endpoint.queryArguments, Api.HTTPMethod.GET, true).getJsonArrayResult();
            } else {
                // Follow-up pages still send the endpoint's body and query arguments along with
                // subUrl.
                result = retrofitApi.call(subUrl, endpoint.newBodyArguments, endpoint.queryArguments, Api.HTTPMethod.GET, true).getJsonArrayResult();
            }
            if (result != null) {
                IParser<TagEntity> followedTagParser = new FollowedTagParser();
                // Ids are taken from the entities in parse order.
                List<TagEntity> tagEntities = followedTagParser.parseList(result);
                List<String> rightId = new ArrayList<>(tagEntities.size());
                for (TagEntity tagEntity : tagEntities) {
                    rightId.add(tagEntity.id);
                }
                // An empty URL means a first load, so the list is replaced rather than extended.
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
        super.onPostExecute(v);
        // Called on every outcome, so the controller's request state is released.
        groupController.onNetworkRequestAvailable();
        // The ids are cached and the group notified only when parsing succeeded.
        if (v) {
            ObjectCacheDBOperation.setObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
            groupController.group.notifyGroupOnChangeContent();
        }
    }

}
