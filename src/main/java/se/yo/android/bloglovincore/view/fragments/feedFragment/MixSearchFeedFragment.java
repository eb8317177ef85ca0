/*
 * Shows search results on the feed screen. The group comes from the v2 search endpoint built from
 * id, the analytics metadata gains the searched term, and the adapter is built with false as its
 * last flag. onDataSetChange repeats the parent's logic, except that a leading tag-list entry is
 * removed first, so the empty-view and progress decisions see the list without it.
 */
package se.yo.android.bloglovincore.view.fragments.feedFragment;

import java.util.List;

import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.feed.TagListFeedObject;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.search.APIV2SearchEndpoint;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSmartFeedAdapter;

public class MixSearchFeedFragment extends FeedFragment {

    @Override
    public void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();
        if (parameter != null) {
            // uniqueId is the same value init copied into id, which the endpoint is built from.
            splunkMeta.put("search_tag_name", parameter.uniqueId);
        }
    }

    @Override
    public void getGroupController(String iid) {
        endpoint = new APIV2SearchEndpoint(id);
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }

    @Override
    protected void refreshAdapter() {
        rvSmartFeedAdapter = new RVSmartFeedAdapter(showInclusion, showMarkAsRead, isMyCollection, id, splunkMeta, endpoint, isSmart, numCol, true, false);
        blvFeedRecyclerView.setAdapter(rvSmartFeedAdapter);
    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        List<_Item> feedObjects = groupController.getArrayList();
        // Runs before the size check, so a result holding only a tag list counts as empty and
        // shows the empty view.
        removeTagList(feedObjects);
        if (rvSmartFeedAdapter!=null) {
            rvSmartFeedAdapter.setData(feedObjects, blvFeedRecyclerView.getIsRefreshing() || isNotifyAll);
            isNotifyAll = false;
        }
        if (feedObjects.size() == 0) {
            if (!groupController.group.isLoading()){
                displayEmptyView();
            }
            else{
                if (isProgressBlock){
                    showProgressDialog("Loading Feed");
                }
            }
        }
        else{
            if (isProgressBlock) {
                dismissProgressDialog();
            }
        }
        if (!groupController.group.isLoading()) {
            blvFeedRecyclerView.setRefreshing(false);
            dismissProgressDialog();
        }
    }

    private void removeTagList(List<_Item> feedObjects) {
        // Only index 0 is checked: a null or empty list is left alone, and a tag list further down
        // stays in place.
        if (feedObjects != null && feedObjects.size() >0 && feedObjects.get(0) instanceof TagListFeedObject) {
            feedObjects.remove(0);
        }
    }
}
