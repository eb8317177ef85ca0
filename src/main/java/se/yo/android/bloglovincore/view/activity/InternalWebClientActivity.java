package se.yo.android.bloglovincore.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.view.uiComponents.shareButton.ShareHelper;

/**
 * Browser screen that loads the URL given in INTENT_EXTRA_URL in the inherited web view, with a
 * share action and a close control.
 */
public class InternalWebClientActivity extends WebViewActivity implements View.OnClickListener {

    public static final String INTENT_EXTRA_URL = "INTENT_EXTRA_URL";
    public static final String INTENT_EXTRA_TITLE = "INTENT_EXTRA_TITLE";
    private String title = "Bloglovin'";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the video container lookup returns null.
        setContentView(R.layout.webview_internal);
        videoFrameLayout = (FrameLayout) findViewById(R.id.singlePostFullScreenVideoContainer);

        //do NOT change this sequence of method calls
        // Runs after init(), which BaseActivity.onCreate called, so content and title already
        // hold the intent extras.
        initToolbar();
        initWebView();
    }

    @Override
    public void setUpSplunkPageMeta() {
        splunkMeta.put("page_type", "browser");
        splunkMeta.put("context", "unknown");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_post_menu, menu);
        return true;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_small_close);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        this.content = intent.getStringExtra(INTENT_EXTRA_URL);
        this.title = intent.getStringExtra(INTENT_EXTRA_TITLE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toReturn = false;
        if (item.getItemId() == R.id.menu_share) {
            // Shares the page currently shown, with its original URL and page title, not the
            // extras the screen was opened with.
            String url = bloglovinWebView.getOriginalUrl();
            String title = bloglovinWebView.getTitle();
            ShareHelper.shareTextUrl(InternalWebClientActivity.this, title, url);
            toReturn = true;
        }
        else {
            toReturn = super.onOptionsItemSelected(item);
        }
        return toReturn;

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the close view and the title text close the screen.
        if (id == R.id.close_view || id == R.id.tv_title) {
            finish();
        }
    }
}
