package se.yo.android.bloglovincore;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.authentication.Authentication;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.api.retrofit.util.RxRetrofitApi;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.singleton.BloglovinSync;
import se.yo.android.bloglovincore.view.activity.FeedActivity;
import stubserver.BackendServer;

/**
 * Runs each test against a fresh in-process stub server, with the app pointed at it through the
 * {@code bloglovin.server} setting, and plays the host's part: started services and background
 * tasks are run until the app is idle.
 */
public abstract class ServerTestBase {

    protected BackendServer server;
    /** The app's AsyncTasks run here, apart from the SDK threads that wait on services no host has. */
    protected final ThreadPoolExecutor appTasks = new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        System.setProperty("bloglovin.server", server.baseUrl());
        // The app builds its Retrofit services once per process; build them again for this server.
        RetrofitApi.service = null;
        RxRetrofitApi.service = null;
        GroupCache.clearMemoryGroup();
        // The app's database helper outlives a test; start as after the last account signed out.
        DatabaseHelper.deleteDatabase(RuntimeEnvironment.getApplication());
        ShadowPausedAsyncTask.overrideExecutor(appTasks);
        RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("bloglovin.server");
        // The next test's application starts before its server is set, and its start-up tasks
        // build any service that is missing. Built here, none is missing, so no service built
        // without the server can outlast the reset in startServer.
        new RetrofitApi();
        new RxRetrofitApi();
        server.stop();
        appTasks.shutdownNow();
        java.lang.reflect.Field singleton = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Logs in through the app's own Authentication, as the log-in dialog does. */
    protected void logIn(String email, String password) {
        assertNull(Authentication.login(email, password, Api.context));
        settle();
    }

    /**
     * Runs started intent services, background AsyncTasks and the main looper until none of them
     * has anything left to do.
     */
    protected void settle() {
        ThreadPoolExecutor pool = appTasks;
        for (int quiet = 0; quiet < 3; ) {
            boolean busy = runStartedServices();
            long deadline = System.currentTimeMillis() + 10000;
            while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < deadline) {
                busy = true;
                sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (busy) {
                quiet = 0;
            } else {
                quiet++;
                sleep(20);
            }
        }
    }

    /** Logs in when an e-mail is given and opens the main screen, without the onboarding check. */
    protected FeedActivity openFeed(String email, String password) {
        if (email != null) {
            logIn(email, password);
        }
        // Not dirty: a reload on resume would race the first page's request.
        BloglovinSync.markFeedNotDirty();
        return open(FeedActivity.class, new Intent().putExtra("INTENT_IS_ONBOARDING", false));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        layOut(activity);
        return activity;
    }

    /** Lays the screen out tall enough to hold several cards. */
    protected void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 360, 4000);
        settle();
    }

    /**
     * Opens the drawer, as the toolbar's drawer button does but without the slide, and returns its
     * list once the /sidebar read has come back (before, it holds its header and seven actions).
     */
    protected RecyclerView sidebar(FeedActivity activity) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        RecyclerView sidebar = find(activity.findViewById(R.id.fl_sidebar), RecyclerView.class);
        for (int i = 0; i < 100 && sidebar.getAdapter().getItemCount() <= 8; i++) {
            settle();
        }
        layOut(activity);
        return sidebar;
    }

    /** Taps the sidebar row that shows this title. */
    protected void tapSidebar(FeedActivity activity, String title) {
        View row = find(sidebar(activity), title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        settle();
    }

    /** Makes the device answer the app's mail intent, as an installed mail app does. */
    protected static void installMailApp() {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("message/rfc822"), mail);
    }

    /** Asks the server directly, as the holder of token when one is given, and returns the answer's body. */
    protected String serverCall(String method, String pathAndQuery, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes("UTF-8"));
                }
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return s.next();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A GET to the server without a token. */
    protected String serverGet(String pathAndQuery) {
        return serverCall("GET", pathAndQuery, null, null);
    }

    /** The first view of the type under root, root included. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown text view under root whose text is exactly text. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the shown, non-empty text views under root, in layout order. */
    protected static List<String> rows(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    @SuppressWarnings("unchecked")
    private boolean runStartedServices() {
        boolean ran = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue; // a library binding a service of another app (the Facebook SDK: Play services)
            }
            try {
                Class<?> service = Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(service)) {
                    Robolectric.buildIntentService((Class<IntentService>) service, intent).create().handleIntent().destroy();
                    ran = true;
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return ran;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
