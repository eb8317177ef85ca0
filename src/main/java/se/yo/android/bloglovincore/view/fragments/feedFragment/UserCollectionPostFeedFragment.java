/*
 * Shows the posts of one collection with RVSmartFeedCollectionPostsAdapter and tells that adapter
 * about stories unsaved elsewhere, through a local broadcast receiver. Ownership comes from
 * secondaryUniqueId instead of the collection id. The receiver is bound to the adapter made in
 * each onCreateView and is unregistered in onDestroy.
 */
package se.yo.android.bloglovincore.view.fragments.feedFragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.yo.android.bloglovincore.broadcast.UnSaveStoryBroadcastReceiver;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.collection.APICollectionPostsEndpoint;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSmartFeedCollectionPostsAdapter;

public class UserCollectionPostFeedFragment extends FeedFragment {

    private UnSaveStoryBroadcastReceiver unSaveStoryBroadcastReceiver;

    @Override
    protected void refreshAdapter() {
        // Uses collectionId, which init sets from uniqueId, and also passes the activity.
        rvSmartFeedAdapter = new RVSmartFeedCollectionPostsAdapter(showInclusion, showMarkAsRead, isMyCollection, collectionId, splunkMeta, endpoint, isSmart, numCol, getActivity());
        blvFeedRecyclerView.setAdapter(rvSmartFeedAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Each onCreateView builds a new adapter, so the old receiver is dropped before one bound
        // to the current adapter is registered, which keeps a single receiver per fragment.
        if (unSaveStoryBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(unSaveStoryBroadcastReceiver);
        }
        // The cast needs the adapter built in refreshAdapter to implement UnsavedStoryListener, or
        // it throws ClassCastException.
        unSaveStoryBroadcastReceiver = new UnSaveStoryBroadcastReceiver((UnSaveStoryBroadcastReceiver.UnsavedStoryListener)rvSmartFeedAdapter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(unSaveStoryBroadcastReceiver, new IntentFilter("INTENT_FILTER_UNSAVE_STORY"));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered by the last onCreateView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(unSaveStoryBroadcastReceiver);
    }

    @Override
    public void getGroupController(String iid) {
        endpoint = new APICollectionPostsEndpoint(id);
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }

    @Override
    public void init() {
        super.init();
        if (parameter != null) {
            User user = BloglovinUser.getUser();
            // Replaces the parent's result: the owner check uses secondaryUniqueId, which must be
            // non-null here, and isMyCollection follows it before the adapter reads it.
            isMyProfile = (user != null) && parameter.secondaryUniqueId.equalsIgnoreCase(user.id);
            isMyCollection = isMyProfile;
        }
    }
}
