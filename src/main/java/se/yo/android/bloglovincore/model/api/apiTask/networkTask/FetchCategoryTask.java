/*
 * Fetches the category list for a group in a single request and stores the category ids on the
 * group and in the object cache. A request is made only when the group's next URL is an empty
 * string. A null or non-empty next URL leaves the result null, and the task returns false without
 * touching the ids.
 */
package se.yo.android.bloglovincore.model.api.apiTask.networkTask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.category.Category;
import se.yo.android.bloglovincore.entity.newEntity.ObjectCache;
import se.yo.android.bloglovincore.entityParser.category.CategoryParser;
import se.yo.android.bloglovincore.entityParser.parserInterfaces.IParser;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.caching.database.wrapper.ObjectCacheDBOperation;

public class FetchCategoryTask extends AsyncTask<Void, Void, Boolean> {

    private final GroupController groupController;
    private final APIEndpoint endpoint;

    public FetchCategoryTask(GroupController controller) {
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

        JSONObject jsonResult = null;
        String subUrl = groupController.group.getNextUrl();
        if (subUrl != null) {

            if (subUrl.equalsIgnoreCase("")) {
                jsonResult = new RetrofitApi().call(endpoint.subUrl, endpoint.newBodyArguments, endpoint.queryArguments, 1, true).getJsonResult();
            }
            if (jsonResult != null) {
                // Setting the next URL to null after a successful load marks the list as complete,
                // so a later run of this task fetches nothing.
                groupController.group.setNextUrl(null);
                IParser<Category> parser = new CategoryParser();

                List<Category> entities = parser.parseList(jsonResult);
                List<String> rightId = new ArrayList<>(entities.size());
                for (Category category : entities) {
                    rightId.add(category.id);
                }
                // Because a request is only made for an empty next URL, a successful pass always
                // takes the replace branch.
                if (subUrl.equalsIgnoreCase(""))
                    groupController.group.setIds(rightId);
                else {
                    groupController.group.getIds().addAll(rightId);
                }

                // The cache stores the full id list under the endpoint's unique string.
                ObjectCacheDBOperation.insertObjectCache(new ObjectCache(endpoint.getUniqueString(), groupController.group.getIds()).getContentValues());
                return true;
            }
        }

        return false;


    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        groupController.onNetworkRequestAvailable();
        // Content is notified whether or not the fetch succeeded.
        groupController.group.notifyGroupOnChangeContent();
    }


}
