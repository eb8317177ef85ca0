/*
 * Shows one blog's profile: a header with the blog's name, URL, follow button and claiming owners,
 * above three feed tabs for the blog. onCreate inflates the header into the view stub, finds the
 * toolbar views and the pager, resolves the blog id, builds the tabs, and then starts a blog-info
 * request through a GroupController. The profile first comes from the local database, or is an
 * id-only placeholder. When the request delivers a BlogFeedObject, onDataSetChange replaces the
 * profile, rebinds the header, refreshes the menu and releases the controller.
 */
package se.yo.android.bloglovincore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.viewPagerAdapter.ViewPagerAdapter;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.endPoint.blog.APIBlogInfoEndpoint;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.caching.database.wrapper.BlogDBOperation;
import se.yo.android.bloglovincore.deepLinking.DeepLinkingHelper;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.BaseDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.BlogDeepLinkingObject;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.BlogFeedObject;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.fragments.BaseFragment;
import se.yo.android.bloglovincore.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.ui.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.ui.spanningText.ClickableSpanningTextBuilder;
import se.yo.android.bloglovincore.ui.webBroswer.WebResolveHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class BlogProfileActivity extends BaseViewPagerActivity implements GroupController.GroupControllerCallBack {
    public BlogProfile blogProfile;
    private TextView tvBlogName;
    private TextView tvBlogInfo;
    private TextView tvClaimByUsers;
    private Button btnBlogFollow;

    private APIEndpoint blogInfo;
    private Group blogInfoGroup;
    private GroupController<BlogPost> blogInfoGroupController;

    /**
     * Starts the activity for a blog id, stored under the INTENT_ID extra that initBlogProfile
     * reads when no blog deep link is present; referral analytics data is added to the same
     * intent.
     */
    public static void newInstance(Context context, String blogProfileId, Map<String, String> splunkMeta) {
        Intent intent = new Intent(context, BlogProfileActivity.class);
        intent.putExtra("INTENT_ID", blogProfileId);
        SplunkUtil.injectReferral(splunkMeta, intent);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_all);

        // The blog header layout must be inflated into the shared pager layout's stub before
        // initToolbar, because the header views are looked up inside it.
        ViewStub viewStub = (ViewStub) findViewById(R.id.inner_tool_bar);
        viewStub.setLayoutResource(R.layout.blog_profile_top_new);
        viewStub.inflate();

        // Order matters: initToolbar must precede initBlogProfile, since bindToolbar writes to the
        // header views; initBlogProfile must precede initFragments, which passes blogProfile.id to
        // every tab.
        initToolbar();
        initContainer();
        initBlogProfile();
        initFragments();

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        if (appBarLayout != null) {
            appBarLayout.bringToFront();
        }

        // blogProfile cannot be null here because initBlogProfile falls back to an id-only
        // profile; the request's results arrive in onDataSetChange.
        getGroupController(blogProfile.id);
        blogInfoGroupController.onRequestPost();
    }

    @Override
    protected void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();
        splunkMeta.put("page_type", "blog_profile");
        splunkMeta.put("context", "unknown");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Header views are searched inside the app bar found by the base initToolbar, so the super
        // call must come first.
        tvBlogName = (TextView) appBarLayout.findViewById(R.id.tv_blog_name);
        tvBlogInfo = (TextView) appBarLayout.findViewById(R.id.tv_blog_info);
        tvClaimByUsers = (TextView) appBarLayout.findViewById(R.id.tv_claim_by);
        btnBlogFollow = (Button) appBarLayout.findViewById(R.id.btn_blog_follow);
    }

    protected void bindToolbar() {
        // Guards against a null profile; the follow button gets its listener only once a profile
        // is bound.
        if (blogProfile != null) {
            tvBlogName.setText(blogProfile.getName());
            tvBlogInfo.setText(InputFormatHelper.prettyURL(blogProfile.getBlogUrl()));
            FollowButtonHelper.initButtonWithListener(blogProfile, btnBlogFollow, this, splunkMeta);
        }

    }

    protected void bindBlogOwner(List<Follower> userFeedObjects) {
        tvClaimByUsers.setText(ClickableSpanningTextBuilder.buildBlogClaimByUserSpannable(userFeedObjects, splunkMeta));
        tvClaimByUsers.setMovementMethod(LinkMovementMethod.getInstance());
        tvClaimByUsers.setVisibility(View.VISIBLE);
    }

    /**
     * Prefers the id from a blog deep link over the INTENT_ID extra. A profile cached in the
     * database is shown at once; otherwise an id-only placeholder is kept until the network result
     * arrives.
     */
    private void initBlogProfile() {
        Intent intent = getIntent();
        String blogId = null;
        BaseDeepLinkingObject baseDeepLinkingObject = DeepLinkingHelper.buildDeepLinkingURI(intent);
        if (baseDeepLinkingObject != null && baseDeepLinkingObject instanceof BlogDeepLinkingObject) {
            blogId = ((BlogDeepLinkingObject) baseDeepLinkingObject).id;
        } else {
            blogId = intent.getStringExtra("INTENT_ID");
        }

        blogProfile = BlogDBOperation.getBlogById(Api.context, blogId);
        if (blogProfile != null) {
            bindToolbar();
        } else {
            blogProfile = new BlogProfile(blogId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The visit menu appears only once the blog URL is non-empty. onDataSetChange calls
        // invalidateOptionsMenu so that this check runs again after the profile loads.
        if (blogProfile != null && !blogProfile.getBlogUrl().equalsIgnoreCase("")) {
            getMenuInflater().inflate(R.menu.blog_activity_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_visit_blog && !blogProfile.getBlogUrl().equalsIgnoreCase("")) {
            WebResolveHelper.openUrl(blogProfile.getBlogUrl(), "", this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initFragments() {
        // Three FeedFragments for this blog, each built with a different feed number; their order
        // must match the titles array that the adapter uses for the tab labels.
        String[] titles = getResources().getStringArray(R.array.ary_tb_blog);
        fragments = new ArrayList<>();

        BaseFragment feedFragment = FeedFragment.newInstance(15, blogProfile.id, splunkMeta);
        fragments.add(feedFragment);

        feedFragment = FeedFragment.newInstance(9, blogProfile.id, splunkMeta);
        fragments.add(feedFragment);

        feedFragment = FeedFragment.newInstance(13, blogProfile.id, splunkMeta);
        fragments.add(feedFragment);

        ViewPagerAdapter fragmentPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setCurrentItem(0);

        tabLayout.setupWithViewPager(viewPager);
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
        // Only the first item is inspected. A non-empty list whose first item is a BlogFeedObject
        // carrying a profile replaces the placeholder; any other result is ignored.
        List<BaseFeedObject> baseFeedObjects = groupController.getArrayList();
        if (baseFeedObjects.size() > 0) {
            BaseFeedObject baseFeedObject = baseFeedObjects.get(0);
            if (baseFeedObject instanceof BlogFeedObject) {
                BlogFeedObject blogFeedObject = (BlogFeedObject) baseFeedObject;
                BlogProfile bp = blogFeedObject.getBlogProfile();
                if (bp != null) {
                    blogProfile = bp;
                    bindToolbar();
                    this.invalidateOptionsMenu();

                    groupController.onReleaseGroupController();

                    List<Follower> followers = bp.getBlogOwners();
                    // The "claimed by" line stays hidden unless the profile lists at least one
                    // owner.
                    if (followers.size() > 0) {
                        bindBlogOwner(followers);
                    }
                }

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseGroupControllerCallBack();
    }

    @Override
    public void releaseGroupControllerCallBack() {
        if (blogInfoGroupController != null) {
            blogInfoGroupController.onReleaseGroupController();
        }
        blogInfoGroupController = null;
        blogInfoGroup = null;
        blogInfo = null;
    }

    @Override
    public void getGroupController(String id) {
        blogInfo = new APIBlogInfoEndpoint(id);
        blogInfoGroup = GroupCache.newOrExistingGroupForEndpoint(blogInfo);
        blogInfoGroupController = new GroupController<>(this, blogInfoGroup);
    }
}
