/*
 * Feed of one blog's posts, keyed by the fragment's id field, with a mark-as-read menu action
 * added on top of FeedFragment's own menu handling.
 */
package se.yo.android.bloglovincore.view.fragments.blog_fragment;

import android.view.MenuItem;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.blog.APIBlogBlogPostsEndPoint;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;

public class BlogPostFeedFragment extends FeedFragment {

    @Override
    public void getGroupController(String iid) {
        endpoint = new APIBlogBlogPostsEndPoint(id);
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Mark as read updates the adapter locally at once and sends the blog-wide mark request
        // through BackgroundAPIWrapper with the same splunkMeta. Every other item falls through to
        // FeedFragment.
        if (item.getItemId() == R.id.markAsRead) {
            rvSmartFeedAdapter.markAsRead();
            BackgroundAPIWrapper.markBlogAsRead(id, splunkMeta);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
