package se.yo.android.bloglovincore.view.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.view.adaptor.viewPagerAdapter.ViewPagerAdapter;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchSingleUserInfoTask;
import se.yo.android.bloglovincore.model.api.endPoint.user.UserProfileEndPoint;
import se.yo.android.bloglovincore.model.api.endPoint.user.UserProfileByNameEndPoint;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.model.caching.database.wrapper.UserDBOperation;
import se.yo.android.bloglovincore.model.deepLinking.DeepLinkingHelper;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.BaseDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.PostNameDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.UserIdDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.UserNameDeepLinkingObject;
import se.yo.android.bloglovincore.entity.person.BasePerson;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.UserFeedDefaultParameter;
import se.yo.android.bloglovincore.view.fragments.userProfileFragments.MyFollowingUsingAdapterFragment;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.uiComponents.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.utility.image.ImageLoaderHelper;

/**
 * Profile screen for one user: a header, then tabs for loved posts, collections, following and
 * followers. The user comes from a deep link, a parcelled extra, the local database or the network.
 */
public class UserActivity extends BaseViewPagerActivity implements FetchSingleUserInfoTask.OnUserInfoTaskPostExecute {

    private ImageView iv;
    private TextView tvName;
    private TextView tvAboutMe;

    private Button btnFollow;
    private BasePerson user;
    @Deprecated
    private boolean isMyProfile;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_all);
        // The header stub must be inflated before initToolbar looks up its views inside
        // appBarLayout.
        ViewStub viewStub =  (ViewStub) findViewById(R.id.inner_tool_bar);
        viewStub.setLayoutResource(R.layout.user_profile_header_new);
        viewStub.inflate();


        // Must run before the toolbar binding and initFragments, which read user and isMyProfile.
        initProfile();
        initToolbar();

        if (user != null) {
            bindToolBar();
        }
        initContainer();
        // A user name link has no user yet; its tabs are built once the lookup returns the user.
        if (user != null) {
            initFragments();
        }
        // Keeps the header drawn above the pager content.
        appBarLayout.bringToFront();
    }


    @Override
    public void setUpSplunkPageMeta() {
         super.setUpSplunkPageMeta();
         splunkMeta.put("page_type", "my_profile");
         splunkMeta.put("context", "unknown");
    }

    private void initProfile() {
        // A user deep link takes priority over the intent extras.
        BaseDeepLinkingObject deepLinkingObject = new DeepLinkingHelper().transform(getIntent());
        String id;
        if (deepLinkingObject instanceof UserNameDeepLinkingObject) {
            // Only the user name is known, so the user and its id come from the name lookup.
            id = null;
            FetchSingleUserInfoTask task = new FetchSingleUserInfoTask(this, new UserProfileByNameEndPoint(deepLinkingObject.id), false);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else if (deepLinkingObject instanceof PostNameDeepLinkingObject) {
            // A link to one of the user's posts opens that post instead, and this screen closes.
            PostNameDeepLinkingObject postLink = (PostNameDeepLinkingObject) deepLinkingObject;
            id = null;
            startActivity(VPBlogPostWebClientActivity.buildSinglePostByNameIntent(postLink.userName, postLink.id, this, splunkMeta));
            finish();
        }
        else if (deepLinkingObject != null && deepLinkingObject instanceof UserIdDeepLinkingObject) {
            id = deepLinkingObject.id;
            user = UserDBOperation.getSingleUserById(this, id);
            // Not cached: a Follower holding only the id stands in at once. Full info is fetched
            // in the background and delivered to onUserInfoTaskCompleted.
            if(user == null) {
                user = new Follower(id);
                //build this user first
                UserProfileEndPoint endPoint = new UserProfileEndPoint(id);
                FetchSingleUserInfoTask task = new FetchSingleUserInfoTask(this,endPoint,false);
                // The thread pool lets it run alongside other AsyncTasks instead of queuing behind
                // them on the default serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        else {
            Bundle extras = getIntent().getExtras();
            // A parcelled person wins over looking up INTENT_ID.
            user = (BasePerson) extras.getParcelable("PERSON");
            if (user == null) {
                id = extras.getString("INTENT_ID");
                user = UserDBOperation.getSingleUserById(this, id);
                if(user == null) {
                    user = new Follower(id);
                    //build this user first
                    UserProfileEndPoint endPoint = new UserProfileEndPoint(id);
                    FetchSingleUserInfoTask task = new FetchSingleUserInfoTask(this, endPoint, false);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            }
            else {
                id = user.id;
            }
        }


        // Own profile when the id matches the logged-in user's id, ignoring case. This hides the
        // follow button and is passed to the tabs.
        isMyProfile = user != null && BloglovinUser.getUserId().equalsIgnoreCase(id);

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // These views live in the header layout inflated into the stub.
        iv = (ImageView) appBarLayout.findViewById(R.id.iv_me_avatar);
        tvName = (TextView)  appBarLayout.findViewById(R.id.tv_me_name);
        tvAboutMe = (TextView)  appBarLayout.findViewById(R.id.tv_about_me);
        btnFollow = (Button) appBarLayout.findViewById(R.id.btn_blog_follow);
    }

    protected void bindToolBar() {
        ImageLoaderHelper.loadCircularImageUrl(user.getAvatarUrl(),iv,null);

        tvName.setText(user.getFirstName());
        tvAboutMe.setText(user.getAbout());
        // The follow button is wired only for other users who are Followers. Otherwise it keeps
        // its layout state.
        if (!isMyProfile) {
            if(user instanceof Follower) {
                FollowButtonHelper.initButtonWithListener((Follower) user, btnFollow,splunkMeta);
            }
        } else {
            btnFollow.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initFragments() {
        //tab and fragment
        String[] titles = getResources().getStringArray(R.array.ary_tb_user);
        // Read by the following tab. The feed tabs get the id and name through their
        // FeedFragmentParameter instead.
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_USER_ID", user.getUserId());
        bundle.putString("USER_NAME", user.getFirstName());
        bundle.putBoolean("IS_MY_PROFILE", isMyProfile);
        SplunkUtil.injectReferral(splunkMeta,bundle);
        // Order must match the titles in ary_tb_user, which label the tabs by position.
        fragments = new ArrayList<>();

        // feed type 21: the user's loved posts
        BaseFragment fFeedFragment = UserFeedDefaultParameter.getUserLoveParameter(user.getUserId(), user.getFirstName()).buildFeedFragment();
        fragments.add(fFeedFragment);

        // feed type 6: the user's collections
        BaseFragment fCollectionFragment = UserFeedDefaultParameter.getUserCollectionParameter(user.getUserId(), user.getFirstName()).buildFeedFragment();
        fragments.add(fCollectionFragment);

        BaseFragment fMyFollowingFragment = new MyFollowingUsingAdapterFragment();
        fMyFollowingFragment.setArguments(bundle);
        fragments.add(fMyFollowingFragment);

        // feed type 17: the user's followers
        fFeedFragment = UserFeedDefaultParameter.getUserFollowerParameter(user.getUserId(), user.getFirstName()).buildFeedFragment();
        fragments.add(fFeedFragment);


        ViewPagerAdapter adapter =
                new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ViewPagerAdapter viewPagerAdapter = (ViewPagerAdapter) viewPager.getAdapter();
        // Only the collections tab receives activity results: a collection deleted on its page
        // comes back here.
        Fragment fragment = viewPagerAdapter.getItem(1);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUserInfoTaskCompleted(BasePerson user) {
        // Only the header is bound again. The tabs keep the arguments built from the first user;
        // after a user name link they are built here from the user the lookup returned.
        this.user= user;

        if (user != null) {
            if (fragments == null) {
                isMyProfile = BloglovinUser.getUserId().equalsIgnoreCase(user.getUserId());
                initFragments();
            }
            bindToolBar();
        }
    }

}
