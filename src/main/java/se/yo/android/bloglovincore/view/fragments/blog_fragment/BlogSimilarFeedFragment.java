/*
 * Feed of blogs similar to the one in the fragment's id field. Only the endpoint differs from the
 * other blog feeds, and the group comes from GroupCache for that endpoint.
 */
package se.yo.android.bloglovincore.view.fragments.blog_fragment;

import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.blog.APISimilarBlogEndPoint;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;

public class BlogSimilarFeedFragment extends FeedFragment {

    @Override
    public void getGroupController(String iid) {
        endpoint = new APISimilarBlogEndPoint(id);
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }
}
