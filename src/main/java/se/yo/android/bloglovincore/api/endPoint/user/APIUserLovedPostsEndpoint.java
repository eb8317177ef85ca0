/*
 * Requests the posts one user has loved, passing the user id both as the endpoint's id and as the
 * user_id query argument. The resolve list asks the server to include image sizes, blogs, love
 * status and small posts.
 */
package se.yo.android.bloglovincore.api.endPoint.user;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.constant.queryBuilder.BaseQueryBuilder;
import se.yo.android.bloglovincore.api.constant.queryBuilder.FeedResolveType;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;

public class APIUserLovedPostsEndpoint extends APIBaseV2Endpoint {
    public APIUserLovedPostsEndpoint(String id) {
        super(Api.HTTPMethod.GET, "/v2/loves/user/get_posts", 25);
        this.id = id;
        queryArguments.put("user_id", id);

        BaseQueryBuilder<FeedResolveType> resolveBuilder = new BaseQueryBuilder<>();
        queryArguments.put("resolve",
                        resolveBuilder.add(FeedResolveType.IMAGE_SIZES)
                                      .add(FeedResolveType.BLOGS)
                                      .add(FeedResolveType.LOVE_STATUS)
                                      .add(FeedResolveType.SMALL_POST)
                                      .build());
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        // Returns null for every reply, so this class yields no item array itself.
        return null;
    }
}
