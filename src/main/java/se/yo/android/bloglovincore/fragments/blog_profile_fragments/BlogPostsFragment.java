/*
 * Shows a blog's posts through a GroupController bound to the blog posts endpoint for the hosting
 * activity's blog. Scrolling near the end asks the controller for more posts and logs a Splunk
 * event, while pull-to-refresh asks it to reload. The controller answers through onDataSetChange,
 * which refills the adapter from the controller's full list. initBlogProfile creates the endpoint
 * and controller and must run before initListView, which passes the endpoint to the click
 * listener.
 */
package se.yo.android.bloglovincore.fragments.blog_profile_fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import se.yo.android.bloglovincore.activity.BlogProfileActivity;
import se.yo.android.bloglovincore.adaptor.BlogPostAdapter;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.blog.APIBlogPostsEndPoint;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.fragments.BaseBlogPostListViewFragment;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.listener.AbsInfiniteScrollListener;
import se.yo.android.bloglovincore.listener.SinglePostOnClickListener;
import se.yo.android.bloglovincore.splunkAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.splunkAnalytic.SplunkViewResumeInterface;
import se.yo.android.bloglovincore.ui.ListViewHelper;

/**
 * This fragment shows list of posts for a specific blog
 *
 */
public class BlogPostsFragment extends BaseBlogPostListViewFragment implements
			SplunkViewResumeInterface,
			GroupController.GroupControllerCallBack{
	/**
	 * The adapter is created once and kept across view re-creation.
	 */
	private BlogPostAdapter blogPostAdapter;
    protected BlogProfile blogProfile;

	private GroupController<BlogPost> groupController;
    private APIEndpoint endpoint;
    private Group group;

	/**
	 * Get the blog profile from current activity
	 */
    private void initBlogProfile(){
		blogProfile = ((BlogProfileActivity) getActivity()).blogProfile;
        // Must come before initListView, because the click listener takes the endpoint and the
        // refresh listener uses groupController.
        getGroupController(blogProfile.getBlogId());
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

		if(blogPostAdapter == null){
			blogPostAdapter = new BlogPostAdapter();
		}

        initBlogProfile();
        initListView();
        return rootView;
    }
    
    /**
     * init the listView by setting the adaptor and add InfiniteListener
     * call load More Item () when need to
     */
	@Override
    protected void initListView(){
        // Type 0 stays in the footer until onDataSetChange removes the footer or replaces it with
        // the empty message.
        showEmptyMessage(0, "");

		lv.setAdapter(blogPostAdapter);

        lv.setOnScrollListener(new AbsInfiniteScrollListener(5, "my_feed_appeared", "blog_profile") {
            @Override
            public void loadMore(int page, int totalItemsCount) {
                // Page and count are ignored; the controller tracks paging itself.
                loadMoreItem();
                loadMoreSplunk();
            }
        });

        // The click listener receives the same endpoint the controller loads from.
        lv.setOnItemClickListener(new SinglePostOnClickListener("blog_profile",endpoint));

        initOnPullToRefreshListener();
    }

	public void initOnPullToRefreshListener(){
		swipeRefreshLayout.setOnRefreshListener(
				onRefreshListener = new SwipeRefreshLayout.OnRefreshListener(){
					@Override
					public void onRefresh() {
						// The reloaded data arrives later through onDataSetChange, which also
						// stops the spinner.
						groupController.onReloadPost();
					}
				}
		);
	}

	@Override
	public void onResume() {
		super.onResume();
		onSplunkResume();
	}

	/**
	 * When fragment resume, post my feed appear splunk immediately
	 */
	@Override
	public void onSplunkResume() {
		// Sent on every resume, not only the first.
		SplunkBackgroundAPIWrapper.feedLoad("blog_profile");
	}

	public void loadMoreItem(){
        groupController.onRequestPost();
	}

    /**
     * The four request start and finish callbacks do nothing here; only onDataSetChange updates
     * the screen.
     */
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
        // The controller hands over its whole list each time, so the adapter is cleared and
        // refilled rather than appended to.
        ArrayList<BlogPost> arrayList = groupController.getArrayList();

        blogPostAdapter.clearAndAppendPosts(arrayList);

        //Showing empty message
        if(arrayList.size() == 0) {
            // While the group is still loading, an empty list keeps the loading message and the
            // spinner. Only an empty list after loading shows type 10 with the blog name.
            if (!groupController.group.isLoading()) {
                showEmptyMessage(10, blogProfile.getName());
                stopSwipeRefreshLayout();
            }
        }else{
            // Once any post exists, the footer with its message is removed from the list.
            lv.removeFooterView(lvFooterView);
            stopSwipeRefreshLayout();
        }
    }

    @Override
    public void releaseGroupControllerCallBack(){
        // Afterwards groupController is null, so refresh and load-more must not run until
        // getGroupController is called again.
        groupController.onReleaseGroupController();
        groupController = null;
        endpoint = null;
        group = null;
    }

    @Override
    public void getGroupController(String id){
        endpoint = new APIBlogPostsEndPoint(id);
        // The group comes from GroupCache keyed by this endpoint; the controller wraps it and
        // reports to this fragment.
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<BlogPost>(this, group );
    }

    @Override
    protected void showEmptyMessage(int MESSAGE_TYPE, String userName) {
        ListViewHelper.EmptyMessageHelper.setBlogEmptyMessage(MESSAGE_TYPE, lvFooterView, getActivity());
        super.showEmptyMessage(MESSAGE_TYPE, userName);
    }
}
