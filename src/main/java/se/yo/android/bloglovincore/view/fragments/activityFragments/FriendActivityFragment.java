/*
 * Feed screen for friend activity. It plugs an activity-feed endpoint into FeedFragment's group
 * machinery and adds the general feed menu, whose contact item opens the friend contact screen.
 */
package se.yo.android.bloglovincore.view.fragments.activityFragments;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.friend.APIActivityFeedEndPoint;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.FriendContactActivity;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;

public class FriendActivityFragment extends FeedFragment  {
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.feed_menu_general, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the contact item is handled here. Any other item, or a fragment with no activity,
        // returns false so the menu event goes on to other handlers.
        if (item.getItemId() == R.id.contact) {
            Context context = getActivity();
            if (context != null) {
                Intent intent = FriendContactActivity.newInstance(context);
                startActivity(intent);
                return true;
            }
        }
        return false;
    }


    @Override
    public void getGroupController(String iid) {
        // The iid argument is not used, because this endpoint is built without an id.
        endpoint = new APIActivityFeedEndPoint();
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }
}
