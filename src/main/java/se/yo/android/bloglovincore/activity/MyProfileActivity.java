package se.yo.android.bloglovincore.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchSingleUserInfoTask;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.user.APIUserLovedPostsEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.user.UserProfileEndPoint;
import se.yo.android.bloglovincore.model.caching.database.wrapper.UserDBOperation;
import se.yo.android.bloglovincore.entity.blogPost.BlogPost;
import se.yo.android.bloglovincore.entity.person.BasePerson;
import se.yo.android.bloglovincore.entity.person.Follower;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.view.activity.BaseViewPagerActivity;
import se.yo.android.bloglovincore.view.adaptor.viewPagerAdapter.ViewPagerAdapter;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.SignOutDialogFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.UserFeedDefaultParameter;
import se.yo.android.bloglovincore.view.fragments.userProfileFragments.MyFollowingUsingAdapterFragment;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.imageTransformations.CircleTransform;
import se.yo.android.bloglovincore.view.uiComponents.followButton.FollowButtonHelper;

/**
 * Profile screen for the signed-in user or for another user. Its tabs show saved posts, following
 * and followers.
 */
public class MyProfileActivity extends BaseViewPagerActivity 
		implements GroupController.GroupControllerCallBack, 
		FetchSingleUserInfoTask.OnUserInfoTaskPostExecute {
	private BasePerson user;
	private ImageView iv;
	private TextView tvName, tvAboutMe;
	private Button btnFollow;
    private boolean isMyProfile;
	private APIEndpoint apiEndpoint;
	private Group group;
	private GroupController<BlogPost> groupController;
	
	/**
	 * These indices must match the order in which initFragments adds the fragments.
	 */
	public static final int FRAGMENT_ACTION_SAVED = 0;
	public static final int FRAGMENT_ACTION_FOLLOWING = 1;
	public static final int FRAGMENT_ACTION_FOLLOWERS = 2;

	public static final String PARCELABLE_PERSON = "PERSON";
	
	@SuppressWarnings("unused")
	private static final String tag = "MyProfileActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_view_pager_my_profile);

        // This must run first, because bindToolBar and initFragments both read user.
        initProfile();

        initToolbar();
        // user can be null here only on the own-profile path, where it comes from
        // BloglovinUser.getUser().
        if (user != null) {
            bindToolBar();
        }
        initContainer();
        if (user != null) {
            initFragments();
        }

		findViewById(R.id.appBarLayout).bringToFront();

        splunkMeta.put("page_type", "my_profile");
	}

    private void initProfile() {
        // get user profile
        isMyProfile = this.getIntent().getBooleanExtra("INTENT_IS_MY_PROFILE", true);

        if (!isMyProfile) {
            Bundle b = this.getIntent().getExtras();
            // Lookup order: the parcelable extra, then the local database by id, then a
            // placeholder Follower filled in later by UserInfoTask.
            user = b.getParcelable(PARCELABLE_PERSON);
            if (user == null) {

                String id = b.getString("INTENT_ID");

                user = UserDBOperation.getSingleUserById(this, id);

                if (user == null) {
                    // if still null... it should be a follower
                    user = new Follower(id);

                    // Runs on the thread pool executor so it does not wait behind other AsyncTasks
                    // on the serial executor. The result arrives in onUserInfoTaskCompleted.
                    new FetchSingleUserInfoTask(this, new UserProfileEndPoint(id), false).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR);
                }

            }
        } else {
            user = BloglovinUser.getUser();
        }
    }

	@Override
	protected void initToolbar() {
		super.initToolbar();
		
		iv = (ImageView) appBarLayout.findViewById(R.id.iv_me_avatar);
		tvName = (TextView) appBarLayout.findViewById(R.id.tv_me_name);
		tvAboutMe = (TextView) appBarLayout.findViewById(R.id.tv_about_me);
		btnFollow = (Button) appBarLayout.findViewById(R.id.btn_blog_follow);

	}

	protected void bindToolBar() {
        // An empty avatar url falls back to the default image. Both images are cropped to a
        // circle.
        if (!"".equalsIgnoreCase(user.getAvatarUrl())) {
            Picasso.with(this)
                    .load(user.getAvatarUrl())
                    .transform(new CircleTransform()).into(iv);
        } else {
            Picasso.with(this)
                    .load("https://www.feedreader.example/images/user-default-120-6.png")
                    .transform(new CircleTransform())
                    .into(iv);
        }


		tvName.setText(user.getFirstName());
        tvAboutMe.setText(user.getAbout());

        // The follow button is set up only for another user who is a Follower. On the own profile
        // it is hidden.
        if (!isMyProfile) {
            if (user instanceof  Follower) {
                Follower follower = (Follower)user;
                FollowButtonHelper.initButton(follower, btnFollow);
            }

        } else {
            btnFollow.setVisibility(View.GONE);
	    }
	}

	// init fragments
	protected void initFragments() {
		String[] titles = getResources().getStringArray(R.array.ary_tb_user);

		// The following tab takes this bundle; the built feeds of the other two tabs carry their
		// own parameter. Changes made to user later are not reflected in either.
		Bundle bundle = new Bundle();
		bundle.putString("INTENT_USER_ID", user.getUserId());
        bundle.putString("USER_NAME", user.getFirstName());
        bundle.putBoolean("IS_MY_PROFILE", isMyProfile);
		
		fragments = new ArrayList<>();

		BaseFragment savedFragment = UserFeedDefaultParameter.getUserLoveParameter(user.getUserId(), user.getFirstName()).buildFeedFragment();
		fragments.add(savedFragment);
		
		MyFollowingUsingAdapterFragment followingFragment = new MyFollowingUsingAdapterFragment();
		followingFragment.setArguments(bundle);
		fragments.add(followingFragment);

		BaseFragment followerFragment = UserFeedDefaultParameter.getUserFollowerParameter(user.getUserId(), user.getFirstName()).buildFeedFragment();
		fragments.add(followerFragment);

		ViewPagerAdapter fragmentPagerAdapter = new ViewPagerAdapter(
				getSupportFragmentManager(), fragments, titles);

		viewPager.setAdapter(fragmentPagerAdapter);
		// The pager opens on the saved-posts tab.
		viewPager.setCurrentItem(FRAGMENT_ACTION_SAVED);

		tabLayout.setupWithViewPager(viewPager);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The sign-out menu is shown only on the signed-in user's own profile.
        if (isMyProfile) {
            getMenuInflater().inflate(R.menu.my_profile_menu, menu);
        }
        return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_sign_out) {
            SignOutDialogFragment fragment = new SignOutDialogFragment();
            fragment.show(getSupportFragmentManager(), "");
        }

        return super.onOptionsItemSelected(item);
    }
	

	
	@Override
	public void onDataSetChange(GroupController groupController) {
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// groupController is assigned only in getGroupController, so release has to cope with it
		// never having been set.
		releaseGroupControllerCallBack();
	}

	/**
     * Releases the group controller and its references.
     */
    public void releaseGroupControllerCallBack() {
    	// The null check makes repeated release calls harmless.
    	if (groupController != null) {
            groupController.onReleaseGroupController();
	    	groupController = null;
	    	group = null;
	    	apiEndpoint = null;
    	}
    }

    /****************
     * Data loading
     ****************/
    public void getGroupController(String uid) {
    	// this return the user's saved post
        apiEndpoint = new APIUserLovedPostsEndpoint(uid);

        // If a group for this saved-posts endpoint is already cached it is reused; otherwise a new
        // one is made.
        group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);
        groupController = new GroupController<>(this, group);
    }

	@Override
	public void onUserInfoTaskCompleted(BasePerson user) {
		// Replaces the placeholder with the fetched user and redraws the header. The fragments
		// keep the bundle built earlier.
		this.user = user;
		bindToolBar();
	}

    public void onNetworkRequestStart(GroupController groupController) {

    }

    public void onNetworkRequestFinish(GroupController groupController) {

    }

    public void onCachedRequestStart(GroupController groupController) {

    }

    public void onCachedRequestFinish(GroupController groupController) {

    }
}
