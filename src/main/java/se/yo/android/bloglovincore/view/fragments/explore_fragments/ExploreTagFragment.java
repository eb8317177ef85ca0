/*
 * Shows the explore-tag feed, with a menu action that opens ExploreSearchActivity.
 */
package se.yo.android.bloglovincore.view.fragments.explore_fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.explore.APIExploreTagEndPoint;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.ExploreSearchActivity;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.R;

public class ExploreTagFragment extends FeedFragment {

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Inflate the menu; this adds items to the action bar if it is present.
    inflater.inflate(R.menu.explore_menu, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Stays false if the fragment has no activity, so the item is not consumed.
    boolean result = false;
    //noinspection SimplifiableIfStatement
    if (item.getItemId() == R.id.action_explore_search) {
      Activity activity = getActivity();
      if (activity != null) {
        Intent intent = new Intent(activity, ExploreSearchActivity.class);
        startActivity(intent);
        result = true;
      }
    }

    return result;
  }

  /**
   * Ignores id and always uses the tag endpoint. Any existing controller is released first, and a
   * fresh one is built around the group GroupCache returns for that endpoint.
   */
  @Override
  public void getGroupController(String id) {
    if (groupController != null) {
      releaseGroupControllerCallBack();
    }
    endpoint = new APIExploreTagEndPoint();
    group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
    groupController = new GroupController<>(this, group);
  }
}
