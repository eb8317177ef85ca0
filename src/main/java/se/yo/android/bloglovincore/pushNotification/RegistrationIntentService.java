package se.yo.android.bloglovincore.pushNotification;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.Map;

import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;

/**
 * Registers this device for push notifications: gets the GCM token and hands it to the API, so
 * the server can push to the signed-in user. Started after every login (Authentication.postAuth).
 * The token is kept in the default preferences under "bpnToken", where sign-out (APIIntentService
 * ACTION 42) reads it to remove it from the server again.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    /**
     * The same sender id BPNUtility registers with.
     */
    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Blocks until Google Play services answer; this runs on the service's worker thread.
            String token = GoogleCloudMessaging.getInstance(this).register(GCM_SENDER_ID);
            if (token != null && !token.isEmpty()) {
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString("bpnToken", token).apply();
                sendRegistrationToServer(token);
            }
        } catch (IOException e) {
            // No Play services or no connection: the device just gets no pushes until the next
            // login registers again.
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }

    /**
     * POST /v2/bpn/add-token, the counterpart of the DELETE /v2/bpn/remove-token/token/2/<token>
     * sent on sign-out; "2" is the device type used there.
     */
    private void sendRegistrationToServer(String token) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("token", token);
        params.put("type", "2");
        new RetrofitApi().call("/v2/bpn/add-token", params, new ArrayMap<String, String>(), 3, true);
    }
}
