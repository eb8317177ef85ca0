/*
 * Holds a sponsored placement's sponsor name, campaign, placement and creative ids, destination
 * URL and tracking pixel list, all fixed by the constructor.
 */
package se.yo.android.bloglovincore.entity.nativeBrandPost;

import java.util.ArrayList;

public class CampaignInfo {

    public final String sponsorName;

    public final String campaignId;
    public final String placementId;
    public final String creativeId;

    public final String destinationUrl;
    /**
     * The list is stored as passed, so the final field fixes only the reference and callers can
     * still change its contents.
     */
    public final ArrayList<String> trackingPixel;

    public CampaignInfo(String sponsorName, String campaignId, String placementId, String creativeId, String destinationUrl,
                        ArrayList<String> trackingPixel) {
        this.placementId = placementId;
        this.sponsorName = sponsorName;
        this.campaignId = campaignId;
        this.creativeId = creativeId;
        this.destinationUrl = destinationUrl;
        this.trackingPixel = trackingPixel;
    }

}
