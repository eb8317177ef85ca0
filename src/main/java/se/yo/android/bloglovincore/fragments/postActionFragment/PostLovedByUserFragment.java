/*
 * Feed fragment listing the users who loved one post. newInstance writes the feed flags into the
 * caller's bundle and attaches that bundle as the arguments. getGroupController builds the
 * loved-by-users endpoint from the post and blog ids and reuses a cached group for that endpoint
 * when GroupCache has one.
 */
package se.yo.android.bloglovincore.fragments.postActionFragment;

import android.os.Bundle;

import se.yo.android.bloglovincore.api.endPoint.lovePosts.APIPostLovedByUsersEndpoint;
import se.yo.android.bloglovincore.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;

/**
 * Fragment<br>
 * <p>
 * A feed fragment backed by the post-loved-by-users endpoint
 *
 */

public class PostLovedByUserFragment extends BasePostActionByUserFragment {
    public static FeedFragment newInstance(boolean showInclusion, boolean showMarkAsRead, boolean isMyCollection,
                                           String collectionId, Bundle bundle, boolean isSmart,
                                           boolean isProgressBlock) {
        buildFeedConfig(showInclusion, showMarkAsRead, isMyCollection, collectionId, isSmart, isProgressBlock, true, bundle);

        // create the fragment
        FeedFragment feedFragment = new PostLovedByUserFragment();
        feedFragment.setArguments(bundle);

        return feedFragment;
    }

    @Override
    public void getGroupController(String iid) {
        // blogId is filled in by init, so this sees null if it runs before init.
        endpoint = new APIPostLovedByUsersEndpoint(id, blogId);
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }
}
