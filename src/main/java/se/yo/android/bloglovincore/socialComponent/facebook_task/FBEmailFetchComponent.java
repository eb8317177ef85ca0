package se.yo.android.bloglovincore.socialComponent.facebook_task;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * This is to get the email of the facebook account behind an AccessToken Async
 */
public class FBEmailFetchComponent {

    /**
     * Asks the Graph API "me" node for the email field. The answer arrives on the calling thread.
     * An error, no answer (e.g. no network), or an account without an email all report
     * onTokenEmailFailed, so the caller can ask the user for the email instead. The Facebook SDK
     * must be initialized first (FBLoginComponent.init does that).
     */
    public static void FBFetchEmailAsync(final AccessToken accessToken, final FBEmailResponse fbEmailResponse) {
        if (accessToken == null) {
            fbEmailResponse.onTokenEmailFailed();
            return;
        }
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                String email = null;
                if (object != null && (response == null || response.getError() == null) && !object.isNull("email")) {
                    email = object.optString("email");
                }
                if (email != null && !email.isEmpty()) {
                    fbEmailResponse.onTokenEmailAvailable(accessToken, email);
                } else {
                    fbEmailResponse.onTokenEmailFailed();
                }
            }
        });
        // Only the email field is requested.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public interface FBEmailResponse {

        /**
         * When the email of the token's account is available
         */
        void onTokenEmailAvailable(AccessToken accessToken, String email);

        /**
         * When the email could not be fetched
         */
        void onTokenEmailFailed();
    }
}
