package se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter;

import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;

public class TagFeedDefaultParameter {

    /**
     * This parameter is used to display auto complete search results
     * @return parameter
     */
    public static FeedFragmentParameter getAutoCompleteSearchFeedParameter() {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        // Autocomplete search takes no term here; only the feed type and the "search" page and
        // context are fixed.
        builder.setFeedType(10);
        builder.setPageType("search");
        builder.setContextType("search");
        return builder.build();
    }

    /**
     * This parameter is used to display posts directly under a key word
     * @param uniqueId tag
     * @return parameter
     */
    public static FeedFragmentParameter getMixSearchFeedParameter(String uniqueId) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(24);
        builder.setPageType("mix_search");
        builder.setContextType("mix_search");
        // The search term doubles as the display name, so the screen title shows the raw keyword.
        builder.setUniqueId(uniqueId);
        builder.setDisplayName(uniqueId);
        return builder.build();
    }

    /**
     * This parameter is used to display posts under a tag
     * @param tag
     * @return parameter
     */
    public static FeedFragmentParameter getTagFeedParameter(String tag) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(8);
        builder.setPageType("tag_search_results");
        builder.setContextType("tag_search_results");
        // This follows the mixed search pattern: the tag is both unique id and title, and only
        // type, page and context differ.
        builder.setUniqueId(tag);
        builder.setDisplayName(tag);
        return builder.build();
    }

}
