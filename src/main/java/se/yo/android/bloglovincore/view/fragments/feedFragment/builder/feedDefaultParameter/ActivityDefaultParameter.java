package se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter;

import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;

/**
 * Both activity feeds share the "activity_feed" page and context; only the feed type and flags
 * differ.
 */
public class ActivityDefaultParameter {

    /**
     * This parameter is used to display friends' feed
     * @return parameter
     */
    public static FeedFragmentParameter getFriendFeedParameter() {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(5);
        builder.setPageType("activity_feed");
        builder.setContextType("activity_feed");
        builder.setProgressBlock(false);
        builder.setShowInclusion(true);
        // Its posts carry the activity id that ActivityMarkAsReadBtnOnTouchListener marks read.
        builder.setShowMarkAsRead(true);
        return builder.build();
    }

    /**
     * This parameter is used to display notifications
     * @return parameter
     */
    public static FeedFragmentParameter getNotificationFeedParameter() {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        // Unlike the friends feed, no flags are set, so progress blocking and inclusion keep the
        // builder's defaults.
        builder.setFeedType(30);
        builder.setPageType("activity_feed");
        builder.setContextType("activity_feed");
        return builder.build();
    }

}
