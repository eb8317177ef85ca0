/*
 * Turns app actions into analytics event maps and ships them in batches to SplunkIntentService.
 * Each public event method starts from buildBaseMeta, adds its own fields and passes the map to
 * BloglovinSplunk.appendMeta, which queues it and creates a DispatchSplunkJSONTask. That task
 * merges each event into the session JSON in the background, wraps the events in an envelope and
 * starts the service with the JSON text. init must receive the application before any task
 * finishes, because onPostExecute uses it to start the service.
 */
package se.yo.android.bloglovincore.splunkAnalytic;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovincore.singleton.BloglovinApplication;

public class SplunkBackgroundAPIWrapper {
    private static BloglovinApplication bloglovinApplication;

    public static void init(BloglovinApplication bloglovinApplication) {
        SplunkBackgroundAPIWrapper.bloglovinApplication = bloglovinApplication;
    }

    /**
     * Every event carries its name and its own creation time in milliseconds as a string, so
     * events queued together keep their individual times.
     */
    private static HashMap<String, String> buildBaseMeta(String event) {
        HashMap<String, String> meta = new HashMap<String, String>();
        meta.put("event", event);
        meta.put("timestamp", "" + System.currentTimeMillis());
        return meta;
    }

    public static void postRead(String postId, String blogId, String pageType, String feedType) {
        HashMap<String, String> meta = buildBaseMeta("post_read");
        meta.put("blog_id", blogId);
        meta.put("post_id", postId);
        meta.put("page_type", pageType);
        meta.put("feed_type", feedType);
        BloglovinSplunk.appendMeta(meta);
    }

    /**
     * Only the four listed types, compared ignoring case, are recorded; for any other type the map
     * is built and then dropped. For "post_details", id is the post and metaId the blog; the other
     * types ignore metaId.
     */
    public static void deepLinkTrigger(String id, String metaId, String type) {
        HashMap<String, String> meta = buildBaseMeta("deep_link_opened");
        meta.put("type", type);
        if (type.equalsIgnoreCase("blog_profile")) {
            meta.put("blog_id", id);
            BloglovinSplunk.appendMeta(meta);
        } else if (type.equalsIgnoreCase("post_details")) {
            meta.put("post_id", id);
            meta.put("blog_id", metaId);
            BloglovinSplunk.appendMeta(meta);
        } else if (type.equalsIgnoreCase("user_profile")) {
            meta.put("other_user", id);
            BloglovinSplunk.appendMeta(meta);
        } else if (type.equalsIgnoreCase("collection_details")) {
            meta.put("collection_id", id);
            BloglovinSplunk.appendMeta(meta);
        }
    }

    public static void appOpen(String pageType) {
        HashMap<String, String> meta = buildBaseMeta("app_opened");
        meta.put("page_type", pageType);
        BloglovinSplunk.appendMeta(meta);
    }

    public static void appClose(String pageType) {
        HashMap<String, String> meta = buildBaseMeta("app_closed");
        meta.put("page_type", pageType);
        BloglovinSplunk.appendMeta(meta);
    }

    public static void feedLoad(String pageType) {
        // Delegates with an empty feed type, so this event always includes a feed_type key.
        feedLoad(pageType, "");
    }

    public static void feedLoad(String pageType, String feedType) {
        HashMap<String, String> meta = buildBaseMeta("my_feed_appeared");
        meta.put("page_type", pageType);
        meta.put("feed_type", feedType);
        BloglovinSplunk.appendMeta(meta);
    }

    public static void pushNotificationReceived() {
        HashMap<String, String> meta = buildBaseMeta("push_notification_received");
        BloglovinSplunk.appendMeta(meta);
    }

    public static void pushNotificationDismissed() {
        HashMap<String, String> meta = buildBaseMeta("push_notification_dismissed");
        BloglovinSplunk.appendMeta(meta);
    }

    public static void pushNotificationOpened() {
        HashMap<String, String> meta = buildBaseMeta("push_notification_tapped");
        BloglovinSplunk.appendMeta(meta);
    }

    /**
     * Only the event name depends on isOn; switch_type is set the same way in both branches.
     */
    public static void pushNotificationConfigTaggle(String switchType, boolean isOn) {
        HashMap<String, String> meta;
        if (isOn) {
            meta = buildBaseMeta("push_notification_switch_turned_on");
            meta.put("switch_type", switchType);
        } else {
            meta = buildBaseMeta("push_notification_switch_turned_off");
            meta.put("switch_type", switchType);
        }
        BloglovinSplunk.appendMeta(meta);
    }

    public static class DispatchSplunkJSONTask extends AsyncTask<Void, Void, JSONObject> {
        /**
         * The batch handed over by BloglovinSplunk, which no longer holds a reference to it after
         * the swap.
         */
        private final LinkedList<HashMap<String, String>> meta;

        public DispatchSplunkJSONTask(LinkedList<HashMap<String, String>> meta) {
            this.meta = meta;
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < meta.size(); i++) {
                Set<Map.Entry<String, String>> metaEntry = meta.get(i).entrySet();
                JSONObject object = BloglovinSplunk.getSessionJSON();
                // Event entries are put onto the object from getSessionJSON, so an event key that
                // matches a session key overrides the session value in that object.
                for (Map.Entry<String, String> entry : metaEntry) {
                    try {
                        object.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                jsonArray.put(object);
            }

            // If building the envelope fails, null is returned and onPostExecute starts no
            // service, so the batch is dropped.
            JSONObject object = null;
            try {
                // The envelope gets its own send-time timestamp in addition to each event's
                // creation timestamp.
                object = new JSONObject()
                        .put("events", jsonArray)
                        .put("timestamp", "" + System.currentTimeMillis());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if (jsonObject != null) {
                Intent msgIntent = new Intent(bloglovinApplication, SplunkIntentService.class);
                // The payload reaches the service as a string extra named "JSON", which
                // SplunkIntentService parses back into an object.
                msgIntent.putExtra("JSON", jsonObject.toString());
                bloglovinApplication.startService(msgIntent);
            }
        }
    }
}
