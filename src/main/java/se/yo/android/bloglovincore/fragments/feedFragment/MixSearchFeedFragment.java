/*
 * Shows search results for the query held in id. getGroupController binds a search endpoint's
 * cached group to a GroupController, and refreshAdapter installs a smart-feed adapter built from
 * the fragment's flags. onDataSetChange drops a leading tag list from each new item list, pushes
 * the list into that adapter, then chooses between the empty view, the progress dialog and the
 * refresh indicator depending on whether the group is still loading. The query is also copied into
 * page meta under "search_tag_name".
 */
package se.yo.android.bloglovincore.fragments.feedFragment;

import android.os.Bundle;

import java.util.List;

import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewSmartFeedAdapter;
import se.yo.android.bloglovincore.api.endPoint.search.APIV2SearchEndpoint;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.entity.feed.TagListFeedObject;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;

public class MixSearchFeedFragment extends FeedFragment {

    public static FeedFragment newInstance(boolean showInclusion, boolean showMarkAsRead, boolean isMyCollection,
                                           String id, Bundle arguments, boolean isSmart, boolean isProgressBlock) {
        buildFeedConfig(showInclusion, showMarkAsRead, isMyCollection, id, isSmart, isProgressBlock, true, arguments);
        FeedFragment mixSearchFeedFragment = new MixSearchFeedFragment();
        mixSearchFeedFragment.setArguments(arguments);
        return mixSearchFeedFragment;
    }

    @Override
    protected void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null when "INTENT_ID" is missing, and that null is what
            // goes into the meta map.
            String query = bundle.getString("INTENT_ID");
            splunkMeta.put("search_tag_name", query);
        }
    }

    @Override
    public void getGroupController(String users) {

        endpoint = new APIV2SearchEndpoint(id);
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController(this, group);

    }

    @Override
    protected void refreshAdapter() {
        recyclerViewSmartFeedAdapter = new RecyclerViewSmartFeedAdapter(showInclusion, showMarkAsRead, isMyCollection,
                id, splunkMeta, endpoint, isSmart, numCol, true, false, false);
        blvFeedRecyclerView.setAdapter(recyclerViewSmartFeedAdapter);
    }


    @Override
    public void onDataSetChange(final GroupController groupController) {

        List<Item> feedObjects = (List<Item>) groupController.getArrayList();
        removeTagList(feedObjects);

        if (recyclerViewSmartFeedAdapter != null) {
            // A full reset is asked for while pull-to-refresh is running or when isNotifyAll is
            // set; the flag is then cleared so it covers only this one update.
            recyclerViewSmartFeedAdapter.setData(feedObjects, blvFeedRecyclerView.getIsRefreshing()||isNotifyAll );
            isNotifyAll = false;
        }

        // For an empty list, the empty view appears only after loading has finished; while
        // loading, a blocking progress dialog appears only when isProgressBlock is set.
        if (feedObjects.size() == 0) {
            if(!groupController.group.isLoading()){
                displayEmptyView();
            }else if (isProgressBlock){
                showProgressDialog("Loading Feed");
            }
        } else {
            if (isProgressBlock){
                dismissProgressDialog();
            }

        }
        // Once loading ends, the refresh spinner and any dialog are dismissed whether or not items
        // arrived.
        if(!groupController.group.isLoading()) {
            blvFeedRecyclerView.setRefreshing(false);
            dismissProgressDialog();
        }


    }

    /**
     * Removes at most one element, index 0, and only when it is a TagListFeedObject, changing the
     * list in place: [tags, A, B] becomes [A, B], while [A, tags] is left as it is.
     */
    private void removeTagList(List<Item> feedObjects) {
        if (feedObjects != null && feedObjects.size() > 0) {
            if (feedObjects.get(0) instanceof TagListFeedObject) {
                feedObjects.remove(0);
            }
        }
    }
}
