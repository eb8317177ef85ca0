package se.yo.android.bloglovincore.webBroswer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.yo.android.bloglovincore.activity.InternalWebClientActivity;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;

/**
 * This class is responsible for opening urls in a browser.
 */
public class WebResolveHelper {

    /**
     * Opening an url which is either from the displayed website or another browser.
     * If the 'isBrowser' state is true, the url will open using an external browser.
     * If the 'isBrowser' is false, the url will render inside the app by an in-app web browser.
     */
    public static void openUrl(String url, String title, Context context) {
        // The application must be a BloglovinApplication, or the cast throws. isBrowser is read on
        // every call.
        BloglovinApplication applicationContext = (BloglovinApplication) context.getApplicationContext();
        boolean isBrowser = applicationContext.isBrowser;
        if (isBrowser) {
            openUrlWithExternalBrowser(url, context);
        }else {
            openUrlWithInAppBrowser(url,title,context);
        }
    }

    private static void openUrlWithInAppBrowser(String url, String title, Context context) {
        Intent intent = new Intent(context,InternalWebClientActivity.class);
        intent.putExtra("INTENT_EXTRA_TITLE", title);
        intent.putExtra("INTENT_EXTRA_URL",url);
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openUrlWithExternalBrowser(String url,Context context) {
        if(!url.startsWith("http") && !url.startsWith("mailto:") && !url.startsWith("tel:")) {
            url = url.replaceAll(Pattern.quote(" "), Matcher.quoteReplacement(""));
            url="http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
