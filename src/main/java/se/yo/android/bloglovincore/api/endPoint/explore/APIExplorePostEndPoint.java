/*
 * Asks the "/recommend" path for recommendations of the given response types for one user id. The
 * constructor picks the resolve list from the response type. The type is kept in a public final
 * field and appended to the unique string, so it becomes part of the endpoint's key.
 */
package se.yo.android.bloglovincore.api.endPoint.explore;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.constant.queryBuilder.BaseQueryBuilder;
import se.yo.android.bloglovincore.api.constant.queryBuilder.FeedResolveType;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;

public class APIExplorePostEndPoint extends APIBaseV2Endpoint {


    public final String responseType;

    public APIExplorePostEndPoint(String id, final String responseType) {
        super(Api.HTTPMethod.GET, "/recommend", 8);
        BaseQueryBuilder<FeedResolveType> resolveTypeBaseQueryBuilder = new BaseQueryBuilder<>();
        // A type containing "blog" adds blogs, blog posts and follow status before the three post
        // resolves. For example, "blog" gives six resolve types, while "post" gives only small
        // post, image sizes and love status. responseType must be non-null, since contains is
        // called on it.
        if (responseType.contains("blog")) {
            resolveTypeBaseQueryBuilder.add(
                    FeedResolveType.BLOGS).add(FeedResolveType.BLOG_POSTS).add(FeedResolveType.FOLLOW_STATUS);
        }
        resolveTypeBaseQueryBuilder.add(FeedResolveType.SMALL_POST).add(FeedResolveType.IMAGE_SIZES).add(FeedResolveType.LOVE_STATUS);

        this.responseType = responseType;
        this.queryArguments.put("resolve", resolveTypeBaseQueryBuilder.build());
        this.queryArguments.put("responseTypes", this.responseType);
        // The single id is sent under the "userIds" argument.
        this.queryArguments.put("userIds", id);

    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }


    @Override
    public String getUniqueString() {
        return super.getUniqueString() + responseType;
    }

}
