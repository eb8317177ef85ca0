package se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter;

import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;

public class BlogDefaultParameter {

    /**
     * Sets only the blog id. Unlike the user variant, it sets no display name and makes no
     * own-profile check.
     */
    private static FeedFragmentParameter.Builder bindUserinfo(String uid, FeedFragmentParameter.Builder builder) {
        builder.setUniqueId(uid);
        return builder;
    }

    /**
     * This parameter is used to display all the posts published under a specific blog
     * @param uid
     * @return parameter
     */
    public static FeedFragmentParameter getBlogPostParameter(String uid) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(15);
        // The post list has its own page type, whereas followers and similar blogs share
        // "blog_profile" and differ by context.
        builder.setPageType("blog_profile_post_list");
        builder.setContextType("blog_profile");
        return bindUserinfo(uid, builder).build();
    }

    /**
     * This parameter is to display all the followers of a specific blog
     * @param uid
     * @return parameter
     */
    public static FeedFragmentParameter getBlogFollowerParameter(String uid) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(9);
        builder.setPageType("blog_profile");
        builder.setContextType("blog_profile_followers");
        // Followers and similar blogs turn off progress blocking; the post list leaves the
        // builder's default.
        builder.setProgressBlock(false);
        return bindUserinfo(uid, builder).build();
    }

    /**
     * This parameter is used to display similar blogs list
     * @param uid
     * @return parameter
     */
    public static FeedFragmentParameter getBlogSimilarParameter(String uid) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        builder.setFeedType(13);
        builder.setPageType("blog_profile");
        builder.setContextType("blog_profile_similar_blog");
        builder.setProgressBlock(false);
        return bindUserinfo(uid, builder).build();
    }

}
