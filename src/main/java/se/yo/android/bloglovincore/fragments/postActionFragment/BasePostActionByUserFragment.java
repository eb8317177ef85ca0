/*
 * Base for feed fragments about one post and its blog. createBundle stores the post id and blog id
 * under INTENT_ID and INTENT_BLOG_ID, init reads the blog id back, and the analytics page meta
 * gets both ids.
 */
package se.yo.android.bloglovincore.fragments.postActionFragment;

import android.os.Bundle;

import se.yo.android.bloglovincore.fragments.feedFragment.FeedFragment;

/**
 * Fragment<br>
 * <p>
 * Base feed fragment for a post action, keyed by post id and blog id
 *
 */
public abstract class BasePostActionByUserFragment extends FeedFragment {
    protected String blogId;

    public static Bundle createBundle(String id, String blogId) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_ID", id);
        bundle.putString("INTENT_BLOG_ID", blogId);
        return bundle;
    }

    @Override
    protected void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();
        splunkMeta.put("blog_id", blogId);
        splunkMeta.put("post_id", id);
    }

    @Override
    public void init() {
        super.init();
        // Falls back to an empty string when the argument is absent.
        blogId = getArguments().getString("INTENT_BLOG_ID", "");
    }
}
