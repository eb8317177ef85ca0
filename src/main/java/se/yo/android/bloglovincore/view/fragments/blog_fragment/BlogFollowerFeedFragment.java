/*
 * Feed of a blog's followers: it builds the follower endpoint from the fragment's id field, gets
 * its group from GroupCache, and binds a GroupController so FeedFragment can load and page it.
 */
package se.yo.android.bloglovincore.view.fragments.blog_fragment;

import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.blog.APIBlogFollowerEndpoint;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;

public class BlogFollowerFeedFragment extends FeedFragment {

    @Override
    public void getGroupController(String iid) {
        endpoint = new APIBlogFollowerEndpoint(id);
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }
}
