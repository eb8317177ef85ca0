/*
 * Reports app-open and app-close analytics events around activity pauses and resumes. A pause
 * schedules a close task on the shared handler for 2500 ms later. A resume that arrives first
 * cancels that task, so switching screens reports nothing, while a resume after the close has
 * fired reports a new open. The isAppOpen flag, set on open and cleared by the task, picks which
 * case applies.
 */
package se.yo.android.bloglovincore.splunkAnalytic.appSessionMonitor;

import android.os.Handler;
import android.util.Log;

import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.splunkAnalytic.BloglovinSplunk;
import se.yo.android.bloglovincore.splunkAnalytic.SplunkBackgroundAPIWrapper;

public class AppSessionMonitor
{

    private final static long SESSION_TIME_OUT_MILLIS = 2500;
    private static AppCloseRunnable appCloseRunnable;
    /**
     * Built without a looper argument, so it posts to the looper of the thread that first loads
     * this class.
     */
    private final static Handler handler = new Handler();
    private static boolean isAppOpen = false;

    public synchronized static void onPauseSession(String pageType)
    {
        appCloseRunnable = new AppCloseRunnable(pageType);
        handler.postDelayed(appCloseRunnable, SESSION_TIME_OUT_MILLIS);
    }

    public synchronized static void onResumeSession(String pageType)
    {
        if(!isAppOpen)
        {
            SplunkBackgroundAPIWrapper.appOpen(pageType);
            isAppOpen = true;
            Log.d("Appopen ", "Appopen");
        }
        else
        {
            handler.removeCallbacks(appCloseRunnable);
            Log.d("Appopen ", "App close abort");
        }
    }

    private static class AppCloseRunnable implements Runnable
    {

        String pageType;

        public AppCloseRunnable(String pageType)
        {
            this.pageType = pageType;
        }

        @Override
        public void run()
        {
            // Runs only if no resume cancelled it within the timeout. It then calls dispatchMeta
            // and, for logged-in users, updateBadgeImmediate.
            SplunkBackgroundAPIWrapper.appClose(pageType);
            isAppOpen = false;
            BloglovinSplunk.dispatchMeta();

            if(BloglovinUser.isLoggedIn())
            {
                BackgroundAPIWrapper.updateBadgeImmediate();
            }
        }
    }
}
