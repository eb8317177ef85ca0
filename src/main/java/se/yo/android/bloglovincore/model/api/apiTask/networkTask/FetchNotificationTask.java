/*
 * Loads one page of notifications for a group and records their ids in that group. The constructor
 * copies the group's endpoint and next-page URL; onPreExecute tells the controller a request has
 * started, and doInBackground fetches and parses the page, then updates the group's next URL and
 * id list. onPostExecute reports that the request ended and, on success, caches the ids under the
 * endpoint's unique string before notifying the group's observers. The next URL acts as a cursor:
 * null stops paging and an empty string means the first page.
 */
package se.yo.android.bloglovincore.model.api.apiTask.networkTask;

import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entity.notification.NotificationMeta;
import se.yo.android.bloglovincore.entityParser.notification.NotificationParser;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ObjectCacheDBOperation;

public class FetchNotificationTask extends AsyncTask<Void, Void, Boolean> {

    protected final APIEndpoint endpoint;
    protected final GroupController groupController;
    /**
     * Copied once in the constructor, so an instance only ever requests the page that was current
     * when it was created, and each further page needs a new task.
     */
    protected String subUrl;
    protected String nextSubUrl;

    public FetchNotificationTask(GroupController groupController) {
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
        // A null cursor means there is nothing more to load, so the task returns false and leaves
        // the group untouched.
        if(subUrl != null) {
            RetrofitApi retrofitApi = new RetrofitApi();
            JSONObject result = null;
            if("".equalsIgnoreCase(subUrl)) {
                // The first page uses the endpoint's own path and query arguments; later pages use
                // the stored URL with an empty query map and false as the last flag.
                result = retrofitApi.call(endpoint.subUrl, endpoint.newBodyArguments, endpoint.queryArguments, 1, true).getJsonResult();
            }else{
                result = retrofitApi.call(subUrl, endpoint.newBodyArguments, new ArrayMap<>(), 1, false).getJsonResult();
            }
            if(result != null){
                nextSubUrl = endpoint.parseNextUrl(result);
                groupController.group.setNextUrl(nextSubUrl);
                List<NotificationMeta> baseFeedObjects = new NotificationParser().parseResolvesObject(result, Api.context);
                List<String> rightId = new ArrayList<>(baseFeedObjects.size());
                for(NotificationMeta bp: baseFeedObjects){
                    rightId.add(bp.id);
                }
                // An empty cursor replaces the id list, for example ["a","b"] becomes ["c"]; any
                // other cursor appends, giving ["a","b","c"].
                if(subUrl.equalsIgnoreCase("")){
                    groupController.group.setIds(rightId);
                }else{
                    groupController.group.getIds().addAll(rightId);
                }
                return true;
            }else{
                // On a failed request the cursor is set to null, so later tasks built from this
                // group skip the request.
                groupController.group.setNextUrl(null);
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        groupController.onNetworkRequestAvailable();
        // The cache write and the observer notification happen only after a successful page; the
        // request-end signal above is sent in every case.
        if(aBoolean) {
            ObjectCacheDBOperation.insertObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
            //inform observers of the changed content
            groupController.group.notifyGroupOnChangeContent();
        }
    }

}
