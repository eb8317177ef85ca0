/*
 * Builds a POST that sends a list of email addresses to the email check path and asks the server
 * to resolve user and follow status data for each match. Replies are handled by the returned
 * network task, since both parse methods here return null.
 */
package se.yo.android.bloglovincore.api.endPoint.social.contact;

import android.os.AsyncTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FetchEmailContactTask;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.groupController.GroupController;

public class APIEmailContactEndpoint extends APIBaseV2Endpoint {

    public APIEmailContactEndpoint(List<String> emails) {
        super(Api.HTTPMethod.POST, "/v2/users/email_check", 20);
        newBodyArguments.put("emails", emails);
        // The resolve value is stored already percent-encoded, with each comma written as %2C.
        queryArguments.put("resolve", "user%2Cfollowstatus%2C");
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject result) {
        return null;
    }

    @Override
    public AsyncTask getNetworkTask(GroupController groupController) {
        return new FetchEmailContactTask<>(groupController);
    }
}
