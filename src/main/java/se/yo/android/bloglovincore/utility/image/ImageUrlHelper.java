/*
 * Checks whether an image URL is usable and passes CDN rewriting on to
 * BloglovinCDNImageScaleHelper.
 */
package se.yo.android.bloglovincore.utility.image;

import java.util.Locale;

public final class ImageUrlHelper {
    /**
     * Accepts non-null URLs, other than "null" in any case, that start with http or file ignoring
     * case, so https passes too.
     */
    public static boolean isValidImageUrl(final String url) {
        return (url != null && !url.equalsIgnoreCase("null") && !url.equalsIgnoreCase("")) && (url.toLowerCase(Locale.ENGLISH).startsWith("http") || url.toLowerCase(Locale.ENGLISH).startsWith("file"));
    }

    public static String parseBloglovinCDNUrl(String url, BloglovinCDNImageScaleHelper.ImageRatioType imageRatioType) {
        return BloglovinCDNImageScaleHelper.formatURL(url, imageRatioType);
    }
}
