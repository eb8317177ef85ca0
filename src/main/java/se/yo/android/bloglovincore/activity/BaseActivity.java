/*
 * Base activity that sets up the toolbar, sends the default menu items to other activities, and
 * shows messages through one reused Toast posted on a Handler. Subclasses call setContentView,
 * then initToolbar, then, if they use it, initContainer, because the container padding reads the
 * toolbarHeight that initToolbar fills in. The Handler is created in onCreate, so toast and
 * hasNetworkConnection work only after onCreate has run. Each resume and pause reports pageType to
 * AppSessionMonitor, and each pause also flushes BloglovinSplunk metadata.
 */
package se.yo.android.bloglovincore.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.leakcanary.RefWatcher;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.splunkAnalytic.BloglovinSplunk;
import se.yo.android.bloglovincore.splunkAnalytic.appSessionMonitor.AppSessionMonitor;

public abstract class BaseActivity extends AppCompatActivity implements BaseActivityInterface {
    protected final static String TAG = "UNKNOWN ACTIVITY";
    public static final String INTENT_ID = "INTENT_ID";
    public static final String INTENT_IS_MY_PROFILE = "INTENT_IS_MY_PROFILE";
    /**
     * Action codes read by the switch in activityRouter; any other value falls to its default
     * branch and does nothing.
     */
    public static final int ACTIVITY_ACTION_EXPLORE = 1;
    public static final int ACTIVITY_ACTION_FRIEND_FEED = 2;
    public static final int ACTIVITY_ACTION_MY_PROFILE = 3;
    public static final int ACTIVITY_ACTION_CATEGORTY_AND_SERCRH = 4;
    public static final int ACTIVITY_ACTION_SETTING = 5;
    protected ActionBar actionBar;
    protected Toolbar toolbar;
    /**
     * One Toast is reused, so a new message replaces the text of the one on screen instead of
     * queuing another toast.
     */
    Toast toast;
    protected Handler handler;
    protected FrameLayout container;
    protected FrameLayout outterWrapper;
    /**
     * Height in pixels, set by initToolbar; it stays 0 before then and is -1 when the theme does
     * not define the attribute.
     */
    protected int toolbarHeight;
    /**
     * Sent to AppSessionMonitor on each resume and pause, so a subclass should set it before
     * onResume runs.
     */
    protected String pageType = "unknown";
    /**
     * Starts true and is false only between onResume and onPause.
     */
    protected boolean isPause = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler() binds to the looper of the thread running onCreate, which is the main thread,
        // and toast posts its work there.
        handler = new Handler();
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    /**
     * Only the first TextView child of the toolbar gets the listener; nothing happens if
     * initToolbar has not run or the toolbar has no TextView.
     */
    public void setActionBarOnClickListener(View.OnClickListener l) {
        if (toolbar != null) {
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View v = toolbar.getChildAt(i);
                Log.d("TYPE", v.getClass().getSimpleName());
                if (v instanceof TextView) {
                    v.setOnClickListener(l);
                    return;
                }
            }
        }
    }

    /**
     * Needs a layout with R.id.tb_feed already set through setContentView; the title starts empty
     * and setActionBarTitle fills it in later.
     */
    protected void initToolbar(){
        toolbar = (Toolbar) findViewById(R.id.tb_feed);
        setSupportActionBar(toolbar);
        toolbarHeight = getDefaultToolbarHeight();
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setActionBarTitle(String title) {
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    @Deprecated
    protected void initContainer(){
        container = (FrameLayout) findViewById(R.id.container);
        // Top padding is 90% of the toolbar height, e.g. 56 px gives (int) 50.4 = 50 px; if
        // initToolbar has not run, the padding is 0.
        container.setPadding(0, (int) (toolbarHeight * 0.9), 0, 0);
        outterWrapper = (FrameLayout) findViewById(R.id.fl_wrapper);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        // The home arrow finishes the activity, which also plays the reverse animation set in the
        // overridden finish.
        if (id == android.R.id.home) {
            Log.d("back button", "Back Button");
            finish();
        } else if (id == R.id.menu_explore) {
            // Explore passes 2 as its fragment index; the one-argument overload passes -1.
            activityRouter(ACTIVITY_ACTION_EXPLORE, 2);
            Log.d("Menu", "Action explore");
        } else if (id == R.id.menu_activity) {
            activityRouter(ACTIVITY_ACTION_FRIEND_FEED);
            Log.d("Menu", "Action activity");
        } else if (id == R.id.menu_my_profile) {
            activityRouter(ACTIVITY_ACTION_MY_PROFILE);
            Log.d("Menu", "Action me");
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public void toast(final String text) {
        // Posting moves the toast work onto the handler's thread, so callers on other threads
        // still reach the UI there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
                } else {
                    toast.setText(text);
                }
                toast.show();
            }
        });

    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * When there is no connection, the error toast is shown here and false is returned, so callers
     * need not show their own message.
     */
    public boolean hasNetworkConnection() {
        if (Api.hasConnection()) {
            return true;
        } else {
            toast(getString(R.string.error_no_internet_connection));
        }

        return false;
    }

    /**
     * true lets the system pick the orientation, and false locks the screen to portrait.
     */
    public void setScreenRotation(boolean isRotate) {
        if (isRotate)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the default menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.default_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public int getDefaultToolbarHeight() {
        int[] abSzAttr;
        // On API 11 and later the framework attribute is used; older versions use the app-compat
        // attribute.
        if (Build.VERSION.SDK_INT >= 11)
            abSzAttr = new int[]{android.R.attr.actionBarSize};
        else
            abSzAttr = new int[]{R.attr.actionBarSize};

        @SuppressLint("ResourceType") TypedArray a = obtainStyledAttributes(abSzAttr);
        int height = a.getDimensionPixelSize(0, -1);
        // The TypedArray must be recycled after its value has been read.
        a.recycle();
        return height;
    }

    public void activityRouter(int action) {
        activityRouter(action, -1);
    }

    /**
     * The first three cases start a new-task activity and store routerMeta or the profile flag as
     * an extra. The category picker uses routerMeta as its request code; with -1 from the
     * one-argument overload, Android treats it as a plain start that returns no result.
     */
    public void activityRouter(int action, int routerMeta) {
        switch (action) {
            case ACTIVITY_ACTION_EXPLORE: {
                Intent i = new Intent(BaseActivity.this, ExploreActivity.class);
                i.putExtra("INTENT_FRAGMENT_INDEX", routerMeta);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            }
            case ACTIVITY_ACTION_FRIEND_FEED: {
                Intent i = new Intent(BaseActivity.this, FriendFeedActivity.class);
                i.putExtra("INTENT_FRAGMENT_INDEX", routerMeta);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            }
            case ACTIVITY_ACTION_MY_PROFILE: {
                Intent i = new Intent(BaseActivity.this, MyProfileActivity.class);
                i.putExtra(INTENT_IS_MY_PROFILE, true);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            }
            case ACTIVITY_ACTION_CATEGORTY_AND_SERCRH: {
                Intent i = new Intent(BaseActivity.this, ExploreCategoryPickerActivity.class);
                startActivityForResult(i, routerMeta);
                break;
            }
            case ACTIVITY_ACTION_SETTING: {
                Intent i = new Intent(BaseActivity.this, SettingsActivity.class);
                startActivity(i);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        AppSessionMonitor.onResumeSession(pageType);
    }

    @Override
    protected void onPause() {
        // The state and analytics are updated before super.onPause.
        isPause = true;
        BloglovinSplunk.dispatchMeta();
        AppSessionMonitor.onPauseSession(pageType);
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing animations reverse the ones set in onCreate.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    public void setUpIcon(int id) {
        // Requires initToolbar to have found an action bar; otherwise actionBar is null here.
        actionBar.setHomeAsUpIndicator(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The destroyed activity is handed to LeakCanary's RefWatcher, which reports it if it is
        // still held in memory.
        RefWatcher refWatcher = BloglovinApplication.getRefWatcher(this);
        refWatcher.watch(this);
    }
}
