/*
 * Links the current Facebook token to the signed-in user's account on the server and reports the
 * outcome to a listener. doInBackground reads the SDK's current token and BloglovinUser's user,
 * then calls the Facebook connect endpoint through RetrofitApi. It parses the reply into a flag.
 * onPostExecute maps true to onUpgradeFBSuccess and false to onUpgradeFBFailedFailed. The class
 * extends the Fabric library's AsyncTask rather than android.os.AsyncTask.
 */
package se.yo.android.bloglovincore.model.socialComponent.facebookTask;

import com.facebook.AccessToken;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.entityParser.FbConnectParser;
import se.yo.android.bloglovincore.model.api.endPoint.social.facebook.APIFacebookConnectEndPoint;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

public class UpgradeFBAccountComponent extends AsyncTask<Void, Void, Boolean> {
    /**
     * Weak, so a running task does not keep the listener alive; if the listener is gone the result
     * is dropped.
     */
    private final WeakReference<UpgradeFBResponse> updateFBResponseWeakReference;

    public UpgradeFBAccountComponent(final UpgradeFBResponse updateFBResponse) {
        updateFBResponseWeakReference = new WeakReference<>(updateFBResponse);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        final User user = BloglovinUser.getUser();
        final boolean error;
        // With no token or no signed-in user, no request is made and the result is false, which is
        // reported as failure.
        if (accessToken == null || user == null) {
            error = false;
        } else {
            final String token = accessToken.getToken();
            final APIFacebookConnectEndPoint fbConnectTask = new APIFacebookConnectEndPoint(user.id, token);
            final RetrofitApi retrofitApi = new RetrofitApi();
            // The request takes the endpoint's path, body and query arguments, plus 3 and true.
            JSONObject apiResponse = retrofitApi.call(fbConnectTask.subUrl,
                    fbConnectTask.newBodyArguments,
                    fbConnectTask.queryArguments,
                    3, true).getJsonResult();
            // A null reply counts as failure. Otherwise the parser's boolean is passed through
            // unchanged, and true leads to the success callback.
            if (apiResponse != null) {
                error = FbConnectParser.parseFbConnectResult(apiResponse);
            } else {
                error = false;
            }
        }
        return error;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        final UpgradeFBResponse updateFBResponse = updateFBResponseWeakReference.get();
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
