/*
 * Opens a url either in the system browser or in the in-app web activity. The application's
 * isBrowser flag picks which one. The external path first adds an http scheme to bare urls and
 * removes their spaces. Both paths start the activity as a new task.
 */
package se.yo.android.bloglovincore.view.uiComponents.webBroswer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.view.activity.InternalWebClientActivity;

public class WebResolveHelper {
    /**
     * The context must belong to a BloglovinApplication, because its application context is cast
     * to that class.
     */
    public static void openUrl(String url, String title, Context context) {
        BloglovinApplication application = ((BloglovinApplication) context.getApplicationContext());
        boolean isBrowser = application.isBrowser;
        if (isBrowser) {
            openUrlWithExternalBrowser(url, context);
        } else {
            openUrlWithInAppBrowser(url, title, context);
        }
    }

    private static void openUrlWithInAppBrowser(String url, String title, Context context) {
        Intent intent = new Intent(context, InternalWebClientActivity.class);
        intent.putExtra("INTENT_EXTRA_TITLE", title);
        intent.putExtra("INTENT_EXTRA_URL", url);
        // NEW_TASK lets startActivity work when the context passed in is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openUrlWithExternalBrowser(String url, Context context) {
        // The "http" check also matches https and anything else that starts with those letters.
        // Urls starting with mailto: or tel: are left unchanged.
        if (!url.startsWith("http") && !url.startsWith("mailto:") && !url.startsWith("tel:")) {
            String nonSpaceTitle = url.replaceAll(Pattern.quote(" "), Matcher.quoteReplacement(""));
            String refactorUrl = "http://" + nonSpaceTitle;
            url = refactorUrl;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The result is handed to whatever app handles ACTION_VIEW for this uri.
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
