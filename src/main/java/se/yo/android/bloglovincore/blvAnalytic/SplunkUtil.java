/*
 * Static helpers move splunk page and referrer keys from a meta map into Intent extras or a
 * Bundle, so the next screen can rebuild its meta. buildString lays the meta over the session JSON
 * for a one-off string. The helpers read different keys: the Intent overload of injectReferral
 * turns the current page into the referrer, while the Bundle overload and copySplunkMeta carry
 * referrer keys that are already present.
 */
package se.yo.android.bloglovincore.blvAnalytic;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplunkUtil {
    /**
     * The current page's context and page_type become the referrer extras. Missing keys are still
     * written as null extras.
     */
    public static Intent injectReferral(Map<String, String> splunkMeta, Intent intent) {
        String referrerContext = splunkMeta.get("context");
        String referrerPageType = splunkMeta.get("page_type");

        intent.putExtra("INTENT_SPLUNK_REFERRER_CONTEXT", referrerContext);
        intent.putExtra("INTENT_SPLUNK_REFERRER_PAGE_TYPE", referrerPageType);

        return intent;
    }

    /**
     * This reads the referrer keys, not the current page keys, so it passes on an existing
     * referrer unchanged.
     */
    public static Bundle injectReferral(Map<String, String> splunkMeta, Bundle bundle) {
        String referrerContext = splunkMeta.get("referrer_context");
        String referrerPageType = splunkMeta.get("referrer_page_type");

        bundle.putString("INTENT_SPLUNK_REFERRER_CONTEXT", referrerContext);
        bundle.putString("INTENT_SPLUNK_REFERRER_PAGE_TYPE", referrerPageType);

        return bundle;
    }

    public static Intent copySplunkMeta(Map<String, String> splunkMeta, Intent intent) {
        String pageType = splunkMeta.get("page_type");
        String context = splunkMeta.get("context");

        String referrerContext = splunkMeta.get("referrer_context");
        String referrerPageType = splunkMeta.get("referrer_page_type");

        // Only non-null values are written, so any extra already on the intent under that name is
        // kept when the key is absent.
        if (pageType != null) {
            intent.putExtra("INTENT_SPLUNK_PAGE_TYPE", pageType);
        }
        if (context != null) {
            intent.putExtra("INTENT_SPLUNK_CONTEXT", context);
        }
        if (referrerContext != null) {
            intent.putExtra("INTENT_SPLUNK_REFERRER_CONTEXT", referrerContext);
        }
        if (referrerPageType != null) {
            intent.putExtra("INTENT_SPLUNK_REFERRER_PAGE_TYPE", referrerPageType);
        }

        return intent;
    }

    public static String buildString(Map<String, String> splunkMeta) {
        // Session fields go in first and meta overrides them. For example, meta {page_type:
        // "feed"} yields the session fields plus page_type "feed".
        JSONObject jsonObject = BloglovinSplunk.getSessionJSON();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        for (Map.Entry<String, String> entry : splunkMeta.entrySet()) {
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject.toString();
    }
}
