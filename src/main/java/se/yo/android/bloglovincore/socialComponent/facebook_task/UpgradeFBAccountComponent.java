/*
 * Links the signed-in Bloglovin user to the current Facebook token by POSTing both to the
 * Facebook-connect endpoint on a background thread, then reports success or failure to
 * UpgradeFBResponse. It relies on state set elsewhere, the SDK's current access token and
 * BloglovinUser's user, and a missing one counts as failure without any request being made.
 */
package se.yo.android.bloglovincore.socialComponent.facebook_task;

import com.facebook.AccessToken;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.social.facebook.APIFacebookConnectEndPoint;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.entityParser.FbConnectParser;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

/**
 * This is to upgrage current Bloglovin account to a linked Facebook account
 */
public class UpgradeFBAccountComponent extends AsyncTask<Void, Void, Boolean> {

    /**
     * Held weakly so a finished task does not keep the listener alive; a collected listener is
     * simply not called.
     */
    private final WeakReference<UpgradeFBResponse> updateFBResponseWeakReference;

    public UpgradeFBAccountComponent(UpgradeFBResponse updateFBResponse) {
        updateFBResponseWeakReference = new WeakReference<>(updateFBResponse);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        User user = BloglovinUser.getUser();
        if (accessToken != null && user != null) {
            // The endpoint is built from just the user id and the token string.
            APIFacebookConnectEndPoint endPoint = new APIFacebookConnectEndPoint(user.getUserId(), accessToken.getToken());
            RetrofitApi api = new RetrofitApi();
            JSONObject response = api.call(endPoint.subUrl, endPoint.newBodyArguments, endPoint.queryArguments, Api.HTTPMethod.POST, true).getJsonResult();
            // A missing JSON result is reported the same way as a rejected connection.
            if (response != null) {
                // Success is whatever FbConnectParser reads from the response, so an answered
                // request can still report failure.
                return FbConnectParser.parseFbConnectResult(response);
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        UpgradeFBResponse updateFBResponse = updateFBResponseWeakReference.get();
        if (updateFBResponse != null) {
            if (isSuccess) {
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
