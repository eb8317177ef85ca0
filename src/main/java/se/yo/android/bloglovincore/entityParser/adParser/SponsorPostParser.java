/*
 * Builds a SponsorPost from a sponsored-post JSON object and an already parsed CampaignInfo, and
 * rejects the post when no image URL can be found. The image is chosen from the "images" object by
 * a size key tied to the current device size. If that fails, it falls back to whichever key the
 * object yields first.
 */
package se.yo.android.bloglovincore.entityParser.adParser;

import java.util.Iterator;

import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.nativeBrandPost.CampaignInfo;
import se.yo.android.bloglovincore.entity.nativeBrandPost.SponsorPost;
import se.yo.android.bloglovincore.utility.image.BloglovinCDNImageScaleHelper;

public class SponsorPostParser {
    public SponsorPost parseJson(JSONObject jsonObject, CampaignInfo campaignInfo) {
        SponsorPost sponsorPost = null;
        // Both arguments are required; a null CampaignInfo gives null even when the JSON is
        // complete.
        if (jsonObject != null && campaignInfo != null) {
            final String sponsorName = jsonObject.optString("sponsorName");
            final String title = jsonObject.optString("title");
            final String body = jsonObject.optString("body");
            final String imageUrl = parseImageUrl(jsonObject.optJSONObject("images"));
            final String sponsorText = jsonObject.optString("sponsorText");
            //image url cannot be empty
            if (!imageUrl.equalsIgnoreCase("")) {
                sponsorPost = new SponsorPost(sponsorName, title, body, imageUrl, campaignInfo, sponsorText);
            }
        }

        return sponsorPost;
    }

    private String parseImageUrl(JSONObject jsonObject) {
        String imageUrl = "";
        if (jsonObject != null) {
            // postCardMap turns the current device size into the name of the image key to read.
            final String key = BloglovinCDNImageScaleHelper.postCardMap.get(BloglovinCDNImageScaleHelper.DeviceSize.valueOfType());
            imageUrl = jsonObject.optString(key);
            if (imageUrl.equalsIgnoreCase("")) {
                // fall back to the first available image size
                final Iterator<String> keys = jsonObject.keys();
                // The fallback takes only the first key the iterator yields, and org.json does not
                // guarantee key order. If that entry is empty too, the result stays empty and
                // parseJson rejects the post.
                if (keys.hasNext()) {
                    String firstKey = keys.next();
                    imageUrl = jsonObject.optString(firstKey);
                }
            }
        }

        return imageUrl;
    }

}
