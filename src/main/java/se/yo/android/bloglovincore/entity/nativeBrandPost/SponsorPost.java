/*
 * Sponsored feed item that carries its own title, body, image and sponsor text next to the
 * campaign data it came from.
 */
package se.yo.android.bloglovincore.entity.nativeBrandPost;

import se.yo.android.bloglovincore.entity.Item;

public class SponsorPost extends Item {

    public final String sponsorName;

    public final String title;
    public final String body;
    public final String imageUrl;
    public final CampaignInfo campaignInfo;
    public final String sponsorText;

    public SponsorPost(String sponsorName, String title, String body, String imageUrl, CampaignInfo campaignInfo,
                       String sponsorText) {
        // The item id comes from the campaign's placement id, so a null campaignInfo throws
        // NullPointerException here.
        super(campaignInfo.placementId);
        this.sponsorName = sponsorName;
        this.title = title;
        this.body = body;
        this.imageUrl = imageUrl;
        this.campaignInfo = campaignInfo;
        this.sponsorText = sponsorText;
    }

    /**
     * Hashes the prefix, title and id together; a null title is joined as the text null rather
     * than failing.
     */
    @Override
    public long getUniqueItemId() {
        return ("SPONSORPOST"+title+id).hashCode();
    }
}
