package se.yo.android.bloglovincore.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.FrameLayout;

import java.util.ArrayList;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewBlogAdapter;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.user.UserFollowBlogEndPoint;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.infiniteScrollListener.AbsLinearInfiniteScrollListener;
import se.yo.android.bloglovincore.view.activity.BaseActivity;

/**
 * Shows the blogs a user follows. Pages load through a GroupController, and this activity is its
 * callback.
 */
public class FollowingBlogListActivity extends BaseActivity implements GroupController.GroupControllerCallBack {
    private RecyclerViewBlogAdapter followersBlogAdapter;
    protected LinearLayoutManager layoutManager;
    private String uid;
    private Group group;
    private APIEndpoint apiEndpoint;
    private GroupController<BlogProfile> groupController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        initUserId();
        // The endpoint is keyed on uid, so initUserId must run first. The first page is requested
        // as soon as the controller exists.
        getGroupController(uid);
        groupController.onRequestPost();
        followersBlogAdapter = new RecyclerViewBlogAdapter(this);

        initToolbar();
        initContainer();

        splunkMeta.put("page_type", "my_profile");
    }

    public void initUserId() {
        uid = getIntent().getStringExtra("USER_ID");
    }

    protected void initToolbar() {
        super.initToolbar();
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.tb_following_activity));
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    @Override
    protected void initContainer() {
        container = (FrameLayout) findViewById(R.id.container);
        container.setPadding(0, toolbarHeight, 0, 0);

        RecyclerView recyclerView = new RecyclerView(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(followersBlogAdapter);
        recyclerView.addOnScrollListener(new AbsLinearInfiniteScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Each time the scroll listener reports the end is near, the controller is asked
                // for the next page.
                groupController.onRequestPost();
            }
        });

        container.addView(recyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause releases the controller and destroys its cached group. The controller must be
        // rebuilt here before its list is pushed into the adapter.
        getGroupController(uid);
        onDataSetChange(groupController);
    }

    public void onNetworkRequestStart(GroupController groupController) {

    }

    public void onNetworkRequestFinish(GroupController groupController) {

    }

    public void onCachedRequestStart(GroupController groupController) {

    }

    public void onCachedRequestFinish(GroupController groupController) {

    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        // This replaces the adapter's contents with the controller's whole list, not only the
        // newest page.
        followersBlogAdapter.clearAndAppendPosts(new ArrayList<BlogProfile>(groupController.getArrayList()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseGroupControllerCallBack();
    }

    public void releaseGroupControllerCallBack() {
        // The controller is released before the references are dropped. The cache holds groups
        // weakly, so it drops this one once nothing else holds it.
        groupController.onReleaseGroupController();
        groupController = null;
        group = null;
    }

    public void getGroupController(String id) {
        apiEndpoint = new UserFollowBlogEndPoint(id);
        // If a group for the same endpoint is already cached it is reused; otherwise a new one is
        // made.
        group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);
        groupController = new GroupController<>(this, group);
    }
}
