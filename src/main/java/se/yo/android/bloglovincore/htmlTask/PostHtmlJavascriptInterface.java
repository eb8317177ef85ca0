/*
 * Places a footer HTML fragment into a loaded WebView page, and logs HTML that page script sends
 * back. injectHtmlFooter escapes the fragment into a single-quoted JavaScript string and sets it
 * as the innerHTML of the relatedPostsPlaceholder element when the page's $(document).ready fires.
 */
package se.yo.android.bloglovincore.htmlTask;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class PostHtmlJavascriptInterface {
    public static final String namespace = "android";

    @JavascriptInterface
    public void getHtmlContent(String html) {
        Log.d("Html", html);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @JavascriptInterface
    public static void injectHtmlFooter(final String htmlFooter, final WebView browser) {
        // String.valueOf turns a null footer into the text null rather than throwing.
        String footerLiteral = escapeJavascriptString(String.valueOf(htmlFooter));
        // evaluateJavascript exists from API 19; older releases run the same script through a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= 19) {
            browser.evaluateJavascript
                    (String.format("$(document).ready(function() {" +
                                    "document.getElementById('%s').innerHTML = '%s';});",
                            "relatedPostsPlaceholder", footerLiteral), null);

        } else {
            browser.loadUrl(String.format("javascript:$(document).ready(function() {" +
                            "document.getElementById('%s').innerHTML = '%s';});",
                    "relatedPostsPlaceholder", footerLiteral));
        }
    }

    private static String escapeJavascriptString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Backslash-escapes characters that would end the single-quoted literal, e.g. it's
            // becomes it\'s.
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == '%' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
