/*
 * Parses a sponsored campaign's metadata JSON into a CampaignInfo, copying its string fields and
 * its list of tracking pixel URLs; parseSingle is the method that builds a value.
 */
package se.yo.android.bloglovincore.entityParser.adParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.nativeBrandPost.CampaignInfo;
import se.yo.android.bloglovincore.entityParser.parserInterfaces.IParser;

public class CampaignInfoParser implements IParser<CampaignInfo> {
    /**
     * A null or absent array gives an empty list rather than null, so CampaignInfo always receives
     * a list. Entries keep their array order, and each is read as text through optString.
     */
    private static ArrayList<String> parseTrackingPixel(JSONArray jsonArray) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                String url = jsonArray.optString(i);
                arrayList.add(url);
            }
        }
        return arrayList;
    }

    @Override
    public List<CampaignInfo> parseList(JSONObject jsonObject) {
        return new ArrayList<>();
    }

    public CampaignInfo parseSingle(JSONObject jsonObject) {
        CampaignInfo campaignInfo = null;
        if (jsonObject != null) {
            // Missing fields become empty strings through optString, so a CampaignInfo is built
            // for any non-null object, even one that has none of these keys.
            String sponsorName = jsonObject.optString("sponsorName");
            String campaignId = jsonObject.optString("campaignId");
            String placementId = jsonObject.optString("placementId");
            String creativeId = jsonObject.optString("creativeId");
            String destinationUrl = jsonObject.optString("destinationUrl");
            ArrayList<String> trackingPixels = parseTrackingPixel(jsonObject.optJSONArray("trackingPixels"));
            campaignInfo = new CampaignInfo(sponsorName, campaignId, placementId, creativeId, destinationUrl, trackingPixels);
        }
        return campaignInfo;
    }
}
