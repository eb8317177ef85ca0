/*
 * A WebView subclass whose constructors all chain to the three-argument form, so instances built
 * in code or inflated from layout get the same setup; the client keeps a reference to it so it can
 * force a redraw.
 */
package se.yo.android.bloglovincore.ui.webBroswer;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BloglovinWebView extends WebView {

    public static final int WEB_VIEW_MODE_URL = 0;
    public static final int WEB_VIEW_MODE_STRING = 1;

    private int mLastY;
    private int mNestedOffsetY;
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];

    public BloglovinWebView(Context context) {
        this(context, null);
    }

    public BloglovinWebView(Context context, AttributeSet attrs) {
        // Passing the platform webViewStyle attribute keeps the theme's default web view styling
        // when no style is given.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public BloglovinWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
