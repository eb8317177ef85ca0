/*
 * Builds the FeedFragmentParameter for the loved-by, saved-by and blog-alert lists, taking each
 * title from string resources through the given Context. The loved-by and saved-by factories carry
 * two ids, uniqueId and secondaryUniqueId, passed through unchanged.
 */
package se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter;

import android.content.Context;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;

public final class MiscFeedDefaultParameter {

    /**
     * This parameter is used to display loved by list
     */
    public static FeedFragmentParameter getLovedByParameter(String uniqueId, String secondaryUniqueId, Context context) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(22);
        builder.setPageType("loved_by");
        builder.setContextType("loved_by");
        builder.setUniqueId(uniqueId);
        builder.setSecondaryUniqueId(secondaryUniqueId);
        // The title is read from resources when the parameter is built, so it follows the locale
        // in effect at that moment; context must not be null or the getString call throws.
        builder.setDisplayName(context.getString(R.string.title_activity_lovesby));
        return builder.build();
    }

    /**
     * This parameter is used to display saved by list
     */
    public static FeedFragmentParameter getSavedByParameter(String uniqueId, String secondaryUniqueId, Context context) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(23);
        builder.setPageType("saved_by");
        builder.setContextType("saved_by");
        builder.setUniqueId(uniqueId);
        builder.setSecondaryUniqueId(secondaryUniqueId);
        builder.setDisplayName(context.getString(R.string.title_activity_savedby));
        return builder.build();
    }


    public static FeedFragmentParameter getBlogAlertParameter(Context context) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(31);
        builder.setPageType("blog_alert");
        builder.setContextType("blog_alert");
        builder.setDisplayName(context.getString(R.string.blog_alerts_blog_title));
        // The progress block is switched on explicitly here, whereas the loved-by and saved-by
        // factories leave it at the builder's setting.
        builder.setProgressBlock(true);
        return builder.build();
    }

}
