/*
 * Builds the FeedFragmentParameter for the main feed and for a single blog or group chosen from
 * the sidebar. Each call starts from a fresh builder, so no settings carry over between results.
 * All three share the my_feed page type and turn mark-as-read on.
 */
package se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter;

import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;

public class FeedDefaultParameter {

    public static FeedFragmentParameter getSmartFeedParameter() {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        // No unique id or display name is set, so the smart feed is not tied to one blog or group.
        builder.setFeedType(0);
        builder.setPageType("my_feed");
        builder.setContextType("smartfeed");
        builder.setShowMarkAsRead(true);
        return builder.build();
    }

    public static FeedFragmentParameter getSidebarBlogFeedParameter(String uniqueId, String displayName) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(1);
        builder.setPageType("my_feed");
        builder.setContextType("blog");
        builder.setUniqueId(uniqueId);
        builder.setDisplayName(displayName);
        builder.setShowMarkAsRead(true);
        return builder.build();
    }

    /**
     * Differs from the sidebar blog parameter only in its feed type and context type.
     */
    public static FeedFragmentParameter getSidebarGroupFeedParameter(String uniqueId, String displayName) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(2);
        builder.setPageType("my_feed");
        builder.setContextType("group");
        builder.setUniqueId(uniqueId);
        builder.setDisplayName(displayName);
        builder.setShowMarkAsRead(true);
        return builder.build();
    }

}
