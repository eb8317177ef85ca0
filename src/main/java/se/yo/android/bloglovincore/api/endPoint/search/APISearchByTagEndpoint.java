/*
 * Describes a GET tag search: the tag name is the q argument and the endpoint id, with a fixed
 * resolve list. Next-page URLs have that resolve list re-appended. getDbTask and getNetworkTask
 * are overridden only to defer to the base class.
 */
package se.yo.android.bloglovincore.api.endPoint.search;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.groupController.GroupController;

public class APISearchByTagEndpoint extends APIBaseV2Endpoint {
    public APISearchByTagEndpoint(String tagName) {
        super(Api.HTTPMethod.GET, "/v2/search/tags", 21);
        queryArguments.put("q", tagName);
        queryArguments.put("resolve", "blogs,followstatus,blogposts,smallpost,imagesizes");
        id = tagName;
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        // A null response, a missing meta object, an empty nextUrl or the literal text "null" all
        // end paging with a null result.
        if (jsonObject != null) {
            JSONObject jsonMeta = jsonObject.optJSONObject("meta");
            if (jsonMeta != null) {
                String url = jsonMeta.optString("nextUrl");
                if (url != null && !url.equalsIgnoreCase("null") && !url.equalsIgnoreCase("")) {
                    // The resolve argument is appended with '&', so this expects nextUrl to
                    // already contain a query. For example, "/v2/search/tags?q=x&page=2" becomes
                    // "/v2/search/tags?q=x&page=2&resolve=blogs,followstatus,blogposts,smallpost,imagesizes".
                    return url + "&resolve=" + queryArguments.get("resolve");
                }
            }
        }
        return null;
    }

    @Override
    public String getUniqueString() {
        return subUrl + "?" + id + this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    public AsyncTask<Void, Void, ArrayList<? extends Item>> getDbTask(GroupController groupController) {
        return super.getDbTask(groupController);
    }

    @Override
    public AsyncTask getNetworkTask(GroupController groupController) {
        return super.getNetworkTask(groupController);
    }
}
