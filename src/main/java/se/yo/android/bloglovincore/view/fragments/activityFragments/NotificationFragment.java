/*
 * Feed screen for notifications, built on FeedFragment with a notification endpoint and its own
 * RVNotificationFeedAdapter. getGroupController picks the endpoint and fetches its group from
 * GroupCache. refreshAdapter installs a new adapter on the recycler view. onDataSetChange pushes
 * the controller's items into that adapter and chooses between progress dialog, empty view and
 * content from the item count and the group's loading state. The contact menu item behaves as on
 * the friend activity screen.
 */
package se.yo.android.bloglovincore.view.fragments.activityFragments;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.List;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.friend.APINotificationFeedEndPoint;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.FriendContactActivity;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVNotificationFeedAdapter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;

public class NotificationFragment extends FeedFragment {
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.feed_menu_general, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        endpoint = new APINotificationFeedEndPoint();
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }

    /**
     * Left empty so no item decoration is added to this feed.
     */
    @Override
    public void initRecyclerViewDecorator() {

    }


    protected RVNotificationFeedAdapter rvSmartFeedAdapter;


    @Override
    protected void refreshAdapter() {
        // Each call builds a new adapter and stores it in rvSmartFeedAdapter, the field that
        // onDataSetChange writes data into.
        rvSmartFeedAdapter = new RVNotificationFeedAdapter(splunkMeta, endpoint, isSmart);
        blvFeedRecyclerView.setAdapter(rvSmartFeedAdapter);
    }
    @Override
    public void onDataSetChange(GroupController groupController) {
        List<_Item> feedObjects = groupController.getArrayList();
        if (rvSmartFeedAdapter != null) {
            rvSmartFeedAdapter.setData(feedObjects);
            isNotifyAll = false;
        }

        // An empty list while the group is loading shows the progress dialog, but only when
        // isProgressBlock is set. An empty list with the group idle shows the empty view. Any
        // items dismiss a blocking dialog.
        if (feedObjects.size() == 0) {
            if (groupController.group.isLoading()) {
                if (isProgressBlock) showProgressDialog("Loading Feed");
            } else {
                displayEmptyView();
            }
        } else {
            if (isProgressBlock) dismissProgressDialog();
        }
        // Once the group stops loading, the pull-to-refresh spinner and any dialog are cleared
        // whatever the item count.
        if (!groupController.group.isLoading()) {
            blvFeedRecyclerView.setRefreshing(false);
            dismissProgressDialog();
        }
    }

}
