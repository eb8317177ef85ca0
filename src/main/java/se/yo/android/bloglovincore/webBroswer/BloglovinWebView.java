/*
 * A WebView that passes each scroll position change to at most one listener, set through
 * setOnScrollChangedCallback. The base class handles the scroll first. With no listener, scrolling
 * behaves as in a plain WebView.
 */
package se.yo.android.bloglovincore.webBroswer;

import android.content.Context;
import android.webkit.WebView;

public class BloglovinWebView extends WebView {

    public static final int WEB_VIEW_MODE_URL = 0;
    public static final int WEB_VIEW_MODE_STRING = 1;

    public BloglovinWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    private OnScrollChangedCallback mOnScrollChangedCallback;

    /**
     * onScroll receives only the new horizontal and vertical scroll offsets; the previous offsets
     * are not passed on.
     */
    public static interface OnScrollChangedCallback {
        public void onScroll(int l, int t);
    }
}
