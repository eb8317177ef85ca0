/*
 * Describes the autocomplete request for a query string, which is sent as the q argument and used
 * as the id. Paging works by changing state: parseNextUrl copies the page argument from the
 * response's next url into queryArguments, so the next request made from this same object asks for
 * the next page. Its database and network work go to the two task classes it returns for a
 * GroupController.
 */
package se.yo.android.bloglovincore.model.api.endPoint.search;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.apiTask.dbTask.DBSmartFeedTask;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchSearchAutoCompleteRetrofitTask;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;

/**
 * Class that describe search auto complete endpoint.
 */
public class APISearchAutoCompleteEndpoint extends APIEndpoint {

    public APISearchAutoCompleteEndpoint(String queryString){
        super(1,"/v2/autocomplete",false);
        id = queryString;
        queryArguments.put("q",queryString);
    }

    protected APISearchAutoCompleteEndpoint(Parcel in) {
        super(in);
    }

    @Override
    public JSONArray parseApiResponse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonResultObj) {
        // A missing object, a missing or empty nextUrl, a url without '?', or no usable page
        // argument all fall through to the null at the end.
        if(jsonResultObj != null) {
            String url = jsonResultObj.optString("nextUrl");

            if (!url.equalsIgnoreCase("")) {
                int index = url.indexOf('?');
                if (index != -1) {
                    String substring = url.substring(index + 1);
                    String[] query = substring.split("&");
                    /**
                     * next url has the next page. We need to append it to the query param to be able to get
                     * the next url
                     */
                    for (String queryString : query) {
                        // Takes the first argument whose name starts with page and splits into
                        // exactly a name and a value; for a next url ending ?q=ab&page=2 this
                        // stores page=2 and returns.
                        if (queryString.startsWith("page")) {
                            String[] pageParameter = queryString.split("=");
                            if (pageParameter.length == 2) {
                                // The empty string returned below is a non-null marker telling the
                                // caller more pages exist. The actual next request comes from the
                                // updated queryArguments, not from a returned url.
                                queryArguments.put(pageParameter[0], pageParameter[1]);
                                /**
                                 * there is next url
                                 */
                                return "";
                            }
                        }
                    }
                }
            }
        }
        /**
         * there is no next url
         */
        return null;
    }

    @Override
    public AsyncTask getDbTask(GroupController groupController) {
        return new DBSmartFeedTask(groupController);
    }

    @Override
    public AsyncTask<Void, Void, Boolean> getNetworkTask(GroupController groupController) {
        return new FetchSearchAutoCompleteRetrofitTask(groupController);
    }

    public static final Parcelable.Creator<APISearchAutoCompleteEndpoint> CREATOR = new Parcelable.Creator<APISearchAutoCompleteEndpoint>() {
        @Override
        public APISearchAutoCompleteEndpoint createFromParcel(Parcel source) {
            return new APISearchAutoCompleteEndpoint(source);
        }

        @Override
        public APISearchAutoCompleteEndpoint[] newArray(int size) {
            return new APISearchAutoCompleteEndpoint[size];
        }
    };
}
