/*
 * Pages through the stories of one collection with a POST to "/v2/collections/{id}/stories". It
 * resolves image sizes, love status and small post and parses no item array itself. The next
 * request comes from the response's meta.nextUrl, tagged with return=api.
 */
package se.yo.android.bloglovincore.api.endPoint.collection;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.constant.queryBuilder.BaseQueryBuilder;
import se.yo.android.bloglovincore.api.constant.queryBuilder.FeedResolveType;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;

public class APICollectionPostsEndpoint extends APIBaseV2Endpoint {

    public APICollectionPostsEndpoint(String id) {
        super(Api.HTTPMethod.POST, String.format("/v2/collections/%s/stories", id), 19);
        queryArguments.put("resolve", ",imagesizes,lovedsavedstatus");
        BaseQueryBuilder<FeedResolveType> resolveTypeBaseQueryBuilder = new BaseQueryBuilder<>();
        this.queryArguments.put("resolve", resolveTypeBaseQueryBuilder.add(
                FeedResolveType.IMAGE_SIZES).add(FeedResolveType.LOVE_STATUS).add(FeedResolveType.SMALL_POST).build());

        this.id = id;
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        // Both "meta" and its "nextUrl" must be present, otherwise the method returns null.
        if (jsonObject.has("meta")) {
            JSONObject temp = jsonObject.optJSONObject("meta");
            if (temp.has("nextUrl")) {
                String nextUrl = temp.optString("nextUrl");
                // Requiring "stories?" guarantees a query string, so appending with "&" is valid.
                // A URL that already holds return=api is kept as it is.
                if (nextUrl.contains("stories?")) {
                    // For example, "…/stories?page=2" becomes "…/stories?page=2&return=api", while
                    // "…/stories?page=2&return=api" comes back unchanged. A URL without "stories?"
                    // falls through to null.
                    return nextUrl.contains("return=api") ? nextUrl : nextUrl + "&return=api";
                }
            }
        }
        return null;
    }

}
