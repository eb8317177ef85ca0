/*
 * Opens the forgot-password web page in the shared web view screen. It reuses that screen's layout
 * and setup, supplies only its own URL and marks the page type as login.
 */
package se.yo.android.bloglovincore.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.activity.WebViewActivity;

/**
 * 这只是一个简单的继承式的重写。
 */
public class WebForgotPasswordActivity extends WebViewActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_single_post);
        videoFrameLayout = (FrameLayout) findViewById(R.id.singlePostFullScreenVideoContainer);


        // init runs before initWebView, so content already holds the reset URL, with the app id
        // query attached, when initWebView is called.
        init(savedInstanceState);
        initWebView();

        splunkMeta.put("page_type", "login");
    }

    @Override
    public void init(Bundle savedInstanceState){
        content = getString(R.string.forgot_password_url) + "?app_id=" + getString(R.string.bloglovin_app_id);
    }
}
