/*
 * Shows a blog group first as a one-column list of its entries: the group row, then its unread
 * blogs, then its read blogs. Posts load only after one of these entries is clicked. init finds
 * the group in BloglovinSidebar by the uniqueId in the arguments and finishes the activity if none
 * matches. Until a click, isBlogSelected is false, which turns off the group controller, data
 * callbacks, options menu, scroll listener, decoration and post requests. onClick sets the
 * selection flags, builds the controller, requests posts through the parent and swaps in an
 * RVSmartFeedAdapter. It then switches on the parent's layout, scrolling and decoration and
 * rebuilds the menu.
 */
package se.yo.android.bloglovincore.view.fragments.sidebar_fragments;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBaseItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogGroupItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogItem;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.endPoint.feed.APISideBarFeedEndPoint;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.singleton.BloglovinSidebar;
import se.yo.android.bloglovincore.view.activity.BlogProfileActivity;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSmartFeedAdapter;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSmartFeedBlogGroupAdapter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;

public class SidebarBlogGroupFeedFragment extends FeedFragment implements View.OnClickListener {
    /**
     * Set when a single blog entry is clicked; it is the target of the mark-as-read, view-blog and
     * unfollow actions.
     */
    private SidebarBlogItem selectedSidebarBlogItem;
    private SidebarBlogGroupItem sidebarBlogGroupItem;
    /**
     * False until the first click; every override that checks it does nothing while it is false.
     */
    private boolean isBlogSelected = false;
    /**
     * True when the most recent click was on the group row rather than on a single blog.
     */
    private boolean isBlogGroup = false;

    @Override
    public void init() {
        super.init();
        // Reads the parameter under the "FEED_CONFIG_FEED_OBJECT" key, so the fragment must be
        // created with arguments holding it.
        FeedFragmentParameter param = getArguments().getParcelable("FEED_CONFIG_FEED_OBJECT");
        if (param != null) {
            String groupId = param.uniqueId;
            List<SidebarBlogGroupItem> groupList = BloglovinSidebar.getSidebarBlogGroupItems();
            for (SidebarBlogGroupItem item : groupList) {
                // Group ids are compared without regard to case, and the first match ends init
                // before the finish below.
                if (item.getGroupID().equalsIgnoreCase(groupId)) {
                    sidebarBlogGroupItem = item;
                    return;
                }
            }
        }
        // Reached when there is no parameter or no matching group; sidebarBlogGroupItem stays
        // null, so refreshAdapter builds an empty entry list.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before any selection, no menu item is handled and the method returns false.
        if (isBlogSelected) {
            if (item.getItemId() == R.id.action_mark_as_read) {
                rvSmartFeedAdapter.markAsRead();
                if (isBlogGroup) {
                    // In the group case, every unread blog in the group has its posts flagged as
                    // read in the local database before the group is marked read on the server.
                    List<SidebarBlogItem> unreadBlogList = sidebarBlogGroupItem.getUnreadBlogs();
                    for (SidebarBlogItem blog : unreadBlogList) {
                        BlogPostDBOperation.updateItemAllIsRead(Api.context, blog.getBlogId(), true);
                    }
                    rvSmartFeedAdapter.markAsRead();
                    BackgroundAPIWrapper.markBlogGroupAsRead(sidebarBlogGroupItem.getId(), splunkMeta);
                    return true;
                } else {
                    if (selectedSidebarBlogItem != null) {
                        rvSmartFeedAdapter.markAsRead();
                        BackgroundAPIWrapper.markBlogAsRead(selectedSidebarBlogItem.getId(), splunkMeta);
                        return true;
                    }
                }
            } else if (item.getItemId() == R.id.action_view_blog) {
                Context context = getActivity();
                if (context != null) {
                    if (selectedSidebarBlogItem != null)
                        BlogProfileActivity.newInstance(context, selectedSidebarBlogItem.getBlogId(), splunkMeta);
                }
            } else if (item.getItemId() == R.id.action_unfollow_blog) {
                if (selectedSidebarBlogItem != null) {
                    BackgroundAPIWrapper.unfollowBlog(selectedSidebarBlogItem.getBlogId(), splunkMeta);
                }
            }
        }
        // View-blog, unfollow, unknown items, and mark-as-read with no selected blog all end here
        // and return false.
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu is built before a selection; a single blog gets the blog menu with its extra
        // actions, and the group gets the plain feed menu.
        if (isBlogSelected) {
            if (!isBlogGroup) {
                inflater.inflate(R.menu.feed_blog_menu, menu);
            } else {
                inflater.inflate(R.menu.feed_menu, menu);
            }
        }
    }

    @Override
    protected void initListView() {
        super.initListView();
        // The spinner is turned off because the initial entry list makes no post request.
        blvFeedRecyclerView.setRefreshing(false);
    }

    /**
     * Override the parent initRecyclerViewDecorator, default don't have any decoration for blog group feed
     */
    @Override
    public void initRecyclerViewDecorator() {
        // disable recyclerView decoration
    }

    /**
     * Override the parent initLayoutManager.
     * If no blog is selected use a single column layout
     * Otherwise use the super.initLayoutManager
     */
    @Override
    public void initLayoutManager() {
        if (!isBlogSelected) {
            // The list of group entries is shown in one column; after a click, the parent chooses
            // the layout.
            layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        } else {
            super.initLayoutManager();
        }
    }

    @Override
    public void initOnScrollListener() {
        // disable scroll listener
    }

    /**
     * Disabled so that the parent cannot load posts before a selection; onClick calls
     * super.requestPost directly.
     */
    @Override
    protected void requestPost() {
        // disable request post api
    }

    @Override
    public void onClick(View v) {
        // The clicked entry is read from the view's tag under R.id.preference_key, which
        // RVSmartFeedBlogGroupAdapter is given this fragment as a listener for.
        SidebarBaseItem baseItem = (SidebarBaseItem) v.getTag(R.id.preference_key);
        // Must be set before getGroupController, which does nothing while no blog is selected.
        isBlogSelected = true;
        if (baseItem instanceof SidebarBlogGroupItem) {
            isBlogGroup = true;
            getGroupController(baseItem.getId());
            super.requestPost();
            // Only the group branch calls onDataSetChange at once, so posts the controller already
            // holds are shown without waiting for a callback.
            onDataSetChange(groupController);
        } else {
            isBlogGroup = false;
            getGroupController(baseItem.getId());
            super.requestPost();
            // Kept so that the menu actions know which blog to act on.
            selectedSidebarBlogItem = (SidebarBlogItem) baseItem;
        }
        blvFeedRecyclerView.setRefreshing(true);

        // A new post adapter replaces the entry-list adapter on every click, using the endpoint
        // that getGroupController just set.
        rvSmartFeedAdapter = new RVSmartFeedAdapter(showInclusion, showMarkAsRead, isMyCollection, collectionId, splunkMeta, endpoint, isSmart, numCol, true, true);
        blvFeedRecyclerView.setAdapter(rvSmartFeedAdapter);
        // Now that isBlogSelected is true, this uses the parent's layout manager; the scroll
        // listener and decoration that were turned off are switched on through super.
        initLayoutManager();
        super.initOnScrollListener();
        super.initRecyclerViewDecorator();
        Activity activity = getActivity();
        if (activity != null) {
            // Rebuilds the menu so that onCreateOptionsMenu runs again with the new flags.
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void getGroupController(String iid) {
        // A single blog releases the previous controller's callback and then builds a sidebar feed
        // endpoint for the clicked id; a group uses the parent's controller for that id.
        if (isBlogSelected) {
            if (!isBlogGroup) {
                releaseGroupControllerCallBack();
                endpoint = new APISideBarFeedEndPoint(iid);
                group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
                groupController = new GroupController<>(this, group);
            } else {
                super.getGroupController(iid);
            }
        }
    }

    @Override
    protected void refreshAdapter() {
        // The entries are the group row, then its unread blogs, then its read blogs; with no
        // matching group the list stays empty.
        List<SidebarBaseItem> sidebarBaseItemList = new ArrayList<>();
        if (sidebarBlogGroupItem != null) {
            sidebarBaseItemList.add(sidebarBlogGroupItem);
            sidebarBaseItemList.addAll(sidebarBlogGroupItem.getUnreadBlogs());
            sidebarBaseItemList.addAll(sidebarBlogGroupItem.getReadBlog());
        }
        blvFeedRecyclerView.setAdapter(new RVSmartFeedBlogGroupAdapter(showInclusion, showMarkAsRead, splunkMeta, endpoint, isSmart, sidebarBaseItemList, this, numCol));
    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        // Data callbacks are ignored until a selection, so the entry list is not replaced by post
        // data.
        if (isBlogSelected) {
            super.onDataSetChange(groupController);
        }
    }
}
