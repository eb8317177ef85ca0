/*
 * Describes a GET top-search request for a term, sent as q with a resolve list built from five
 * FeedResolveType values. It adapts paging and stored results to a response whose last result may
 * be a list of posts. parseNextUrl first asks the base class for a next URL and otherwise reads
 * that trailing list's meta. dbCleanUpHack flattens the same trailing list into individual posts,
 * and isDBHackable decides this by the type of the list's first element.
 */
package se.yo.android.bloglovincore.api.endPoint.search;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.constant.queryBuilder.BaseQueryBuilder;
import se.yo.android.bloglovincore.api.constant.queryBuilder.FeedResolveType;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.ListFeedObject;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;

public class APIV2SearchEndpoint extends APIBaseV2Endpoint {
    public APIV2SearchEndpoint(String tagName) {
        super(Api.HTTPMethod.GET, "/v2/search/top", 30);
        queryArguments.put("q", tagName);
        queryArguments.put("resolve", new BaseQueryBuilder<FeedResolveType>()
                .add(FeedResolveType.BLOGS)
                .add(FeedResolveType.IMAGE_SIZES)
                .add(FeedResolveType.BLOG_POSTS)
                .add(FeedResolveType.LOVE_STATUS)
                .add(FeedResolveType.SMALL_POST)
                .build());
        id = tagName;
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    // Falls back to the nextUrl of a trailing post list in the results
    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        if (jsonObject != null) {
            // The base parser's result is tried first. The result-array search below runs only
            // when that returns null, so an empty or "null" string from the base ends paging
            // without the fallback.
            String url = super.parseNextUrl(jsonObject);
            if (url != null && !url.equalsIgnoreCase("null") && !url.equalsIgnoreCase("")) {
                return url + "&resolve=" + queryArguments.get("resolve");
            }
            if (url == null) {
                // Only the last entry of result is inspected; for a three-entry array that is
                // index 2. Its entity must have list_type "post" (compared case-insensitively) and
                // a non-empty meta.nextUrl.
                JSONArray jsonResult = jsonObject.optJSONArray("result");
                if (jsonResult != null && jsonResult.length() > 0) {
                    JSONObject jsonMeta = jsonResult.optJSONObject(jsonResult.length() - 1);
                    if (jsonMeta != null) {
                        jsonMeta = jsonMeta.optJSONObject("entity");
                        if (jsonMeta != null && jsonMeta.optString("list_type", "").equalsIgnoreCase("post")) {
                            jsonMeta = jsonMeta.optJSONObject("meta");
                            if (jsonMeta != null) {
                                url = jsonMeta.optString("nextUrl");
                                if (url != null && !url.equalsIgnoreCase("null") && !url.equalsIgnoreCase("")) {
                                    // Both paths re-append the resolve argument so the next page
                                    // is resolved the same way as the first.
                                    return url + "&resolve=" + queryArguments.get("resolve");
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    // Replaces a trailing list of posts with the posts themselves
    @Override
    public void dbCleanUpHack(List<BaseFeedObject> feedObject) {
        // The list is changed in place. Null or empty input is left untouched.
        if (feedObject != null && feedObject.size() > 0) {
            Item item = feedObject.get(feedObject.size() - 1);
            if (item instanceof ListFeedObject) {
                List<BaseFeedObject> temp = ((ListFeedObject) item).listBaseFeedObject();
                // For example, [blog, blog, list(post1, post2)] becomes [blog, blog, post1,
                // post2]. A trailing list whose first element is not a post is kept as it is.
                if (isDBHackable(temp)) {
                    feedObject.remove(feedObject.size() - 1);
                    for (BaseFeedObject baseFeedObject : temp) {
                        feedObject.add(baseFeedObject);
                    }
                }
            }
        }
    }

    /**
     * Only the first element is checked, so a list starting with a PostFeedObject qualifies
     * whatever follows it. A null or empty list does not qualify.
     */
    private boolean isDBHackable(List<BaseFeedObject> temp) {
        boolean hackable = false;
        if (temp != null && temp.size() > 0) {
            BaseFeedObject singleBaseFeedObject = temp.get(0);
            hackable = singleBaseFeedObject instanceof PostFeedObject;
        }
        return hackable;
    }

    @Override
    public String getUniqueString() {
        return subUrl + "?" + id + this.getClass().getSimpleName();
    }
}
