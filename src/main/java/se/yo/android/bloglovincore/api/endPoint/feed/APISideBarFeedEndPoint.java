/*
 * Describes a GET request for one blog's unread smart feed. The constructor records the blog id as
 * the endpoint id and sends it as feedId with the Feedlistblog model, plus a resolve list built
 * from five FeedResolveType values. parseApiResponse returns the response's "list" array.
 */
package se.yo.android.bloglovincore.api.endPoint.feed;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.constant.queryBuilder.BaseQueryBuilder;
import se.yo.android.bloglovincore.api.constant.queryBuilder.FeedResolveType;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;

public class APISideBarFeedEndPoint extends APIBaseV2Endpoint {

    public APISideBarFeedEndPoint(String blogId) {
        super(Api.HTTPMethod.GET, "/smartfeed/unread", 2);
        // id is assigned before the put below, which reads it back as the feedId value.
        this.id = blogId;

        queryArguments.put("feedId", id);
        queryArguments.put("feedModel", "Feedlistblog");
        queryArguments.put("resolve", new BaseQueryBuilder<FeedResolveType>()
                .add(FeedResolveType.BLOGS)
                .add(FeedResolveType.IMAGE_SIZES)
                .add(FeedResolveType.BLOG_POSTS)
                .add(FeedResolveType.LOVE_STATUS)
                .add(FeedResolveType.POSTS)
                .build());
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        // A null response or a missing "list" key both give null.
        if (response != null) {
            return response.optJSONArray("list");
        }
        return null;
    }
}
