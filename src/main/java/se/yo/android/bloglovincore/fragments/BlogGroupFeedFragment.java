/*
 * Shows one sidebar blog group, first as a one-column list: the group row, then its unread blogs,
 * then its read blogs. Clicking a row switches to a post feed for the whole group or for one blog.
 * isBlogSelected and isBlogGroup decide the menu, the layout manager, which menu actions run, and
 * whether data callbacks reach the list. A click rebuilds the adapter, layout manager, scroll
 * listener and decorator in that order, then refreshes the menu.
 */
package se.yo.android.bloglovincore.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.activity.BlogProfileActivity;
import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewSmartFeedAdapter;
import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewSmartFeedBlogGroupAdapter;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.feed.APISideBarFeedEndPoint;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.caching.database.wrapper.BlogPostDBOperation;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBaseItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogGroupItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogItem;
import se.yo.android.bloglovincore.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.singleton.BloglovinSidebar;

public class BlogGroupFeedFragment extends FeedFragment implements View.OnClickListener {
    private SidebarBlogGroupItem sidebarBlogGroupItem;
    private SidebarBlogItem selectedSidebarBlogItem;
    private boolean isBlogSelected = false, isBlogGroup = false;

    public static BlogGroupFeedFragment newInstance(boolean showInclusion,
                                                    boolean showMarkAsRead,
                                                    boolean isMyCollection,
                                                    String iid,
                                                    Bundle bundle,
                                                    boolean isSmart,
                                                    boolean isProgressBlock) {
        FeedFragment.buildFeedConfig(showInclusion,showMarkAsRead,isMyCollection,iid, isSmart, isProgressBlock, true ,bundle);

        BlogGroupFeedFragment feedFragment = new BlogGroupFeedFragment();

        feedFragment.setArguments(bundle);
        return feedFragment;
    }

    public void init() {
        super.init();

        // Finds the sidebar group whose id matches INTENT_ID, ignoring case. If none matches the
        // field stays null, and refreshAdapter dereferences it, so the id must match a sidebar
        // group.
        String blogGroupId = getArguments().getString("INTENT_ID");
        ArrayList<SidebarBlogGroupItem> sidebarBlogGroupItems = BloglovinSidebar.getSidebarBlogGroupItems();
        for(SidebarBlogGroupItem sidebarBlogGroupItem : sidebarBlogGroupItems) {
            if(sidebarBlogGroupItem.getGroupID().equalsIgnoreCase(blogGroupId)) {
                this.sidebarBlogGroupItem = sidebarBlogGroupItem;
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The inherited handling always runs first and its result is ignored. Only the
        // mark-as-read branches return true; every other branch returns false even when it acted.
        super.onOptionsItemSelected(item);
        if(isBlogSelected) {
            if(item.getItemId() == R.id.menu_mark_as_read) {
                // For a group, every unread blog is marked read in the local database, then a
                // single API call marks the group. A single blog gets only the API call.
                if(isBlogGroup) {
                    for(SidebarBlogItem sidebarBlogItem : sidebarBlogGroupItem.getUnreadBlogs()) {
                        BlogPostDBOperation.updateItemAllIsRead(Api.context, sidebarBlogItem.getBlogId(), true);
                    }
                    BackgroundAPIWrapper.markBlogGroupAsRead(sidebarBlogGroupItem.getId(),splunkMeta);
                    return true;
                }else if (selectedSidebarBlogItem != null) {
                    BackgroundAPIWrapper.markBlogAsRead(selectedSidebarBlogItem.getId(),splunkMeta);
                    return true;
                }
            }else if(item.getItemId() == R.id.menu_visit_blog) {
                Context context = getActivity();
                if(context != null) {
                    if(selectedSidebarBlogItem != null) {
                        BlogProfileActivity.newInstance(context, selectedSidebarBlogItem.getBlogId(), splunkMeta);
                    }
                }
            } else if(item.getItemId() == R.id.menu_unfollow_blog) {
                if(selectedSidebarBlogItem != null){
                    BackgroundAPIWrapper.unfollowBlog(selectedSidebarBlogItem.getBlogId(),splunkMeta);
                }
            }
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Before a row is selected, no menu is shown; after that, the menu depends on whether a
        // group or a single blog was picked.
        if(isBlogSelected) {
                if(!isBlogGroup) {
                    inflater.inflate(R.menu.feed_blog_menu, menu);
                }else {
                    inflater.inflate(R.menu.feed_menu, menu);
                }
        }
    }

    @Override
    protected void initListView() {
        super.initListView();
        blvFeedRecyclerView.setRefreshing(false);
    }

    /**
     * The sidebar list has no decorator; onClick installs the inherited one once a feed is shown.
     */
    @Override
    public void initRecyclerViewDecorator() {
        return;
    }

    @Override
    protected void initLayoutManager(){
        if(!isBlogSelected) {
            layoutManager = new StaggeredGridLayoutManager(1,
                    StaggeredGridLayoutManager.VERTICAL);
        }else {
            super.initLayoutManager();
        }
    }

    @Override
    public void initOnScrollListener() {
        return;
    }

    /**
     * Blocks inherited fetches while the sidebar list is shown; onClick calls the base version
     * directly.
     */
    @Override
    protected void requestPost() {
    }

    @Override
    public void onClick(View v) {
        // The row's object is read from the adapter_object tag. isBlogSelected is set first so the
        // onDataSetChange call in the group branch is passed on.
        SidebarBaseItem sidebarBaseItem = (SidebarBaseItem) v.getTag(R.id.adapter_object);
        isBlogSelected = true;

        if(sidebarBaseItem instanceof SidebarBlogGroupItem) {
            // The group branch reuses the current controller and pushes its present items right
            // away.
            super.requestPost();
            onDataSetChange(groupController);

            isBlogGroup = true;
        }else {
            // Runs before isBlogGroup is updated, so its path depends on the previous click: after
            // a group click it takes the inherited path instead of building a sidebar endpoint.
            this.getGroupController(sidebarBaseItem.getId());
            super.requestPost();

            this.selectedSidebarBlogItem = (SidebarBlogItem) sidebarBaseItem;
            isBlogGroup = false;
        }

        blvFeedRecyclerView.setRefreshing(true);
        // Built after the branch above has set endpoint, so the adapter points at the selected
        // feed.
        recyclerViewSmartFeedAdapter = new RecyclerViewSmartFeedAdapter(showInclusion, showMarkAsRead, isMyCollection, collectionId, splunkMeta, endpoint, isSmart, numCol, true, true, false);
        blvFeedRecyclerView.setAdapter(recyclerViewSmartFeedAdapter);

        initLayoutManager();
        super.initOnScrollListener();
        super.initRecyclerViewDecorator();

        Activity activity = getActivity();
        if(activity != null){
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Before selection, or in group mode, the inherited lookup is used. For a single blog, all
     * controllers are released and a fresh controller is built on a sidebar feed endpoint; it is
     * not cached here.
     */
    @Override
    public void getGroupController(String iid) {
        if(!isBlogSelected || isBlogGroup) {
            super.getGroupController(iid);
        }else {
            this.releaseGroupControllerCallBack();
            endpoint = new APISideBarFeedEndPoint(iid);
            group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
            groupController = new GroupController(this,group);
        }
    }

    @Override
    protected void refreshAdapter() {
        // For a group with 2 unread and 3 read blogs, the list has 6 rows: the group, then the 2
        // unread, then the 3 read.
        ArrayList<SidebarBaseItem> list = new ArrayList<>();
        list.add(this.sidebarBlogGroupItem);

        list.addAll(this.sidebarBlogGroupItem.getUnreadBlogs());
        list.addAll(this.sidebarBlogGroupItem.getReadBlog());

        blvFeedRecyclerView.setAdapter(new RecyclerViewSmartFeedBlogGroupAdapter(showInclusion, showMarkAsRead, splunkMeta, endpoint, isSmart, list, this, numCol));
    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        if(isBlogSelected) {
            super.onDataSetChange(groupController);
        }
    }
}
