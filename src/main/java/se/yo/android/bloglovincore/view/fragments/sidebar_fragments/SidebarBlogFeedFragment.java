/*
 * Shows the feed of one blog opened from the sidebar, keyed by parameter.uniqueId. Its
 * GroupController is built over the sidebar feed endpoint for that id. The options menu adds
 * mark-as-read, unfollow and view-blog actions, each passing the same id and splunkMeta to the
 * background API or the blog profile screen.
 */
package se.yo.android.bloglovincore.view.fragments.sidebar_fragments;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.feed.APISideBarFeedEndPoint;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.view.activity.BlogProfileActivity;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;

public class SidebarBlogFeedFragment extends FeedFragment {

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.feed_blog_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        Activity activity = getActivity();
        if (id == R.id.action_mark_as_read) {
            // The read state goes to the server in the background, and the adapter is marked read
            // locally at once so the list updates without waiting for it.
            BackgroundAPIWrapper.markBlogAsRead(parameter.uniqueId, splunkMeta);
            rvSmartFeedAdapter.markAsRead();
        } else if (id == R.id.action_unfollow_blog) {
            BackgroundAPIWrapper.unfollowBlog(parameter.uniqueId, splunkMeta);
        } else if (id == R.id.action_view_blog) {
            if (activity != null) {
                BlogProfileActivity.newInstance(activity, parameter.uniqueId, splunkMeta);
            }
        } else {
            // Items this fragment does not handle go to the parent, which decides the return
            // value; the three handled actions return true.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void getGroupController(String iid) {
        // The iid argument is ignored and the id comes from parameter, so parameter must be set
        // before this runs.
        String id = parameter.uniqueId;
        endpoint = new APISideBarFeedEndPoint(id);
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }
}
