/*
 * Intercepts link navigation in a web view that shows a blog post. It acts only when the WebView's
 * tag holds a BlogPost. Urls recognised as deep links pin an image, whose index is parsed from the
 * url, together with the post's title and shareable link. Any other url is handed to
 * WebResolveHelper.openUrl, and then the optional bloglovinWebView is paused and resumed.
 */
package se.yo.android.bloglovincore.webBroswer;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import se.yo.android.bloglovincore.deepLinking.DeepLinkingUrlParser;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.singleton.BloglovinPinIt;

/**
 * Handling the web resource loading part.
 */
public class BloglovinWebViewClient extends WebViewClient {

    public static final String tag = "BLVWebViewClient";
    /**
     * Null when the no-argument constructor is used; the pause/resume step after opening a link is
     * then skipped.
     */
    public BloglovinWebView bloglovinWebView;

    public BloglovinWebViewClient() {
    }

    public BloglovinWebViewClient(BloglovinWebView bloglovinWebView) {
        this.bloglovinWebView = bloglovinWebView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The host must tag the view with its BlogPost; without that tag, every url returns false
        // and the WebView loads it itself.
        Object viewTag = view.getTag();
        Context context = view.getContext();
        if (viewTag != null && viewTag instanceof BlogPost) {
            BlogPost blogPost = (BlogPost) viewTag;
            if (DeepLinkingUrlParser.isDeepLinking(url, context)) {
                String blogTitle = blogPost.getTitle();
                String blogLink = blogPost.getShareableUrl();
                int index = DeepLinkingUrlParser.urlParseImageIndex(url);
                BloglovinPinIt.pinImage(index, blogLink, blogTitle,context,null);
                // Returning true stops the WebView from navigating, so the post page stays as it
                // is.
                return true;
            } else {
                WebResolveHelper.openUrl(url, "POST BLOG TITLE", context);
                if (bloglovinWebView != null) {
                    // When you change the view, onPause and resume will trigger.
                    bloglovinWebView.onPause();
                    bloglovinWebView.onResume();
                }
                return true;
            }
        }
        return false;
    }
}
