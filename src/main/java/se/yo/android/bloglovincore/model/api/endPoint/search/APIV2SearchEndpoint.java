/*
 * Describes the top search request, sending the search text as q with a fixed resolve list and
 * using the text as the id. The next page is found in two ways: first the base class's next url,
 * then the next url inside the last result entry when that entry is a post list. dbCleanUpHack
 * reshapes the cached feed in place to match, flattening a trailing post list so its items sit at
 * the end of the feed.
 */
package se.yo.android.bloglovincore.model.api.endPoint.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.ListFeedObject;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

/**
 * Class that describe v2 search endpoint.
 */
public class APIV2SearchEndpoint extends APIBaseV2Endpoint {


    public APIV2SearchEndpoint(String searchString) {
        super(1, "/v2/search/top",false);
        queryArguments.put("q", searchString);

        String[] resolveVal = new String[]{
                "blogs", "imagesizes", "blogposts","lovedsavedstatus","smallposts"
        };

        // Kept in queryArguments because each next url built in parseNextUrl re-appends this
        // value.
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolveVal));
        id = searchString;
    }

    @Override
    public JSONArray parseApiResponse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonResultObj) {
        if (jsonResultObj != null) {
            String nextUrl = super.parseNextUrl(jsonResultObj);
            // A usable url from the base class takes priority and gets the resolve list appended.
            if(nextUrl != null && !nextUrl.equalsIgnoreCase("null") && !nextUrl.equalsIgnoreCase("")){
                String resolveVal = (String) queryArguments.get("resolve");
                    nextUrl += "&resolve="+resolveVal;
                return  nextUrl;
            }

            // The fallback runs only when the base class gave null; an empty or null-text result
            // from it skips straight to the final null.
            if(nextUrl == null){
                JSONArray result = jsonResultObj.optJSONArray("result");
                if(result != null &&  result.length() > 0){
                    // Only the last result entry is checked, and only when its entity has
                    // list_type post (compared ignoring case). Its meta nextUrl then becomes the
                    // next page, with the same resolve suffix.
                    JSONObject postItem = result.optJSONObject(result.length() - 1);
                    if(postItem != null){
                        JSONObject item = postItem.optJSONObject("entity");
                        if(item != null && item.optString("list_type","").equalsIgnoreCase("post")){
                            JSONObject metaObject = item.optJSONObject("meta");
                            if(metaObject != null){
                                nextUrl = metaObject.optString("nextUrl");
                                if(nextUrl != null && !nextUrl.equalsIgnoreCase("null") && !nextUrl.equalsIgnoreCase("")){
                                    String resolveVal = (String) queryArguments.get("resolve");
                                    nextUrl += "&resolve="+resolveVal;
                                    return nextUrl;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    protected APIV2SearchEndpoint(Parcel in) {
        super(in);
    }

    /////////////////////////////////////
    // Works around the next url of the v2 search endpoint.
    // When the last item of the db result is a list whose items are posts,
    // that list is removed and its items are appended instead, so the
    // last item of the result is the one that carries the next url.
    ////////////////////////////////////
    @Override
    public void dbCleanUpHack(List<BaseFeedObject> feedObject) {
        // The list passed in is changed in place, and a null or empty list is left alone.
        if (feedObject != null && feedObject.size() > 0){
            BaseFeedObject lastObject = feedObject.get(feedObject.size() - 1);
            if (lastObject instanceof ListFeedObject) {
                ListFeedObject listFeedObject = (ListFeedObject) lastObject;
                List<BaseFeedObject> baseFeedObjects = listFeedObject.listBaseFeedObject();
                // Example: a feed of [A, L] where L holds posts p1 and p2 becomes [A, p1, p2],
                // keeping the inner order.
                if (isDBHackable(baseFeedObjects)) {
                    //remove the last item from the feedObject
                    feedObject.remove(feedObject.size() - 1);
                    for (BaseFeedObject baseFeedObject : baseFeedObjects) {
                        feedObject.add(baseFeedObject);
                    }
                }
            }
        }
    }
    ////////////////////////////////////
    // only a non-empty list whose first item is a post gets flattened
    ///////////////////////////////////
    private boolean isDBHackable(List<BaseFeedObject> baseFeedObjects) {
        if (baseFeedObjects != null && baseFeedObjects.size() > 0) {
            // Only the first inner item's type is checked; later items are moved over whatever
            // their type.
            BaseFeedObject baseFeedObject = baseFeedObjects.get(0);
            return baseFeedObject instanceof PostFeedObject;
        }
        return false;
    }


    public static final Parcelable.Creator<APIV2SearchEndpoint> CREATOR = new Parcelable.Creator<APIV2SearchEndpoint>() {
        @Override
        public APIV2SearchEndpoint createFromParcel(Parcel source) {
            return new APIV2SearchEndpoint(source);
        }

        @Override
        public APIV2SearchEndpoint[] newArray(int size) {
            return new APIV2SearchEndpoint[size];
        }
    };
}
