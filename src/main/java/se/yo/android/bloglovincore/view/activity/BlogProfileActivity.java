/*
 * Shows one blog's profile: a collapsing header with the name, URL, follow button and owners, and
 * three tabbed feeds of posts, followers and similar blogs. The blog id comes from a deep link or
 * an INTENT_ID extra. A profile cached in the local database fills the header at once, and a
 * blog-info request through a group controller later replaces it with fresh data. The options menu
 * offers the blog's website and, for followed blogs, an alert toggle. The menu is rebuilt when
 * fresh profile data lands and whenever a follow event arrives on the event bus.
 */
package se.yo.android.bloglovincore.view.activity;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.entity.blog.BlogAlert;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.bus.BlogFollowEvent;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.BaseDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.BlogDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.PostIdDeepLinkingObject;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.BlogFeedObject;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.blog.APIBlogInfoEndpoint;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogAlertDBOperation;
import se.yo.android.bloglovincore.model.caching.database.wrapper.BlogDBOperation;
import se.yo.android.bloglovincore.model.deepLinking.DeepLinkingHelper;
import se.yo.android.bloglovincore.utility.InputFormatHelper;
import se.yo.android.bloglovincore.view.adaptor.viewPagerAdapter.ViewPagerAdapter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.BlogDefaultParameter;
import se.yo.android.bloglovincore.view.uiComponents.blogAlertButton.BlogAlertButtonHelper;
import se.yo.android.bloglovincore.view.uiComponents.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.view.uiComponents.savePostButton.SavePostButtonHelper;
import se.yo.android.bloglovincore.view.uiComponents.spanningText.ClickableSpanningTextBuilder;
import se.yo.android.bloglovincore.view.uiComponents.webBroswer.WebResolveHelper;

public class BlogProfileActivity extends BaseViewPagerActivity implements GroupController.GroupControllerCallBack {

    private Button btnBlogFollow;
    private TextView tvBlogName,tvBlogInfo,tvClaimByUsers;

    private BlogProfile blogProfile;
    private BlogAlert blogAlert;

    private APIEndpoint blogInfo;
    private Group blogInfoGroup;
    private GroupController<BlogPost> blogInfoGroupController;

    private View header;

    /**
     * Starts this screen for a blog id and copies referral information from the caller's meta into
     * the intent through SplunkUtil.
     */
    public static void newInstance(Context context, String blogId, Map<String,String> splunkMeta) {
        Intent intent = new Intent(context, BlogProfileActivity.class);
        intent.putExtra("INTENT_ID",blogId);
        SplunkUtil.injectReferral(splunkMeta, intent);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_profile);

        // Inflated before initToolbar, which looks up the blog name, info, owner and follow views
        // under the app bar.
        ViewStub viewStub = (ViewStub) findViewById(R.id.blog_profile_header_vs);
        viewStub.setLayoutResource(R.layout.toolbar_blog_information);
        header = viewStub.inflate();

        // Registered here for follow events and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Order matters: initToolbar sets appBarLayout and tabLayout, initContainer sets
        // viewPager, and initBlogProfile sets blogProfile; initFragments needs all of these.
        initToolbar();
        initContainer();

        initBlogProfile();
        initBlogAlert();
        initFragments();
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        if (appBarLayout != null) {
            appBarLayout.bringToFront();
        }

        // blogProfile is non-null here because initBlogProfile falls back to a bare profile. The
        // request's result arrives in onDataSetChange.
        getGroupController(blogProfile.id);
        blogInfoGroupController.onRequestPost();

    }

    @Override
    public void setUpSplunkPageMeta() {
        // super fills the referrer keys from the intent; page_type and context are then
        // overwritten with fixed values.
        super.setUpSplunkPageMeta();
        splunkMeta.put("page_type", "blog_profile");
        splunkMeta.put("context", "unknown");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // appBarLayout is assigned by super.initToolbar, so these lookups must come after it.
        tvBlogName = (TextView) appBarLayout.findViewById(R.id.tv_blog_name);
        tvBlogInfo = (TextView) appBarLayout.findViewById(R.id.tv_blog_info);
        tvClaimByUsers = (TextView) appBarLayout.findViewById(R.id.tv_claim_by_users);
        btnBlogFollow = (Button) appBarLayout.findViewById(R.id.btn_blog_follow);

        ((AppBarLayout) appBarLayout).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Hide the header once the app bar is fully collapsed
                float f = (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                if (f == 1) {
                    header.setAlpha(0f);
                } else {
                    header.setAlpha(1f);
                }
            }
        });
    }

    protected void bindToolbar() {
        if (blogProfile != null) {
            tvBlogName.setText(blogProfile.getName());
            tvBlogInfo.setText(InputFormatHelper.prettyURL(blogProfile.getBlogUrl()));

            FollowButtonHelper.initButtonWithListener(blogProfile, btnBlogFollow, splunkMeta, true);

        }
    }

    protected void bindBlogOwner(List<Follower> mCurrentFollowers) {

        // Owners become clickable spans, and LinkMovementMethod is what lets those spans receive
        // taps. The view is made visible only here.
        tvClaimByUsers.setText(ClickableSpanningTextBuilder.buildBlogClaimByUserSpannable(mCurrentFollowers, splunkMeta));

        tvClaimByUsers.setMovementMethod(LinkMovementMethod.getInstance());
        tvClaimByUsers.setVisibility(View.VISIBLE);
    }

    private void initBlogProfile() {
        // load blog info
        String blogProfileId;
        Intent intent = getIntent();
        // A blog deep link supplies the id directly. A post deep link opens that single post and
        // finishes this screen, but onCreate still carries on with the post's blog id.
        BaseDeepLinkingObject dlObject = new DeepLinkingHelper().transform(intent);
        if (dlObject != null && dlObject instanceof BlogDeepLinkingObject) {
            BlogDeepLinkingObject deepLinkingObject = ((BlogDeepLinkingObject) dlObject);
            blogProfileId = deepLinkingObject.id;
        } else if (dlObject != null && dlObject instanceof PostIdDeepLinkingObject) {
            PostIdDeepLinkingObject postIdDeepLinkingObject = (PostIdDeepLinkingObject) dlObject;
            blogProfileId = postIdDeepLinkingObject.blogId;

            Intent singleIntent = VPBlogPostWebClientActivity.buildSinglePostByIdIntent(postIdDeepLinkingObject.blogId, postIdDeepLinkingObject.id, this, splunkMeta);
            startActivity(singleIntent);
            finish();
        } else {
            blogProfileId = intent.getStringExtra("INTENT_ID");
        }

        // A cached profile fills the header at once. Otherwise a placeholder holding only the id
        // is used, so the rest of onCreate can rely on blogProfile being non-null.
        blogProfile = BlogDBOperation.getBlogById(Api.context, blogProfileId);
        if (blogProfile != null) {
            bindToolbar();
        } else {
            blogProfile = new BlogProfile(blogProfileId);
        }
    }

    private void initBlogAlert() {
        if (blogProfile != null) {
            blogAlert = BlogAlertDBOperation.queryBlogAlerts(this, blogProfile.id);
            if (blogAlert == null) {
                // With no stored alert, a disabled alert for this blog is assumed.
                blogAlert = new BlogAlert(blogProfile.id, blogProfile.getName(), false);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (blogProfile != null) {
            getMenuInflater().inflate(R.menu.blog_profile_menu, menu);
            // An empty blog URL removes the website item; this assumes getBlogUrl is non-null.
            if (blogProfile.getBlogUrl().equalsIgnoreCase("")) {
                menu.removeItem(R.id.blog_setting_website);
            }
            MenuItem blogAlertMenuItem = menu.findItem(R.id.blog_setting_notification);
            // The alert item is kept only for followed blogs and is set up from the alert's
            // enabled flag with active and inactive icons.
            if (blogAlertMenuItem != null && blogAlert != null && blogProfile != null && blogProfile.getIsFollowing()) {
                SavePostButtonHelper.initMenu(blogAlert.isBlogAlertEnabled(), R.drawable.ic_notifications_active_white_24dp, R.drawable.ic_notifications_white_24dp, blogAlertMenuItem, this);
            } else {
                menu.removeItem(R.id.blog_setting_notification);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (blogProfile != null) {
            // The website opens only when a URL is set.
            if (id == R.id.blog_setting_website
                    && !blogProfile.getBlogUrl().equalsIgnoreCase("")) {
                WebResolveHelper.openUrl(blogProfile.getBlogUrl(), "", this);
            } else if (id == R.id.blog_setting_notification && blogAlert != null) {
                BlogAlertButtonHelper.BlogAlertMenuTouched(blogAlert, this, item, splunkMeta);
            }
        }

        // super runs for every item, so the home arrow still finishes the screen.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initFragments() {

        // Titles come from main_tab_title and pair by position with the three fragments added
        // below.
        String[] tabTitles = getResources().getStringArray(R.array.main_tab_title);

        fragments = new ArrayList<>();
        // Tab order is posts, followers, then similar blogs.
        fragments.add(BlogDefaultParameter.getBlogPostParameter(blogProfile.id).buildFeedFragment());
        fragments.add(BlogDefaultParameter.getBlogFollowerParameter(blogProfile.id).buildFeedFragment());
        fragments.add(BlogDefaultParameter.getBlogSimilarParameter(blogProfile.id).buildFeedFragment());

        ViewPagerAdapter fragmentPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setCurrentItem(0);

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        // Only the first feed item is used. When it carries a profile, that profile replaces the
        // cached or placeholder one, the alert, header and menu are rebuilt, and the controller is
        // released after this one successful load.
        List<BaseFeedObject> feeds = groupController.getArrayList();
        if (feeds.size() > 0) {
            BaseFeedObject feed = feeds.get(0);
            if (feed instanceof BlogFeedObject) {
                BlogFeedObject blogFeed = (BlogFeedObject) feed;
                BlogProfile bp = blogFeed.getBlogProfile();
                if (bp != null) {
                    blogProfile = bp;
                    initBlogAlert();
                    bindToolbar();
                    invalidateOptionsMenu();
                    groupController.onReleaseGroupController();

                    List<Follower> followerArrayList = bp.getBlogOwners();
                    // Owners are bound only when the list is non-empty; getBlogOwners is assumed
                    // non-null.
                    if (followerArrayList.size() > 0) {
                        bindBlogOwner(followerArrayList);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Base cleanup runs first, then the event bus registration and the blog-info controller
        // are released.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseGroupControllerCallBack();
    }

    /**
     * Can be called repeatedly: after the first call the controller is null and only the fields
     * are cleared again.
     */
    public void releaseGroupControllerCallBack() {
        if (blogInfoGroupController != null) {
            blogInfoGroupController.onReleaseGroupController();
        }

        blogInfoGroupController = null;
        blogInfoGroup = null;
        blogInfo = null;
    }

    public void getGroupController(String id) {
        blogInfo = new APIBlogInfoEndpoint(id);
        // Gets a group for this endpoint from GroupCache. The controller takes this activity as
        // its callback, which leads to onDataSetChange.
        blogInfoGroup = GroupCache.newOrExistingGroupForEndpoint(blogInfo);
        blogInfoGroupController = new GroupController<>(this, blogInfoGroup);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BlogFollowEvent event) {
        invalidateOptionsMenu();
    }
}
