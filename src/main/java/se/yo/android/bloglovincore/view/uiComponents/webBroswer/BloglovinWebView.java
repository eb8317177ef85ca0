/*
 * WebView subclass. The one- and two-argument constructors chain into the three-argument one, and
 * the style attribute defaults to the platform webViewStyle. It also holds two two-element int
 * arrays.
 */
package se.yo.android.bloglovincore.view.uiComponents.webBroswer;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Sub-class of Webview used by the post web client
 */

public class BloglovinWebView extends WebView {

    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];

    public BloglovinWebView(Context context) {
        this(context, null);
    }

    public BloglovinWebView(Context context, AttributeSet attrs) {
        // The same default style attribute WebView uses is passed, so inflating from XML keeps the
        // stock look.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public BloglovinWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
