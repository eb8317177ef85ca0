/*
 * Builds one fixed event with placeholder page, feed and event values. It sends that event through
 * the SplunkBackgroundAPIWrapper imported from blvAnalytic.
 */
package se.yo.android.bloglovincore.splunkAnalytic;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;

public class SplunkHelper {

    /**
     * Starts the task asynchronously and returns null without waiting for it.
     */
    public static JSONObject buildEvent(HashMap<String, String> meta) throws JSONException {

        HashMap<String, String> meta1 = new HashMap<>();
        meta1.put("page_type", "sw_page_type");
        meta1.put("feed_type", "sw_feed_type");
        meta1.put("event", "sw_event");

        LinkedList<Map<String, String>> ll = new LinkedList<>();
        ll.add(meta1);

        (new SplunkBackgroundAPIWrapper.DispatchSplunkJSONTask(ll)).execute();

        return null;
    }
}
