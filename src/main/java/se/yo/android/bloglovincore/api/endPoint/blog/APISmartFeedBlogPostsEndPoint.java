/*
 * Requests the posts of one blog from the v2 for_blog path with GET, passing the id as "blog" with
 * a resolve list of six feed types. Items come from "latest_posts". Next-page handling is not
 * overridden, so it comes from APIBaseV2Endpoint.
 */
package se.yo.android.bloglovincore.api.endPoint.blog;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.constant.queryBuilder.BaseQueryBuilder;
import se.yo.android.bloglovincore.api.constant.queryBuilder.FeedResolveType;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;

public class APISmartFeedBlogPostsEndPoint extends APIBaseV2Endpoint {


    public APISmartFeedBlogPostsEndPoint(String id) {
        super(Api.HTTPMethod.GET, "/v2/posts/for_blog", 28);
        this.id = id;
        this.queryArguments.put("blog", id);
        BaseQueryBuilder<FeedResolveType> resolveTypeBaseQueryBuilder = new BaseQueryBuilder<>();
        // Each add returns the builder so the calls chain, and build() joins the collected types
        // into the single "resolve" value: blogs, image sizes, blog posts, blog owners, love
        // status and small post.
        this.queryArguments.put("resolve", resolveTypeBaseQueryBuilder.add(
                FeedResolveType.BLOGS).add(FeedResolveType.IMAGE_SIZES).add(FeedResolveType.BLOG_POSTS).add(FeedResolveType.BLOG_OWNERS).
                add(FeedResolveType.LOVE_STATUS).add(FeedResolveType.SMALL_POST).build());

    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        // Null results when the response is null or has no "latest_posts" array.
        return response != null ? response.optJSONArray("latest_posts") : null;
    }
}
