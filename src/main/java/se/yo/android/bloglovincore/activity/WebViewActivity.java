/*
 * Base activity that hosts a BloglovinWebView inside the layout's full-screen RelativeLayout.
 * Subclasses implement init and set content and webViewMode before calling initWebView, which
 * configures the view, loads a URL or an HTML string and attaches it. The back key walks the web
 * view's history, and the lifecycle methods forward pause, resume and destroy to the view, so
 * initWebView must have run before any of them fire.
 */
package se.yo.android.bloglovincore.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.ui.webBroswer.BloglovinWebView;
import se.yo.android.bloglovincore.ui.webBroswer.BloglovinWebViewClient;

@SuppressLint("SetJavaScriptEnabled") public abstract class WebViewActivity extends BaseActivity {

    protected String content;
    protected RelativeLayout rl;
    protected BloglovinWebView bloglovinWebView;
    protected WebChromeClient singlePostWebChromeClient;
    protected FrameLayout videoFrameLayout;
    /**
     * 0 loads content as a URL, 1 loads it as HTML; any other value attaches the view with nothing
     * loaded.
     */
    protected int webViewMode = 0;

    @Override public abstract void init();


    /**
     * Creates the web view, loads the content (mode 0: url, mode 1: html data)
     * and adds it to the RelativeLayout.
     */
    public void initWebView() {
        bloglovinWebView = new BloglovinWebView(this);
        BloglovinWebViewClient client = new BloglovinWebViewClient();
        bloglovinWebView.setWebViewClient(client);
        singlePostWebChromeClient = new WebChromeClient();
        bloglovinWebView.setWebChromeClient(singlePostWebChromeClient);
        bloglovinWebView.getSettings().setJavaScriptEnabled(true);
        bloglovinWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        bloglovinWebView.getSettings().setBuiltInZoomControls(true);
        bloglovinWebView.getSettings().setDisplayZoomControls(false);
        bloglovinWebView.getSettings().setSaveFormData(true);
        // The web view is attached only at the end of this method, after loading has started.
        bloglovinWebView.requestFocus(View.FOCUS_DOWN);
        if (webViewMode == 0) bloglovinWebView.loadUrl(content);
        else if (webViewMode == 1)
            bloglovinWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        rl = (RelativeLayout) findViewById(R.id.webview_fullscreen_rl);
        rl.addView(bloglovinWebView);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while there is one; otherwise the activity handles it
        // normally.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && bloglovinWebView.canGoBack()) {
            bloglovinWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onPause() {
        // Pauses the web view's work before the activity pauses.
        bloglovinWebView.onPause();
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        bloglovinWebView.onResume();
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base class has finished its own teardown.
        bloglovinWebView.destroy();
    }
}
