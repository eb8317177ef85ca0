package se.yo.android.bloglovincore.activity;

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
import se.yo.android.bloglovincore.adaptor.viewPagerAdapter.ViewPagerAdapter;
import se.yo.android.bloglovincore.api.apiTask.networkTask.FetchSingleUserInfoTask;
import se.yo.android.bloglovincore.api.endPoint.user.UserProfileEndPoint;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.caching.database.wrapper.UserDBOperation;
import se.yo.android.bloglovincore.deepLinking.DeepLinkingHelper;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.BaseDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.UserDeepLinkingObject;
import se.yo.android.bloglovincore.entity.person.BasePerson;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.fragments.BaseFragment;
import se.yo.android.bloglovincore.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.fragments.userProfileFragments.MyFollowingUsingAdapterFragment;
import se.yo.android.bloglovincore.fragments.userProfileFragments.UserCollectionListFragment;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.ui.followButton.FollowButtonHelper;
import se.yo.android.bloglovincore.utility.ImageHelper;

/**
 * Profile screen for one user: a header, then tabs for own posts, collections, following and
 * likes. The user comes from a deep link, a parcelled extra, the local database or the network.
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
        initFragments();
        // Keeps the header drawn above the pager content.
        findViewById(R.id.appBarLayout).bringToFront();
    }


    @Override
    protected void setUpSplunkPageMeta() {
         super.setUpSplunkPageMeta();
         splunkMeta.put("page_type", "my_profile");
         splunkMeta.put("context", "unknown");
    }

    private void initProfile() {
        // A user deep link takes priority over the intent extras.
        BaseDeepLinkingObject deepLinkingObject = DeepLinkingHelper.buildDeepLinkingURI(getIntent());
        String id;
        if (deepLinkingObject != null && deepLinkingObject instanceof UserDeepLinkingObject) {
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
        ImageHelper.loadCircularImageUrl(user.getAvatarUrl(),iv,null);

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
        // Shared by the collection and following tabs. The feed tabs get the id and meta through
        // newInstance instead.
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_USER_ID", user.getUserId());
        bundle.putString("USER_NAME", user.getFirstName());
        bundle.putBoolean("IS_MY_PROFILE", isMyProfile);
        SplunkUtil.injectReferral(splunkMeta,bundle);
        // Order must match the titles in ary_tb_user, which label the tabs by position.
        fragments = new ArrayList<>();

        // feed context 21: the user's own posts
        BaseFragment fFeedFragment = FeedFragment.newInstance(21,user.getUserId(),splunkMeta);
        fragments.add(fFeedFragment);

        BaseFragment fCollectionFragment = new UserCollectionListFragment();
        fCollectionFragment.setArguments(bundle);
        fragments.add(fCollectionFragment);

        BaseFragment fMyFollowingFragment = new MyFollowingUsingAdapterFragment();
        fMyFollowingFragment.setArguments(bundle);
        fragments.add(fMyFollowingFragment);

        // feed context 17: the user's likes
        fFeedFragment = FeedFragment.newInstance(17,user.getUserId(),splunkMeta);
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
        // Only the first tab's fragment, the user's posts feed, receives activity results.
        Fragment fragment = viewPagerAdapter.getItem(0);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUserInfoTaskCompleted(BasePerson user) {
        // Only the header is bound again. The tabs keep the arguments built from the first user.
        this.user= user;

        if (user != null) {
            bindToolBar();
        }
    }

}
