/*
 * Provides a base activity that builds a web view with JavaScript, pop-up windows, zoom gestures
 * and form saving turned on. It loads content either as a URL or as raw HTML, depending on
 * webViewMode, and adds the view to the rl_single_post container. Subclasses implement init. They
 * must set content and webViewMode and have a layout with rl_single_post in place before calling
 * initWebView. The back-key and lifecycle overrides dereference bloglovinWebView without a null
 * check, so initWebView must have run before they are reached.
 */
package se.yo.android.bloglovincore.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.uiComponents.webBroswer.BloglovinWebView;
import se.yo.android.bloglovincore.view.uiComponents.webBroswer.BloglovinWebViewClient;

@SuppressLint("SetJavaScriptEnabled")public abstract class WebViewActivity extends BaseActivity
{

    protected BloglovinWebView bloglovinWebView;
    protected String content;
    protected WebChromeClient singlePostWebChromeClient;
    protected FrameLayout videoFrameLayout;
    protected RelativeLayout rl;

    @Override public abstract void init(Bundle savedInstanceState);

    /**
     * 0 loads content as a URL and 1 as HTML; any other value loads nothing.
     */
    protected int webViewMode = 0;

    public void initWebView()
    {
        bloglovinWebView = new BloglovinWebView(this);
        BloglovinWebViewClient webViewClient = new BloglovinWebViewClient();
        bloglovinWebView.setWebViewClient(webViewClient);
        singlePostWebChromeClient = new WebChromeClient();
        bloglovinWebView.setWebChromeClient(singlePostWebChromeClient);
        bloglovinWebView.getSettings().setJavaScriptEnabled(true);
        bloglovinWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        bloglovinWebView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        bloglovinWebView.getSettings().setDisplayZoomControls(false);
        bloglovinWebView.getSettings().setSaveFormData(true);
        bloglovinWebView.requestFocus(View.FOCUS_DOWN);
        // mode 0 loads content as a URL, mode 1 loads it as raw HTML
        if (webViewMode == 0)
        {
            bloglovinWebView.loadUrl(content);
        }
        else if (webViewMode == 1)
        {
            // With a null base URL, relative links in the HTML have no page address to resolve
            // against.
            bloglovinWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        rl = (RelativeLayout) findViewById(R.id.rl_single_post);
        rl.addView(bloglovinWebView);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first walks the web view's history and leaves the activity only when there is no
        // earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && bloglovinWebView.canGoBack())
        {
            bloglovinWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onPause()
    {
        bloglovinWebView.onPause();
        super.onPause();
    }

    @Override protected void onResume()
    {
        super.onResume();
        bloglovinWebView.onResume();
    }


    @Override protected void onDestroy()
    {
        super.onDestroy();
        bloglovinWebView.destroy();
    }
}
