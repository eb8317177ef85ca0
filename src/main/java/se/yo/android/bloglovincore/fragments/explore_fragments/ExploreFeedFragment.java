/*
 * Shows an explore feed whose endpoint depends on the inherited feedType. newInstance fills the
 * argument bundle through buildFeedConfig and attaches it to a new fragment. getGroupController
 * then builds the endpoint, gets a new or cached group for it from GroupCache and wraps that group
 * in a GroupController bound to this fragment.
 */
package se.yo.android.bloglovincore.fragments.explore_fragments;

import android.os.Bundle;

import se.yo.android.bloglovincore.api.endPoint.explore.APIExplorePostEndPoint;
import se.yo.android.bloglovincore.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

public class ExploreFeedFragment extends FeedFragment {
    public static FeedFragment newInstance(boolean showInclusion, boolean showMarkAsRead, boolean isMyCollection, String id, Bundle args, boolean isSmart, boolean isProgressBlock) {
        buildFeedConfig(showInclusion, showMarkAsRead, isMyCollection, id, isSmart, isProgressBlock, true, args);
        FeedFragment feedFragment = new ExploreFeedFragment();
        feedFragment.setArguments(args);
        return feedFragment;
    }

    @Override
    public void getGroupController(String users) {
        // Only a previous controller's callbacks need releasing; on the first call groupController
        // is still null.
        if (groupController != null) {
            releaseGroupControllerCallBack();
        }
        String id = BloglovinUser.getUserId();
        // 14: explore blogs, 16: explore posts
        switch (feedType) {
            case 14:
                // Feed type 14 passes "blog" and 16 passes "post" as the second endpoint argument,
                // together with the signed-in user's id.
                endpoint = new APIExplorePostEndPoint(id, "blog");

                break;
            case 16:
                endpoint = new APIExplorePostEndPoint(id, "post");
                break;
            // Any other feed type leaves endpoint as it was, so the cache lookup below uses
            // whatever endpoint the fragment already holds.
            default:
                break;

        }

        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);

        groupController = new GroupController(this, group);

    }


}
