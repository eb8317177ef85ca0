/*
 * Opens the comment feed of the BlogPost stored in the clicked view's R.id.vh_tag1, building the
 * intent from the post id through CommentDefaultParameter. The constructor reads page type and
 * feed type from the analytics metadata and sets each to "unknown" when its key is absent.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.CommentDefaultParameter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;

public class CommentOnClickListener implements View.OnClickListener {

    // splunk context
    private String pageType;
    private String feedType;
    private Map<String, String> splunkMeta;

    public CommentOnClickListener(Map<String, String> splunkMeta) {
        // splunkMeta must not be null, since both keys are read from it immediately.
        pageType = splunkMeta.get("page_type");
        feedType = splunkMeta.get("feed_type");
        if (pageType == null) {
            pageType = "unknown";
        }

        if (feedType == null) {
            feedType = "unknown";
        }

        this.splunkMeta = splunkMeta;
    }

    @Override
    public void onClick(View v) {

        BlogPost blogPost;
        if ((blogPost = (BlogPost) v.getTag(R.id.vh_tag1)) != null) {
            openSingleBlogPostWebView(v, blogPost);
        }
    }

    private void openSingleBlogPostWebView(View v, BlogPost item) {
        Context context = v.getContext();
        Intent intent;
        FeedFragmentParameter commentParameter = CommentDefaultParameter.getCommentParameter(item.getPostId());
        // When buildIntent returns null, nothing is started.
        if ((intent = commentParameter.buildIntent(context)) != null) {
            context.startActivity(intent);
        }
    }
}
