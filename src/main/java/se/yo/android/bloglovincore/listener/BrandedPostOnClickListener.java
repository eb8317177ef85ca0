package se.yo.android.bloglovincore.listener;

import android.view.View;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.nativeBrandPost.CampaignInfo;
import se.yo.android.bloglovincore.ui.webBroswer.WebResolveHelper;

/**
 * Opens a sponsored post's destination URL when it is tapped, and reports the click through its
 * tracking pixel.
 */
public class BrandedPostOnClickListener implements android.view.View.OnClickListener {

    public BrandedPostOnClickListener() {
    }

    public void onClick(View v) {
        // The tag must be a CampaignInfo or null; null does nothing.
        CampaignInfo campaignInfo = (CampaignInfo) v.getTag(R.id.adapter_object);
        if(campaignInfo != null) {
            WebResolveHelper.openUrl(campaignInfo.destinationUrl, campaignInfo.sponsorName, v.getContext());
            // Tracking is sent only when a campaign was attached.
            BackgroundAPIWrapper.trackSponsorPostClick(campaignInfo.trackingPixel);
        }
    }
}
