/*
 * Base for feed screens that list users acting on one post: init takes the blog id from the
 * parameter's secondary id, and the page meta adds both the blog and post ids.
 */
package se.yo.android.bloglovincore.view.fragments.postActionFragment;

import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;

public abstract class BasePostActionByUserFragment  extends FeedFragment {

    protected String blogId;


    public void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();
        splunkMeta.put("blog_id", blogId);
        splunkMeta.put("post_id", id);
    }

    @Override
    public void init() {
        super.init();
        blogId = parameter.secondaryUniqueId;
    }
}
