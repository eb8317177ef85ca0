package se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter;

import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;

public class CommentDefaultParameter {

    /**
     * This parameter is used to display comment list
     * @param pid blog post id
     * @return parameter
     */
    public static FeedFragmentParameter getCommentParameter(String pid) {
        FeedFragmentParameter.Builder builder = FeedFragmentParameter.builder();
        // The post id is the unique id, so each comment list is tied to one post; progress
        // blocking is off.
        builder.setUniqueId(pid);
        builder.setFeedType(29);
        builder.setPageType("comments_list");
        builder.setContextType("post_detail_view_comments");
        builder.setProgressBlock(false);
        return builder.build();
    }

}
