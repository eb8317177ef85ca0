/*
 * Collects analytics events and sends them in batches. init builds one SplunkSessionEntity of app,
 * device, locale, network and user attributes and creates the pending queue. appendMeta adds event
 * maps to that queue. Once the queue holds QUEUE_SIZE entries, it is swapped for a new one and the
 * old one is handed to a DispatchSplunkJSONTask. The session and the queue are static and shared
 * by every caller; appendMeta and dispatchMeta need init to have run, since metaList is only
 * created there.
 */
package se.yo.android.bloglovincore.splunkAnalytic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.locale.LocaleHelper;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.splunkAnalytic.entity.SplunkSessionEntity;
import se.yo.android.bloglovincore.utility.AppPackageHelper;
import se.yo.android.bloglovincore.utility.network.NetworkUtility;

public class BloglovinSplunk {
    /**
     * With a size of 1, every appended event is dispatched immediately in a batch of its own.
     */
    private static final int QUEUE_SIZE = 1;
    private static Queue<HashMap<String, String>> metaList;

    private static SplunkSessionEntity splunkSessionEntity;

    public static void init(Context context)
    {
        // Guarded so that repeated calls keep the first session and the existing queue.
        if (splunkSessionEntity == null) {
            String appVersion, appBuild, codebase, country, environmentType, eventOriginator, geo, identifier,
                    locale, networkStatus, platform, isLogged, sdcVersion, userInterfaceIdiom;

            try {
                PackageInfo pInfo = AppPackageHelper.getMyPackageInfo(context);
                appVersion = pInfo.versionName;
                appBuild = "" + pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, both version fields fall back to "UNKNOWN" instead
                // of aborting init.
                appVersion = "UNKNOWN";
                appBuild = "UNKNOWN";
            }

            identifier = BloglovinUser.getMetricId();
            isLogged = BloglovinUser.isLoggedIn() ? "1" : "0";

            country = LocaleHelper.get2CharactersLocaleCountryString(context);
            environmentType = "production";
            eventOriginator = "android";
            codebase = "android";
            geo = LocaleHelper.getMoneyCountryCode(context);
            platform = "android";
            sdcVersion = "" + Build.VERSION.SDK_INT;
            userInterfaceIdiom = "Phone";
            locale = LocaleHelper.getDefaultLanguageCountryLocale();
            // Network status is read once here and stored in the session as it was at init time.
            networkStatus = NetworkUtility.networkStatusChange(context);

            splunkSessionEntity = new SplunkSessionEntity(appVersion,
                    appBuild,
                    codebase,
                    country,
                    environmentType,
                    eventOriginator,
                    geo,
                    identifier,
                    locale,
                    networkStatus,
                    platform,
                    isLogged,
                    sdcVersion,
                    userInterfaceIdiom
                    );

            metaList = new LinkedList<>();
        }
    }

    public static HashMap<String, String> getSessionHashMap()
    {
        // Before init an empty map is returned rather than null.
        return splunkSessionEntity != null ? splunkSessionEntity.getDictionary() : new HashMap<>();
    }

    public static JSONObject getSessionJSON()
    {
        return splunkSessionEntity.getJSONFormat();
    }

    public static void setMetricId(String id)
    {
        // Lazily runs init with Api.context when no session exists yet. removeUserIdentifier and
        // setUserIdentifier, by contrast, simply do nothing in that case.
        if (splunkSessionEntity == null) {
            init(Api.context);
        }
        splunkSessionEntity.setValue("identifier", id);
    }

    public synchronized static void appendMeta(HashMap<String, String> meta)
    {
        metaList.add(meta);
        if (metaList.size() >= QUEUE_SIZE) {
            // The queue is replaced before dispatch, so the task owns the old list and later
            // appends cannot change the batch it serializes. The cast holds because metaList is
            // only ever assigned LinkedList instances here.
            LinkedList<HashMap<String, String>> temp = (LinkedList<HashMap<String, String>>) metaList;
            metaList = new LinkedList<>();
            dispatchMeta(temp);
        }
    }

    /**
     * Flushes whatever is pending regardless of QUEUE_SIZE; an empty queue starts no task.
     */
    public synchronized static void dispatchMeta()
    {
        if (metaList.size() > 0) {
            LinkedList<HashMap<String, String>> temp = (LinkedList<HashMap<String, String>>) metaList;
            metaList = new LinkedList<>();
            dispatchMeta(temp);
        }
    }

    private static void dispatchMeta(LinkedList<HashMap<String, String>> temp)
    {
        SplunkBackgroundAPIWrapper.DispatchSplunkJSONTask task = new SplunkBackgroundAPIWrapper.DispatchSplunkJSONTask(temp);
        // execute runs the JSON building in the background and the service start back on the main
        // thread.
        task.execute();
    }

    public static void removeUserIdentifier() {
        if (splunkSessionEntity != null) {
            // Clearing sets the identifier to an empty string rather than removing the key.
            splunkSessionEntity.setValue("identifier", "");
        }
    }

    public static void setUserIdentifier(String metricId) {
        if (splunkSessionEntity != null) {
            splunkSessionEntity.setValue("identifier", metricId);
        }
    }
}
