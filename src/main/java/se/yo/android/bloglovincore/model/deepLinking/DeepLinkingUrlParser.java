package se.yo.android.bloglovincore.model.deepLinking;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.model.api.Api;

/**
 * This class is for URL parser (to parse http url to deep link).
 */
public class DeepLinkingUrlParser {
    /**
     * Built when the class loads, so Api.context must be set before this class is first touched.
     */
    private static final String deepLink = Api.context.getString(R.string.custom_scheme) + "://pinterest-button-tap";

    /**
     * Phase information from not global image url
     *
     * @param imageUrl not global image url (contain the image position information)
     * @return the image position to identify which photos need to be shown (to be a filter)
     */
    public static String urlParseImageIndex(String imageUrl) {
        // With no "=", indexOf gives -1 and the whole URL is returned. For example, "img?i=3"
        // gives "3".
        int pos = imageUrl.indexOf("=");
        return imageUrl.substring(pos + 1);
    }


    public static boolean isPinterestDeepLink(String url, Context context) {
        // This is a plain prefix test on scheme and host.
        return url.startsWith(deepLink);
    }

    /**
     * This use to check if input url blog id and post id ...
     *
     * @param url input url
     * @return true if input url blog id and post id ...
     */
    public static boolean isPostDeepLink(String url) {
        return url != null && url.matches("^(bloglovin://bloglovin.com/blogs/)\\d+(/)\\d+(/)?");
    }

    /**
     * This use to check if input url is tag deep link
     *
     * @param url input url
     * @return true if input url is tag deep link
     */
    public static boolean isTagDeepLink(String url) {
        return url != null && url.matches("^(bloglovin://bloglovin.com/tag/)[\\w\\s\\p{L}!&\\-_]+(/)?");
    }

    /**
     * This use to check if input url is comment url
     *
     * @param url input url
     * @return true if input url is comment url
     */
    public static boolean isCommentUrl(String url) {
        // Matches, for example, ".../discussion/987", with digits only.
        return url != null && url.matches("^(bloglovin://bloglovin.com/discussion/)\\d+(/)?");
    }


    /**
     * Extract tag name from deep link
     *
     * @param tagDeepLink deep link
     * @return Tag name in the deep link
     */
    public static String extractTagFromDeepLink(String tagDeepLink) {
        Uri deepLinkUri = Uri.parse(tagDeepLink);
        List<String> segments = new ArrayList<>(deepLinkUri.getPathSegments());
        // Segment 0 is "tag". For example, ".../tag/summer" gives "summer".
        return segments.size() > 1 ? segments.get(1) : null;
    }

    /**
     * Extract post from deep link
     *
     * @param postDeepLink deep link
     * @return List {@link String} for Post required 2 arguments (Blog id and post id) </br>
     * return empty list if deep link does not have enough arguments.
     */
    public static List<String> extractPostFromDeepLink(String postDeepLink) {
        Uri deepLinkUri = Uri.parse(postDeepLink);
        List<String> segments = new ArrayList<>(deepLinkUri.getPathSegments());
        // Drops the first segment. For example, "blogs/12/34" gives [12, 34], as a view backed by
        // the copied list.
        return segments.size() > 2 ? segments.subList(1, segments.size()) : Collections.<String>emptyList();
    }

    /**
     * This use to check if input image url is Bloglovin image url
     *
     * @param imageUrl input image url
     * @return true if input image url is Bloglovin image url
     */
    public static boolean isBLVImageUrl(String imageUrl) {
        // Any numbered cdn host, with any path after it, counts as a match.
        return imageUrl != null && imageUrl.matches("^(https://|http://)cdn(\\d*).imagecdn.example/[\\w\\W\\d\\D\\s\\S]*");
    }

    /**
     * This use to get youtube video id
     *
     * @param youtubeUrl youtube url
     * @return youtubeVideoId if any, otherwise, return null
     */
    public static String tryGetYoutubeVideoId(String youtubeUrl) {
        // Null when the URL has no "v" parameter.
        return Uri.parse(youtubeUrl).getQueryParameter("v");
    }

    /**
     * This use to check if input url is youtube watch url
     *
     * @param youtubeUrl input url
     * @return true if input url is youtube Url
     */
    public static boolean isYouTubeUrl(String youtubeUrl) {
        return youtubeUrl != null && youtubeUrl.matches("^(https://|http://)(www.)youtube.com/watch?[\\w\\W\\d\\D\\s\\S]*");
    }
}
