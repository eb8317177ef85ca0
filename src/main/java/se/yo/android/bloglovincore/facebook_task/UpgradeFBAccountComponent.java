/*
 * Links the signed-in user's account to the current Facebook access token by POSTing to the
 * Facebook connect endpoint on a background thread, then tells a listener whether it worked.
 * doInBackground needs both a current Facebook token and a logged-in user, and it parses the
 * response JSON with FbConnectParser. A missing input, a null response or an unparsable body all
 * count as failure. The listener is held weakly, so if it has been collected no callback is made.
 */
package se.yo.android.bloglovincore.facebook_task;

import com.facebook.AccessToken;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.facebook.APIFacebookConnectEndPoint;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.entityParser.FbConnectParser;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

public class UpgradeFBAccountComponent extends AsyncTask<Void, Void, Boolean> {
    private final WeakReference<UpgradeFBResponse> updateFBResponseWeakReference;

    public UpgradeFBAccountComponent(UpgradeFBResponse updateFBResponse) {
        updateFBResponseWeakReference = new WeakReference<>(updateFBResponse);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Starts as false so every path that skips the call or fails to parse returns failure. It
        // is never null, so the unboxing in onPostExecute cannot throw.
        Boolean success = false;
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        User user = BloglovinUser.getUser();
        if (currentAccessToken != null && user != null) {
            APIFacebookConnectEndPoint apiFacebookConnectEndPoint = new APIFacebookConnectEndPoint(user.getUserId(), currentAccessToken.getToken());
            RetrofitApi retrofitApi = new RetrofitApi();
            // A null result from the call skips parsing and leaves success false.
            String safeUrl = retrofitApi.call(apiFacebookConnectEndPoint.subUrl, apiFacebookConnectEndPoint.newBodyArguments, apiFacebookConnectEndPoint.queryArguments, Api.HTTPMethod.POST);
            if (safeUrl != null) {
                try {
                    JSONObject rawResponse = new JSONObject(safeUrl);
                    success = FbConnectParser.parseFbConnectResult(rawResponse);
                } catch (JSONException e) {
                    // a malformed response counts as a failed upgrade
                }
            }
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        UpgradeFBResponse updateFBResponse = updateFBResponseWeakReference.get();
        if (updateFBResponse != null) {
            if (aBoolean) {
                updateFBResponse.onUpgradeFBSuccess();
            } else {
                updateFBResponse.onUpgradeFBFailedFailed();
            }
        }
    }

    public interface UpgradeFBResponse {
        void onUpgradeFBSuccess();

        void onUpgradeFBFailedFailed();
    }
}
