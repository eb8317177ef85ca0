/*
 * Holds static checks and extractors for app deep links and for image and YouTube URLs, using
 * regular expressions and android.net.Uri path and query parsing. The deep-link prefix is built
 * once, when the class loads, from the shared context's string resources, so that context must be
 * set before any member is first used.
 */
package se.yo.android.bloglovincore.deepLinking;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.Api;

public class DeepLinkingUrlParser {

    private static final String deepLink = Api.context.getString(R.string.deep_linking_schema)
            + "://" + Api.context.getString(R.string.deep_linking_host);

    /**
     * Returns everything after the first '=', so "a=3" gives "3". With no '=', indexOf gives -1
     * and the whole string comes back.
     */
    public static String urlParseImageIndex(String intent) {
        return intent.substring(intent.indexOf("=") + 1);
    }

    public static boolean isPinterestDeepLink(String url, Context context) {
        return url.startsWith(deepLink);
    }

    public static boolean isPostDeepLink(String url) {
        return url != null && url.matches("^(bloglovin://bloglovin.com/blogs/)\\d+(/)\\d+(/)?");
    }

    public static boolean isTagDeepLink(String url) {
        return url != null && url.matches("^(bloglovin://bloglovin.com/tag/)[\\w\\s\\p{L}!&\\-_]+(/)?");
    }

    public static String extractTagFromDeepLink(String url) {
        List<String> pathSegments = new ArrayList<>(Uri.parse(url).getPathSegments());
        if (pathSegments.size() > 1) {
            return pathSegments.get(1);
        } else {
            return null;
        }
    }

    @NonNull
    public static List<String> extractPostFromDeepLink(String url) {
        List<String> pathSegments = new ArrayList<>(Uri.parse(url).getPathSegments());
        // For .../blogs/12/34 the segments [blogs, 12, 34] yield [12, 34]. The result is a view
        // over a fresh list and is never null.
        if (pathSegments.size() > 2) {
            return pathSegments.subList(1, pathSegments.size());
        } else {
            return Collections.emptyList();
        }
    }


    public static boolean isBLVImageUrl(String url) {
        return url != null && url.matches("^(https://|http://)cdn(\\d*).blovcdn.com/[\\w\\W\\d\\D\\s\\S]*");
    }

    public static String tryGetYoutubeVideoId(String url) {
        return Uri.parse(url).getQueryParameter("v");
    }

    public static boolean isYouTubeUrl(String url) {
        return url != null && url.matches("^(https://|http://)(www.)youtube.com/watch?[\\w\\W\\d\\D\\s\\S]*");
    }
}
