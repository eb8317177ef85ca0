package se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter;

import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;

/**
 * Neither explore list takes an id: both share the "explore" page, turn off progress blocking, and
 * differ only in feed type and context.
 */
public class ExploreFeedDefaultParameter {

    /**
     * This parameter is used to display recommend post list
     * @return parameter
     */
    public static FeedFragmentParameter getExplorePostParameter() {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(16);
        builder.setPageType("explore");
        builder.setContextType("recommended_posts");
        builder.setProgressBlock(false);
        return builder.build();
    }

    /**
     * This parameter is used to display recommend blog list
     * @return parameter
     */
    public static FeedFragmentParameter getExploreBlogParameter() {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(14);
        builder.setPageType("explore");
        builder.setContextType("recommended_blogs");
        builder.setProgressBlock(false);
        return builder.build();
    }

}
