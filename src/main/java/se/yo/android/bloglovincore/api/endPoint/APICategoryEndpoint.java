/*
 * Describes the GET /categories request, which has no paging and no legacy parser of its own. Its
 * data flows through the category database and network tasks created for a GroupController.
 */
package se.yo.android.bloglovincore.api.endPoint;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.apiTask.dbTask.DBCategoryTask;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FetchCategoryTask;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.groupController.GroupController;

public class APICategoryEndpoint extends APIEndpoint {
    public APICategoryEndpoint() {
        // Uses ENDPOINT_TYPE_UNSUPPORTED and never sets id, so getUniqueString yields
        // "/categories,99,null".
        super(Api.HTTPMethod.GET, "/categories", ENDPOINT_TYPE_UNSUPPORTED);
    }

    @Deprecated
    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        // Returns null for every response, meaning there is no next page.
        return null;
    }

    @NonNull
    @Override
    public AsyncTask<Void, Void, ArrayList<? extends Item>> getDbTask(GroupController groupController) {
        return new DBCategoryTask<>(groupController);
    }

    @Override
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController groupController) {
        return new FetchCategoryTask<>(groupController);
    }
}
