/*
 * Two lifecycle hooks share static state: an open flag and the pending close runnable. A pause
 * schedules an app_closed event on a main-thread handler after 2500 ms. A resume either cancels
 * that pending close or, if the app is not marked open, logs app_opened, resets push notifications
 * and clears the badge. When the close runnable fires, it logs the close, marks the app closed and
 * flushes the queue.
 */
package se.yo.android.bloglovincore.blvAnalytic.appSessionMonitor;

import android.os.Handler;

import java.util.Map;

import se.yo.android.bloglovincore.badge.BadgeUtil;
import se.yo.android.bloglovincore.blvAnalytic.BloglovinSplunk;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;

/**
 * Tracks app open and close for splunk. A close is logged only when no resume follows within the delay.
 */

public class AppSessionMonitor {
    /**
     * Starts false, so the first resume after the class loads logs an open.
     */
    private static boolean isAppOpen = false;

    /**
     * Built with no looper argument, so it binds to the looper of the thread that first loads this
     * class.
     */
    private static final Handler handler = new Handler();
    /**
     * Holds only the latest scheduled close, and removeCallbacks cancels only the runnable held
     * here.
     */
    private static AppCloseRunnable appCloseRunnable;

    public static synchronized void onPauseSession(Map<String, String> splunkMeta) {
        appCloseRunnable = new AppCloseRunnable(splunkMeta);
        // Pause at 0 ms and resume at 1000 ms: the close is cancelled and nothing is logged.
        // Resume at 3000 ms: the close has run, so app_opened is logged.
        handler.postDelayed(appCloseRunnable, 2500);
    }

    public static synchronized void onResumeSession(Map<String, String> splunkMeta) {
        if (!isAppOpen) {
            SplunkBackgroundAPIWrapper.eventLog("app_opened", splunkMeta);
            BackgroundAPIWrapper.v2ResetPushNotification();
            isAppOpen = true;
            // Clear Badge
            BadgeUtil.clearBadge(Api.context);
        } else {
            handler.removeCallbacks(appCloseRunnable);

        }
    }

    private static class AppCloseRunnable implements Runnable {
        private Map<String, String> splunkMeta;

        public AppCloseRunnable(Map<String, String> splunkMeta) {
            this.splunkMeta = splunkMeta;
        }

        @Override
        public void run() {
            // Delayed Runnable here.
            SplunkBackgroundAPIWrapper.eventLog("app_closed", splunkMeta);
            // Reset so the next resume logs a new open, and queued events are flushed at close.
            isAppOpen = false;
            BloglovinSplunk.dispatchMeta();
        }
    }

}
