/*
 * Lists users who saved a post, fetched through the save endpoint built from the post and blog ids
 * and a cached group bound to this fragment. The inherited adapter is swapped for one that shows
 * save-to-collection rows.
 */
package se.yo.android.bloglovincore.view.fragments.postActionFragment;

import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.lovePosts.APIPostSavedByUsersEndpoint;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSmartFeedSaveToCollectionAdapter;

public class PostSavedByUserFragment extends BasePostActionByUserFragment {

    public void getGroupController(String iid) {
        endpoint = new APIPostSavedByUsersEndpoint(id, blogId);
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }


    /**
     * Replaces the inherited adapter with a new save-to-collection adapter built from the
     * fragment's current display flags, meta, endpoint and column count, then attaches it to the
     * list.
     */
    @Override
    protected void refreshAdapter() {

        rvSmartFeedAdapter = new RVSmartFeedSaveToCollectionAdapter(showInclusion, showMarkAsRead, isMyCollection,
                collectionId, splunkMeta, endpoint, isSmart, numCol);
        blvFeedRecyclerView.setAdapter(rvSmartFeedAdapter);
    }
}
