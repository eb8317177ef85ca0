/*
 * Common base for the app's screens. It builds a string map of analytics page metadata from the
 * launching intent, hands that map to the session monitor on resume and pause, and flushes pending
 * analytics on pause. onCreate runs the init hook, then fills the metadata, then creates the toast
 * controller and plays a slide-in transition; finish plays the matching slide-out. Subclasses set
 * their own content view and then call initToolbar before initContainer.
 */
package se.yo.android.bloglovincore.view.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.BloglovinSplunk;
import se.yo.android.bloglovincore.blvAnalytic.appSessionMonitor.AppSessionMonitor;
import se.yo.android.bloglovincore.groupController.ToastController.ToastDisplayController;

public abstract class BaseActivity extends AppCompatActivity {

    protected ActionBar actionBar;
    protected Toolbar toolbar;
    protected FrameLayout container;
    protected int toolbarHeight;
    protected ToastDisplayController toastDisplayController;

    /**
     * Filled by setUpSplunkPageMeta during onCreate; the same map instance is passed to the
     * session monitor on every resume and pause.
     */
    protected final Map<String, String> splunkMeta = new ArrayMap<>();

    /**
     * Starts true because the screen is not yet visible, becomes false in each onResume and true
     * again in each onPause.
     */
    protected boolean isPause = true;

    /**
     * Each of the four keys always gets a value: the intent extra if present, otherwise "unknown".
     * Overrides may replace this entirely, or call super and then overwrite some keys.
     */
    public void setUpSplunkPageMeta() {
        Intent intent = getIntent();

        String pageType = intent.getStringExtra("INTENT_SPLUNK_PAGE_TYPE");
        String context = intent.getStringExtra("INTENT_SPLUNK_CONTEXT");
        String referrerPageType = intent.getStringExtra("INTENT_SPLUNK_REFERRER_PAGE_TYPE");
        String referrerContext = intent.getStringExtra("INTENT_SPLUNK_REFERRER_CONTEXT");

        if (pageType != null) {
            splunkMeta.put("page_type", pageType);
        } else {
            splunkMeta.put("page_type", "unknown");
        }

        if (context != null) {
            splunkMeta.put("context", context);
        } else {
            splunkMeta.put("context", "unknown");
        }

        if (referrerPageType != null) {
            splunkMeta.put("referrer_page_type", referrerPageType);
        } else {
            splunkMeta.put("referrer_page_type", "unknown");
        }

        if (referrerContext != null) {
            splunkMeta.put("referrer_context", referrerContext);
        } else {
            splunkMeta.put("referrer_context", "unknown");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before setUpSplunkPageMeta and before subclasses set their content view, so it
        // can read intent extras but cannot look up views.
        init(savedInstanceState);
        setUpSplunkPageMeta();
        toastDisplayController = new ToastDisplayController(this);

        // The incoming screen slides in from the right while the previous one stays still; finish
        // reverses this.
        overridePendingTransition(R.anim.slide_in_right, R.anim.sdk_android_keep_still);
    }

    protected void init(Bundle savedInstanceState) {
        // Hook for subclasses, called before the splunk meta is set up
    }

    protected void initToolbar() {
        // Must run after setContentView, since it looks up the toolbar in the current layout.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Stored for initContainer, which offsets the strut below the toolbar.
        toolbarHeight = getDefaultToolbarHeight();
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title starts empty; subclasses set their own after calling super.
            setActionBarTitle("");
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setActionBarTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Deprecated
    protected void initContainer() {
        container = (FrameLayout) findViewById(R.id.frame_container);
        if (container != null) {
            View container_wall = findViewById(R.id.strut);
            if (container_wall != null) {
                ViewGroup.LayoutParams layoutParams = container_wall.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
                    // Pushes the strut down to 90% of the toolbar height. For example, a 56px
                    // toolbar gives 56 * 0.9 = 50.4, truncated to a 50px top margin. If
                    // initToolbar has not run, toolbarHeight is 0 and so is the margin.
                    lp.setMargins(0, (int) (toolbarHeight * 0.9), 0, 0);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result;
        // The toolbar's up arrow simply closes this screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public int getDefaultToolbarHeight() {
        final int[] attrs = new int[]{android.R.attr.actionBarSize};
        final TypedArray ta = obtainStyledAttributes(attrs);
        // Returns -1 when the theme defines no actionBarSize; the TypedArray has to be recycled
        // once read.
        int toolbarHeight = ta.getDimensionPixelSize(0, -1);
        ta.recycle();
        return toolbarHeight;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        AppSessionMonitor.onResumeSession(splunkMeta);
    }

    @Override
    protected void onPause() {
        isPause = true;
        // Pending analytics are flushed before the session monitor is told the screen paused, and
        // both happen before super.onPause.
        BloglovinSplunk.dispatchMeta();
        AppSessionMonitor.onPauseSession(splunkMeta);
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-out replaces the default exit animation.
        overridePendingTransition(R.anim.sdk_android_keep_still, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // The controller is null only if onCreate did not reach its creation.
        if (toastDisplayController != null) {
            toastDisplayController.onDestroy();
        }
        super.onDestroy();
    }

    public void setUpIcon(int resId) {
        // Unlike setActionBarTitle, this does not check actionBar, so initToolbar must already
        // have run and found an action bar.
        actionBar.setHomeAsUpIndicator(resId);
    }

}
