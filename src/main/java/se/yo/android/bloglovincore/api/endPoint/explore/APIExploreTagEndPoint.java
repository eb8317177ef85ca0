/*
 * Requests related tags with GET from "/v2/tags/related", resolving only follow status. It parses
 * no item array. Its database and network task overrides add nothing and return whatever the base
 * endpoint builds for the given GroupController.
 */
package se.yo.android.bloglovincore.api.endPoint.explore;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.constant.queryBuilder.BaseQueryBuilder;
import se.yo.android.bloglovincore.api.constant.queryBuilder.FeedResolveType;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.groupController.GroupController;

public class APIExploreTagEndPoint extends APIBaseV2Endpoint {


    public APIExploreTagEndPoint() {
        super(Api.HTTPMethod.GET, "/v2/tags/related", 8);
        BaseQueryBuilder<FeedResolveType> resolveTypeBaseQueryBuilder = new BaseQueryBuilder<>();

        resolveTypeBaseQueryBuilder.add(
                FeedResolveType.FOLLOW_STATUS);

        this.queryArguments.put("resolve", resolveTypeBaseQueryBuilder.build());

    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @NonNull
    @Override
    public AsyncTask<Void, Void, ArrayList<? extends Item>> getDbTask(GroupController groupController) {
        // Delegates unchanged to the base class; the override only restates @NonNull on the
        // returned task.
        return super.getDbTask(groupController);
    }

    @Override
    public AsyncTask getNetworkTask(GroupController groupController) {

        // Also delegates to the base class, but declares a raw AsyncTask return type, so callers
        // of this class see no type parameters.
        return super.getNetworkTask(groupController);
    }
}
