/*
 * An IntentService that handles each queued intent on its own worker thread, one at a time. The
 * ACTION extra picks the work: 0 posts a splunk JSON envelope and 1 requests each ad pixel URL.
 * The event path is the default, because intents from the dispatch task carry no ACTION. Failures
 * are logged or dropped, and nothing is retried.
 */
package se.yo.android.bloglovincore.blvAnalytic;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.api.retrofit.util.SplunkRetrofitApi;

/**
 * <p>
 * Sends splunk events and ad tracking pixels in the background
 * <p>
 */
@Deprecated
public class SplunkIntentService extends IntentService {

    public SplunkIntentService() {
        // The string names the worker thread.
        super("INTENT_SERVICE_SPLUNK");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing ACTION reads as 0, and values other than 0 and 1 are ignored.
            int serviceType = intent.getIntExtra("ACTION", 0);
            switch (serviceType) {
                case 0:
                    sendSplunkEvent(intent);
                    break;
                case 1:
                    sendAdPixel(intent);
                    break;
            }

        }
    }

    private void sendAdPixel(Intent intent) {
        ArrayList<String> pixels = intent.getStringArrayListExtra("PIXEL_ARRAY");
        // Each pixel is a blocking GET with no parameters, done on the worker thread. An
        // IOException on one pixel does not stop the others.
        if (pixels != null && pixels.size() > 0) {
            for (String pixel : pixels) {
                RetrofitApi retrofitApi = new RetrofitApi();
                try {
                    retrofitApi.service.privateGetCall(pixel, new ArrayMap<String, String>()).execute();
                } catch (IOException e) {
                    // failed pixels are ignored
                }
            }
        }
    }

    private void sendSplunkEvent(Intent intent) {
        try {

            String jsonString = intent.getStringExtra("JSON");

            if (jsonString != null) {
                // The envelope crosses the intent as a string and is parsed again here. Malformed
                // JSON is printed and no request is made.
                JSONObject jsonObject = new JSONObject(jsonString);
                SplunkRetrofitApi splunkRetrofitApi = new SplunkRetrofitApi();
                splunkRetrofitApi.call(jsonObject);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
