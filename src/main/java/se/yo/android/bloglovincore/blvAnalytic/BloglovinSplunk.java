/*
 * A single static session entity is built on the first init call from fixed app values, login
 * state, locale, geo code, network status and a tablet resource flag. getSessionJSON hands that
 * session out as JSON so each queued event can be merged onto it. Events arrive through
 * appendMeta. Each flush swaps the queue for a new list and hands the old list to a background
 * task. Because of the swap, later appends never touch a list that is already being dispatched.
 * setMetricId initialises lazily, but the other methods expect init to have run first.
 */
package se.yo.android.bloglovincore.blvAnalytic;

import android.content.Context;
import android.os.Build;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

import se.yo.android.bloglovincore.blvAnalytic.entity.SplunkSessionEntity;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.locale.LocaleHelper;
import se.yo.android.bloglovincore.utility.network.NetworkUtility;
import se.yo.android.bloglovincore.R;

/**
 * <p>
 * Holds the splunk session data and queues splunk event meta for dispatch
 */

public class BloglovinSplunk {
    /**
     * Created once by init and never replaced, so later calls to init keep the first values.
     */
    private static SplunkSessionEntity splunkSessionEntity;
    /**
     * Only init creates this queue, so appendMeta and dispatchMeta need init to have run first.
     */
    private static Queue<Map<String, String>> metaList;

    public static void init(Context c) {
        if (splunkSessionEntity == null) {
            String appVersion = "3.14.1";
            String appBuild = 240 + "";
            String sessionStatus;
            // Login state is captured at init only, as "1" or "0", and does not follow later
            // logins.
            if (BloglovinUser.isLoggedIn()) {
                sessionStatus = "1";
            } else {
                sessionStatus = "0";
            }
            String country = LocaleHelper.get2CharactersLocaleCountryString(c);
            String environmentType = "production";
            String eventOriginator = "android";
            String codeBase = "android";
            String geo = LocaleHelper.getMoneyCountryCode(c);
            String platform = "android";
            String osVersion = Build.VERSION.SDK_INT + "";
            String deviceString = "phone";
            // tablet flag from resources
            if (c.getResources().getBoolean(R.bool.isSevenInchTablet)) {
                deviceString = "pad";
            }
            String locale = LocaleHelper.getDefaultLanguageCountryLocale();
            String netWorkStatus = NetworkUtility.networkStatusChange(c);
            splunkSessionEntity = new SplunkSessionEntity(
                    appVersion, appBuild, codeBase, country, environmentType,
                    eventOriginator, geo, locale, netWorkStatus, platform,
                    sessionStatus, osVersion, deviceString
            );
            metaList = new LinkedList<>();


        }
    }

    public static JSONObject getSessionJSON() {
        return splunkSessionEntity.getJSONFormat();
    }

    public static void setMetricId(String metricId) {
        if (splunkSessionEntity == null) {
            // Lazy init uses the shared context from Api, so it works even if no screen called
            // init.
            init(Api.context);
        }
        splunkSessionEntity.setValue("identifier", metricId);
    }

    /**
     * push splunk meta to meta list and dispatch the queued meta
     *
     * {@link SplunkIntentService }
     */
    static synchronized void appendMeta(Map<String, String> meta) {
        // Right after an add the size is at least one, so every call dispatches the queue straight
        // away, holding a single event.
        metaList.add(meta);
        if (metaList.size() >= 1) {
            // Swapping in a new list inside the synchronized method hands the old list to one task
            // alone.
            LinkedList<Map<String, String>> temp = (LinkedList<Map<String, String>>) metaList;
            metaList = new LinkedList<>();
            dispatchMeta(temp);
        }
    }

    /**
     * Flushes whatever is queued, and does nothing when the queue is empty.
     */
    public static synchronized void dispatchMeta() {
        if (metaList.size() > 0) {
            LinkedList<Map<String, String>> temp = (LinkedList<Map<String, String>>) metaList;
            metaList = new LinkedList<>();
            dispatchMeta(temp);
        }
    }

    /**
     * The task merges session fields and posts off the caller's thread.
     */
    private static void dispatchMeta(LinkedList<Map<String, String>> temp) {
        new SplunkBackgroundAPIWrapper.DispatchSplunkJSONTask(temp).execute();
    }


}
