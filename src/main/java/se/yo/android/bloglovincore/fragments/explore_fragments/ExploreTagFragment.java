/*
 * Shows the explore tag feed. newInstance stores the feed flags in the argument bundle via
 * buildFeedConfig. getGroupController always builds a tag endpoint with no arguments, reuses or
 * creates its group through GroupCache and binds a new GroupController to this fragment. The
 * page-meta and data-change overrides only call the FeedFragment versions.
 */
package se.yo.android.bloglovincore.fragments.explore_fragments;

import android.os.Bundle;

import se.yo.android.bloglovincore.api.endPoint.explore.APIExploreTagEndPoint;
import se.yo.android.bloglovincore.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;

public class ExploreTagFragment extends FeedFragment {

    public static FeedFragment newInstance(boolean showInclusion, boolean showMarkAsRead, boolean isMyCollection, String id, Bundle args, boolean isSmart, boolean isProgressBlock) {
        buildFeedConfig(showInclusion, showMarkAsRead, isMyCollection, id, isSmart, isProgressBlock, true, args);
        FeedFragment feedFragment = new ExploreTagFragment();
        feedFragment.setArguments(args);

        return feedFragment;
    }

    @Override
    protected void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();
    }

    @Override
    public void getGroupController(String users) {
        if (groupController != null) {
            releaseGroupControllerCallBack();
        }

        // The endpoint takes no user id or feed type, so unlike the explore feed it does not
        // change with feedType or the signed-in user.
        endpoint = new APIExploreTagEndPoint();

        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);

        groupController = new GroupController(this, group);
    }

    @Override
    public void onDataSetChange(final GroupController groupController) {
        super.onDataSetChange(groupController);
    }


}
