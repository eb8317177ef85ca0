/*
 * Requests a topic feed under /v2/topic/{tagId} and asks the server to resolve blogs, image sizes,
 * blog posts, love status and small posts. Paging and both tasks come from APIBaseV2Endpoint.
 */
package se.yo.android.bloglovincore.api.endPoint;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.constant.queryBuilder.BaseQueryBuilder;
import se.yo.android.bloglovincore.api.constant.queryBuilder.FeedResolveType;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.groupController.GroupController;

public class APITagFeedEndPoint extends APIBaseV2Endpoint {
    public APITagFeedEndPoint(String tagId) {
        super(Api.HTTPMethod.GET, String.format(Locale.ENGLISH, "/v2/topic/%s", tagId), ENDPOINT_TYPE_TAG_GET_POSTS);
        id = tagId;
        // The resolve value built here is "blogs,imagesizes,blogposts,lovedsavedstatus,smallpost",
        // in the order the values were added.
        queryArguments.put("resolve", new BaseQueryBuilder<FeedResolveType>()
                .add(FeedResolveType.BLOGS).add(FeedResolveType.IMAGE_SIZES)
                .add(FeedResolveType.BLOG_POSTS).add(FeedResolveType.LOVE_STATUS)
                .add(FeedResolveType.SMALL_POST).build());
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        // A null response, or one without a "list" array, gives null.
        return response != null ? response.optJSONArray("list") : null;
    }

    @NonNull
    @Override
    public AsyncTask<Void, Void, ArrayList<? extends Item>> getDbTask(GroupController groupController) {
        // These overrides defer to APIBaseV2Endpoint, so the tasks are DBSmartFeedTask and
        // FetchSmartFeedTask.
        return super.getDbTask(groupController);
    }

    @Override
    public AsyncTask getNetworkTask(GroupController groupController) {
        return super.getNetworkTask(groupController);
    }
}
