/*
 * Receives JSON batches as a string extra and posts each through Api.splunkCall on the
 * IntentService worker thread, one intent at a time. On a parse or I/O failure the error is
 * printed and that batch is dropped.
 */
package se.yo.android.bloglovincore.splunkAnalytic;

import android.app.IntentService;
import android.content.Intent;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;

public class SplunkIntentService extends IntentService {
    public static final String INTENT_SERVICE_TAG = "INTENT_SERVICE_SPLUNK";

    /**
     * The system creates the service through this no-argument constructor; the tag names its
     * worker thread.
     */
    public SplunkIntentService() {
        super(INTENT_SERVICE_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // The extra name must match the one set in DispatchSplunkJSONTask.onPostExecute.
            JSONObject jsonObject = new JSONObject(intent.getStringExtra("JSON"));
            Api.splunkCall(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
