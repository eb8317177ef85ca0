package se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter;

import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;

/**
 * Friend-finding lists for Facebook and contacts take no id; page and context are the same string,
 * and other fields keep builder defaults.
 */
public class SocialFeedDefaultParameter {

    /**
     * This parameter is used to display facebook friends list
     * @return parameter
     */
    public static FeedFragmentParameter getFBFeedParameter() {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(18);
        builder.setPageType("findfriends_facebook");
        builder.setContextType("findfriends_facebook");
        return builder.build();
    }

    /**
     * This parameter is used to display contact list
     * @return parameter
     */
    public static FeedFragmentParameter getContactFeedParameter() {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(19);
        builder.setPageType("findfriends_contacts");
        builder.setContextType("findfriends_contacts");
        return builder.build();
    }

}
