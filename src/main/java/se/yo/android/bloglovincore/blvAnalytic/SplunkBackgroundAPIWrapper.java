/*
 * Public helpers turn app actions into flat string maps holding an event name and a timestamp,
 * plus any caller meta, and pass them to the queue. The dispatch task runs on a background thread.
 * It lays each queued map over the session JSON and wraps all events in one envelope with its own
 * timestamp. Then it starts the intent service with that envelope as a string. Ad pixels skip the
 * queue and go straight to the same service under a different action code.
 */
package se.yo.android.bloglovincore.blvAnalytic;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.Api;

/**
 * Splunk API Wrapper
 * Anything that need to send splunk event goes here
 * <p>
 * Splunk session will be attached to each event when the queued meta is dispatched
 */
public class SplunkBackgroundAPIWrapper {

    /**
     * The timestamp is epoch milliseconds as a string. Caller maps merged later can overwrite
     * "event" or "timestamp" if they hold those keys.
     */
    private static Map<String, String> buildBaseMeta(String event) {
        Map<String, String> meta = new ArrayMap<>();
        meta.put("event", event);
        meta.put("timestamp", "" + System.currentTimeMillis());
        return meta;
    }

    public static void postRead(String postId, String blogId, Map<String, String> splunkMeta) {
        Map<String, String> meta = buildBaseMeta("post_read");
        meta.put("blog_id", blogId);
        meta.put("post_id", postId);
        // Merged after blog_id and post_id, so a splunkMeta entry with either key replaces the
        // given id.
        meta.putAll(splunkMeta);

        BloglovinSplunk.appendMeta(meta);
    }

    public static void pushNotificationDismissed() {
        Map<String, String> meta = buildBaseMeta("push_notification_dismissed");
        BloglovinSplunk.appendMeta(meta);
    }

    public static void pushNotificationOpened() {
        Map<String, String> meta = buildBaseMeta("push_notification_tapped");
        BloglovinSplunk.appendMeta(meta);
    }

    public static void eventLog(String event) {
        Map<String, String> meta = buildBaseMeta(event);
        BloglovinSplunk.appendMeta(meta);
    }

    public static void eventLog(String event, Map<String, String> splunkMeta) {
        Map<String, String> meta = buildBaseMeta(event);
        meta.putAll(splunkMeta);

        BloglovinSplunk.appendMeta(meta);
    }

    public static void eventLog(String event, Map<String, String> splunkMeta, Map<String, String> additionalMeta) {
        Map<String, String> meta = buildBaseMeta(event);
        meta.putAll(splunkMeta);
        // additionalMeta is applied last, so it wins on shared keys. For example, context "feed"
        // in splunkMeta and "post" in additionalMeta sends "post".
        meta.putAll(additionalMeta);

        BloglovinSplunk.appendMeta(meta);
    }

    public static void collectionEdited(String event, String collectionId) {
        Map<String, String> meta = buildBaseMeta(event);
        meta.put("collection_id", collectionId);
        BloglovinSplunk.appendMeta(meta);
    }

    /**
     * The flag only picks the event name. switch_type is recorded the same way in both branches.
     */
    public static void pushNotificationConfigTaggle(String switchType, boolean turnOn) {
        Map<String, String> meta;
        if (turnOn) {
            meta = buildBaseMeta("push_notification_switch_turned_on");
            meta.put("switch_type", switchType);
        } else {
            meta = buildBaseMeta("push_notification_switch_turned_off");
            meta.put("switch_type", switchType);
        }
        BloglovinSplunk.appendMeta(meta);
    }


    public static void adsTrackingPixels(ArrayList<String> pixels) {
        Intent msgIntent = new Intent(Api.context, SplunkIntentService.class);
        msgIntent.putExtra("PIXEL_ARRAY", pixels);
        // Action code 1 routes the service to its pixel path. Event intents set no action and fall
        // to the default 0.
        msgIntent.putExtra("ACTION", 1);
        Api.context.startService(msgIntent);
    }


    public static class DispatchSplunkJSONTask extends AsyncTask<Void, Void, JSONObject> {
        /**
         * One batch, taken over from the swapped-out queue, so no other code appends to it.
         */
        private final LinkedList<Map<String, String>> meta;

        public DispatchSplunkJSONTask(LinkedList<Map<String, String>> m) {
            meta = m;
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < meta.size(); i++) {
                Set<Map.Entry<String, String>> metaEntry = meta.get(i).entrySet();
                JSONObject object = BloglovinSplunk.getSessionJSON();
                for (Map.Entry<String, String> entry : metaEntry) {
                    try {
                        object.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                jsonArray.put(object);
            }

            // This stays null if building the envelope fails, and onPostExecute then sends
            // nothing.
            JSONObject object = null;
            try {
                object = new JSONObject()
                        .put("events", jsonArray)
                        .put("timestamp", System.currentTimeMillis() + "");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return object;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // Runs on the main thread and only starts the service, which does the network work.
            super.onPostExecute(jsonObject);
            if (jsonObject != null) {
                // Send Splunk event
                Intent msgIntent = new Intent(Api.context, SplunkIntentService.class);
                msgIntent.putExtra("JSON", jsonObject.toString());
                Api.context.startService(msgIntent);
            }
        }
    }
}
