/*
 * Describes a GET autocomplete request for one query string, which serves as both the q argument
 * and the endpoint id. For paging, parseNextUrl stores the page parameter from the response's
 * nextUrl in queryArguments instead of returning a URL. Results are read by a DBSmartFeedTask and
 * fetched by a FetchSearchAutoCompleteRetrofitTask.
 */
package se.yo.android.bloglovincore.api.endPoint.search;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.apiTask.dbTask.DBSmartFeedTask;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FetchSearchAutoCompleteRetrofitTask;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.groupController.GroupController;

public class APISearchAutoCompleteEndpoint extends APIEndpoint {
    public APISearchAutoCompleteEndpoint(String queryString) {
        super(Api.HTTPMethod.GET, "/v2/autocomplete", 21);
        id = queryString;
        queryArguments.put("q", queryString);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    // Copies the page parameter of nextUrl into the query arguments; returns "" when found
    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optString without a fallback yields an empty string for a missing key, which is why
            // the check below is for "" rather than null.
            String url = jsonObject.optString("nextUrl");
            if (!url.equalsIgnoreCase("")) {
                int index = url.indexOf('?');
                if (index != -1) {
                    // The part after '?' is split into key=value pairs. For example,
                    // "a?x=1&page=3" gives "x=1" and "page=3". The first pair starting with "page"
                    // that splits into exactly two parts is stored, here page=3.
                    String[] queryStrings = url.substring(index + 1).split("&");
                    for (String queryString : queryStrings) {
                        if (queryString.startsWith("page")) {
                            String[] keyValue = queryString.split("=");
                            // A pair such as "page" or "page=3=4" is skipped and the loop
                            // continues. If no pair qualifies, or nextUrl has no '?', the method
                            // returns null.
                            if (keyValue.length == 2) {
                                queryArguments.put(keyValue[0], keyValue[1]);
                                return "";
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @NonNull
    @Override
    public AsyncTask<Void, Void, ArrayList<? extends Item>> getDbTask(GroupController groupController) {
        return new DBSmartFeedTask<>(groupController);
    }

    @NonNull
    @Override
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController groupController) {
        return new FetchSearchAutoCompleteRetrofitTask<>(groupController);
    }

    @Override
    public String getUniqueString() {
        return subUrl + "?" + id + this.getClass().getSimpleName();
    }
}
