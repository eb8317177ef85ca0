/*
 * Opens a URL either in the in-app browser screen or in an external app, based on a flag on the
 * application object. Both paths add the new-task flag, so any Context can start them.
 */
package se.yo.android.bloglovincore.ui.webBroswer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.yo.android.bloglovincore.activity.InternalWebClientActivity;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;

public class WebResolveHelper {


    public static void openUrl(String url, String title, Context context) {
        // This cast requires the application object to be a BloglovinApplication.
        boolean bIsExternalBrowser = ((BloglovinApplication) context.getApplicationContext()).isBrowser;
        if (bIsExternalBrowser) {
            openUrlWithExternalBrowser(url, context);
        } else {
            openUrlWithInAppBrowser(url, title, context);
        }
    }

    private static void openUrlWithInAppBrowser(String url, String title, Context context) {
        Intent i = new Intent(context, InternalWebClientActivity.class);
        i.putExtra("INTENT_EXTRA_TITLE", title);
        i.putExtra("INTENT_EXTRA_URL", url);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    private static void openUrlWithExternalBrowser(String url, Context context) {
        if (!url.startsWith("http") && !url.startsWith("mailto:") && !url.startsWith("tel:")) {
            url = url.replaceAll(Pattern.quote(" "), Matcher.quoteReplacement(""));
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
