/*
 * Helpers for the post WebView: injectHtmlFooter sets the innerHTML of the element with the given
 * id once the page's jQuery ready event fires, and getHtmlContent logs HTML that page script
 * passes back.
 */
package se.yo.android.bloglovincore.model.htmlTask;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class PostHtmlJavascriptInterface {
    @JavascriptInterface
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void injectHtmlFooter(final String htmlSnippet, String id, final WebView webView) {
        if (webView != null && htmlSnippet != null && id != null) {
            // KitKat and later use evaluateJavascript; older versions run the same script through
            // a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The snippet sits between single quotes in the script, so the caller must pass it
                // already escaped as a JavaScript string literal.
                webView.evaluateJavascript(String.format("$(document).ready(function() {document.getElementById('%s').innerHTML = '%s';});", id, htmlSnippet), null);
            } else {
                webView.loadUrl(String.format("javascript:$(document).ready(function() {document.getElementById('%s').innerHTML = '%s';});", id, htmlSnippet));
            }
        }
    }

    @JavascriptInterface
    public void getHtmlContent(String htmlContent) {
        Log.d("Html", htmlContent);
    }
}
