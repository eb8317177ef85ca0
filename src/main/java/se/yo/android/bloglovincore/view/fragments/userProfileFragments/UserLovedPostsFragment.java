/*
 * Shows the posts one user has loved as a FeedFragment feed, paged from the loved-posts endpoint
 * and rendered by a new RVSmartFeedAdapter on each refresh.
 */
package se.yo.android.bloglovincore.view.fragments.userProfileFragments;

import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.user.APIUserLovedPostsEndpoint;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSmartFeedAdapter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;

/**
 * Show user loved posts
 */
public class UserLovedPostsFragment extends FeedFragment{


    @Override
    public void getGroupController(String userId) {
        // Uses the inherited id field, not the userId argument; the group comes from GroupCache
        // for this endpoint.
        endpoint = new APIUserLovedPostsEndpoint(id);
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }


    @Override
    protected void refreshAdapter() {
        rvSmartFeedAdapter =  new  RVSmartFeedAdapter(showInclusion,showMarkAsRead,isMyCollection,collectionId,splunkMeta,endpoint,isSmart,
                numCol,true,true);
        blvFeedRecyclerView.setAdapter(rvSmartFeedAdapter);
    }

}
