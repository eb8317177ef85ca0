/*
 * Shows the posts of a collection and keeps its adapter in step with un-save broadcasts.
 * refreshAdapter installs a collection-posts adapter keyed by collectionId. onCreateView lets the
 * base class build the view first, then registers a local receiver that forwards
 * "INTENT_FILTER_UNSAVE_STORY" broadcasts to that adapter, which acts as the listener.
 */
package se.yo.android.bloglovincore.fragments.feedFragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewSmartFeedCollectionPostsAdapter;
import se.yo.android.bloglovincore.broadcast.UnSaveStoryBroadcastReceiver;

public class MyCollectionPostFeedFragment extends FeedFragment {
    private UnSaveStoryBroadcastReceiver unSaveStoryBroadcastReceiver;

    public static FeedFragment newInstance(boolean showInclusion, boolean showMarkAsRead, boolean isMyCollection, String id, Bundle args, boolean isSmart, boolean isProgressBlock) {
        buildFeedConfig(showInclusion, showMarkAsRead, isMyCollection, id, isSmart, isProgressBlock, true, args);
        FeedFragment feedFragment = new MyCollectionPostFeedFragment();
        feedFragment.setArguments(args);
        return feedFragment;
    }

    @Override
    protected void refreshAdapter() {
        // Unlike the other feeds, this adapter gets collectionId rather than id and also receives
        // the hosting activity.
        recyclerViewSmartFeedAdapter = new RecyclerViewSmartFeedCollectionPostsAdapter(showInclusion, showMarkAsRead,
                isMyCollection, collectionId, splunkMeta, endpoint, isSmart, numCol, true, getActivity());
        blvFeedRecyclerView.setAdapter(recyclerViewSmartFeedAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built first because the receiver below takes whatever adapter is
        // current at that point. An adapter that does not implement UnsavedStoryListener makes the
        // cast throw ClassCastException, while a null adapter passes the cast unchanged.
        View api = super.onCreateView(inflater, container, savedInstanceState);

        if (unSaveStoryBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(unSaveStoryBroadcastReceiver);
        }
        unSaveStoryBroadcastReceiver = new UnSaveStoryBroadcastReceiver((UnSaveStoryBroadcastReceiver.UnsavedStoryListener) recyclerViewSmartFeedAdapter);
        // This registration is released above when the view is recreated, or in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(unSaveStoryBroadcastReceiver, new IntentFilter("INTENT_FILTER_UNSAVE_STORY"));

        return api;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unSaveStoryBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(unSaveStoryBroadcastReceiver);
        }
    }

}
