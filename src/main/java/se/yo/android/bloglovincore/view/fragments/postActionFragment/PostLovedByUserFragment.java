/*
 * Lists users who loved a post: getGroupController builds the love endpoint from the post and blog
 * ids, reuses or creates the cached group for that endpoint, and binds a controller reporting to
 * this fragment.
 */
package se.yo.android.bloglovincore.view.fragments.postActionFragment;

import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.lovePosts.APIPostLovedByUsersEndpoint;

public class PostLovedByUserFragment extends BasePostActionByUserFragment {
    public void getGroupController(String iid) {
        endpoint = new APIPostLovedByUsersEndpoint(id, blogId);
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }

}
