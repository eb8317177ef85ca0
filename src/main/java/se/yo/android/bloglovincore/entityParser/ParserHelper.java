/*
 * Shared parsing helpers: one extracts a metrics token from a successful API response, and two
 * turn avatar URLs into square CDN image URLs, putting in a default avatar when the given URL
 * fails validation.
 */
package se.yo.android.bloglovincore.entityParser;

import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.utility.image.BloglovinCDNImageScaleHelper;
import se.yo.android.bloglovincore.utility.image.ImageUrlHelper;

public final class ParserHelper {
    public static String parseMetricId(JSONObject jsonObject) {
        String metricId = null;
        // Null comes back for failed requests, but a successful response without "metrics_token"
        // gives an empty string, so callers can tell the two cases apart.
        if (Api.isRequestSuccess(jsonObject)) {
            metricId = jsonObject.optString("metrics_token", "");
        }
        return metricId;
    }

    public static String parseAvatarUrl(JSONObject jsonObject, String key){
        String avatarUrl = jsonObject.optString(key);
        if(!ImageUrlHelper.isValidImageUrl(avatarUrl)){
            avatarUrl = "https://www.bloglovin.com/images/user-default-120-6.png";
        }
        return ImageUrlHelper.parseBloglovinCDNUrl(avatarUrl, BloglovinCDNImageScaleHelper.ImageRatioType.square);
    }

    public static String parseAvatarUrl(String avatarUrl){
        if(!ImageUrlHelper.isValidImageUrl(avatarUrl)){
            avatarUrl = "https://www.bloglovin.com/images/user-default-120-6.png";
        }
        return ImageUrlHelper.parseBloglovinCDNUrl(avatarUrl, BloglovinCDNImageScaleHelper.ImageRatioType.square);
    }
}
