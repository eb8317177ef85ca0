/*
 * Lists blogs similar to the hosting activity's blog through a GroupController bound to the
 * similar-blog endpoint. onCreateView builds the endpoint and controller first. initListView then
 * attaches the adapter and immediately requests the list, because there is no scroll-driven
 * loading. Pull-to-refresh asks the controller to reload, every change arrives in onDataSetChange,
 * and onDestroy releases the controller.
 */
package se.yo.android.bloglovincore.fragments.blog_profile_fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import se.yo.android.bloglovincore.activity.BlogProfileActivity;
import se.yo.android.bloglovincore.adaptor.BlogSimilarBlogAdapter;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.blog.APISimilarBlogEndPoint;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.fragments.BaseListViewFragment;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.listener.BlogProfileOnClickListener;
import se.yo.android.bloglovincore.ui.ListViewHelper;

/**
 * This fragment list similar blog within a listView
 *
 */
public class SimilarBlogFragment extends BaseListViewFragment implements GroupController.GroupControllerCallBack {

    private BlogSimilarBlogAdapter blogAdapter;
    private GroupController<BlogProfile> groupController;
    private APIEndpoint endpoint;
    private Group group;
    private BlogProfile blogProfile;

    /**
     * Get the blog profile from current activity
     */
    private BlogProfile getBlogProfile(){
        // Casts the host to BlogProfileActivity; any other host throws ClassCastException.
        return ((BlogProfileActivity) getActivity()).blogProfile;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        blogProfile = getBlogProfile();
        // Must precede initListView, which calls groupController right away.
        getGroupController(blogProfile.getBlogId());

        initListView();

        return rootView;
    }

    /**
     * init the listView by setting the adaptor and the item click listener,
     * then request the similar blogs
     */
    @Override
    protected void initListView(){
        // Type 0 stays shown until onDataSetChange removes the footer or swaps in the empty
        // message.
        showEmptyMessage(0, "");
        // Reused across view re-creation so the already loaded list is not rebuilt from scratch.
        if(blogAdapter == null) {
            blogAdapter = new BlogSimilarBlogAdapter();
        }
        lv.setAdapter(blogAdapter);

        lv.setOnItemClickListener(new BlogProfileOnClickListener());

        // This is the only initial request; nothing else on this screen asks for data.
        groupController.onRequestPost();

        initOnPullToRefreshListener();
    }

    public void initOnPullToRefreshListener(){
        swipeRefreshLayout.setOnRefreshListener(
                onRefreshListener = new SwipeRefreshLayout.OnRefreshListener(){
                    @Override
                    public void onRefresh() {
                        // The result comes back through onDataSetChange, which stops the spinner.
                        groupController.onReloadPost();
                    }
                }
        );
    }

    @Override
    public void onNetworkRequestStart(GroupController groupController) {

    }

    @Override
    public void onNetworkRequestFinish(GroupController groupController) {

    }

    @Override
    public void onCachedRequestStart(GroupController groupController) {
    }

    @Override
    public void onCachedRequestFinish(GroupController groupController) {
    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        ArrayList<BlogProfile> arrayList = groupController.getArrayList();

        // Receives the controller's complete list, so the adapter is cleared and refilled each
        // time.
        blogAdapter.clearAndAppendPosts(arrayList);

        //Showing empty message
        if(arrayList.size() == 0) {
            // An empty list while loading keeps the spinner and the type 0 message; once loading
            // ends, type 12 is shown with the blog name.
            if (!groupController.group.isLoading()) {
                showEmptyMessage(12, blogProfile.getName());
                stopSwipeRefreshLayout();
            }
        }else{
            // Any result removes the footer that holds the empty message.
            lv.removeFooterView(lvFooterView);
            stopSwipeRefreshLayout();
        }
    }

    @Override
    public void releaseGroupControllerCallBack(){
        // The controller is released before the references are dropped; the fragment cannot
        // request again until getGroupController runs.
        groupController.onReleaseGroupController();
        groupController = null;
        endpoint = null;
        group = null;
    }

    @Override
    public void getGroupController(String id){
        endpoint = new APISimilarBlogEndPoint(id);
        // The group is looked up in GroupCache by endpoint and wrapped by a controller that
        // reports to this fragment.
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<BlogProfile>(this, group );
    }

    @Override
    protected void showEmptyMessage(int MESSAGE_TYPE, String userName) {
        ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(MESSAGE_TYPE, lvFooterView, getActivity());
        super.showEmptyMessage(MESSAGE_TYPE, userName);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Runs after the base teardown, so any later callback that touches groupController finds
        // it null.
        releaseGroupControllerCallBack();
    }
}
