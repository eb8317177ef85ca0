/*
 * Feed fragment listing the posts a user has loved. The factory puts the feed configuration into
 * the arguments, the controller is built on a loved-posts endpoint for the id in those arguments,
 * and each refresh installs a new feed adapter.
 */
package se.yo.android.bloglovincore.fragments.userProfileFragments;

import android.os.Bundle;

import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewSmartFeedAdapter;
import se.yo.android.bloglovincore.api.endPoint.user.APIUserLovedPostsEndpoint;
import se.yo.android.bloglovincore.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;

public class LovedPostsFragment extends FeedFragment {

    public static FeedFragment newInstance(boolean showInclusion, boolean showMarkRead, boolean isMyCollection,
                                           String collectionId, Bundle args, boolean isSmart, boolean isProgressBlock) {
        buildFeedConfig(showInclusion, showMarkRead, isMyCollection,
                collectionId, isSmart, isProgressBlock, true, args);

        FeedFragment fragment = new LovedPostsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();
    }


    @Override
    public void getGroupController(String iid) {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // A missing INTENT_ID gives an empty string, not null, so the endpoint is still
            // created.
            String id = bundle.getString("INTENT_ID","");
            endpoint = new APIUserLovedPostsEndpoint(id);
            // The group is looked up through GroupCache for this endpoint, and the controller is
            // tied to this fragment as its callback.
            group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
            groupController = new GroupController<>(this, group);
        }
    }

    @Override
    protected void refreshAdapter() {
        // Replaces the recycler's adapter with a fresh one built from the current fields.
        recyclerViewSmartFeedAdapter = new RecyclerViewSmartFeedAdapter(
                showInclusion,
                showMarkAsRead,
                isMyCollection,
                collectionId,
                splunkMeta,
                endpoint,
                isSmart,
                numCol, true, true,false);
        blvFeedRecyclerView.setAdapter(recyclerViewSmartFeedAdapter);
    }
}
