/*
 * Opens a sponsored post's destination URL, titled with the sponsor name, and then reports the
 * click through the campaign's tracking pixel.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener;

import android.view.View;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.nativeBrandPost.CampaignInfo;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.view.uiComponents.webBroswer.WebResolveHelper;

public class BrandedPostOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // R.id.vh_tag1 must hold a CampaignInfo or be null. A missing tag does nothing, while any
        // other type fails the cast.
        CampaignInfo campaignInfo = (CampaignInfo) v.getTag(R.id.vh_tag1);
        if (campaignInfo != null) {
            WebResolveHelper.openUrl(campaignInfo.destinationUrl, campaignInfo.sponsorName, v.getContext());
            BackgroundAPIWrapper.trackSponsorPostClick(campaignInfo.trackingPixel);
        }
    }
}
