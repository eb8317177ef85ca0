/*
 * Builds the feed screen. On create it reads the launch intent for a deep link: a post link opens
 * the post screen, and with no link it starts an app-version check. It then sets up the toolbar,
 * pager, sidebar and drawer, and loads My Feed. A sidebar pick goes through onSidebarActionClick
 * to changeListViewAdapter, which sets the analytics context, title and menu. It then goes to
 * changeFragment, which gets pages from getFragment and tab titles from getTitle and swaps the
 * pager adapter. The fields fragments, splunkMeta and drawerLayout are shared by these steps, so
 * the init methods must run in onCreate's order.
 */
package se.yo.android.bloglovincore.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkViewResumeInterface;
import se.yo.android.bloglovincore.entity.UpdateAppDialogObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.BaseDeepLinkingObject;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.PostIdDeepLinkingObject;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.fragments.dialog_fragment.AppRatingDialogHelper;
import se.yo.android.bloglovincore.entity.sidebar.SidebarActionItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarActionItem.SidebarAction;
import se.yo.android.bloglovincore.groupController.onBoardController.CategoryOnBoardController;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchIsLatestAppVersionTask;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.model.caching.sharedPreferences.SharePreferenceUtil;
import se.yo.android.bloglovincore.model.deepLinking.DeepLinkingHelper;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.adaptor.viewPagerAdapter.ViewPagerAdapter;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.UpdateAppDialogFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.ActivityDefaultParameter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.ExploreFeedDefaultParameter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.FeedDefaultParameter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.UserFeedDefaultParameter;
import se.yo.android.bloglovincore.view.fragments.sidebar_fragments.SidebarFragment;
import se.yo.android.bloglovincore.view.uiComponents.DeepLinkingHandling;

/**
 * Feed screen: a sidebar action picks what the view pager shows, and each pick also sets the
 * title, the analytics "context" and the options menu. The drawer holds the sidebar of followed
 * blogs and groups, which open their own screens.
 */
public class FeedActivity extends BaseActivity implements SplunkViewResumeInterface
		, SidebarActionItem.SidebarActionListener, DeepLinkingHandling, FetchIsLatestAppVersionTask.AppVersionChecker
{

	private static final String TAG = "FEED_ACTIVITY";
	protected TabLayout tabLayout;
	/**
	 * Pages of the current pager, replaced by every changeFragment call; null until the first
	 * call, which onActivityResult checks before forwarding results.
	 */
	protected List<BaseFragment> fragments;
	private SidebarFragment sidebarFragment;
	private DrawerLayout drawerLayout;
	private FrameLayout flSidebar;
	protected View appBarLayout;
	protected ViewPager viewPager;

	/**
	 * Only MODE_SCROLLABLE gives scrolling tabs; any other value, MODE_FIXED included, gives fixed
	 * tabs stretched to fill the width.
	 */
	protected void setTabLayoutMode(int tabLayoutMode)
	{
		switch (tabLayoutMode)
		{
			case TabLayout.MODE_SCROLLABLE:
				tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
				break;
			default:
				tabLayout.setTabMode(TabLayout.MODE_FIXED);
				tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// incomingDeepLinking reads getIntent(), so the new intent must be stored first or the
		// link that first launched the activity would be read again.
		setIntent(intent);
		BaseDeepLinkingObject baseDeepLinkingObject = incomingDeepLinking();
		if(baseDeepLinkingObject != null)
		{
			startDeepLinkingActivity(baseDeepLinkingObject, null);
		}
	}

	@Deprecated
	@Override
	public BaseDeepLinkingObject incomingDeepLinking()
	{
		// A null result means the intent carries no deep link; both callers then skip
		// startDeepLinkingActivity.
		BaseDeepLinkingObject baseDeepLinkingObject = new DeepLinkingHelper().transform(getIntent());
		if(baseDeepLinkingObject != null && baseDeepLinkingObject.tokenBundle != null) // deep link from email
		{
			// Email stats are sent only when the link has a token bundle; the object is returned
			// either way.
			BackgroundAPIWrapper.v2DeepLinkingEmailStats(baseDeepLinkingObject.tokenBundle);
		}
		return baseDeepLinkingObject;
	}

	@Override
	public void startDeepLinkingActivity(BaseDeepLinkingObject deepLinkingObject, Intent argumentsIntent)
	{
		if(deepLinkingObject != null)
		{
			// Only a post link opens a screen; any other type is ignored.
			if (deepLinkingObject instanceof PostIdDeepLinkingObject)
			{
				SplunkBackgroundAPIWrapper.eventLog("deep_link_opened", splunkMeta);
				Intent intent = new Intent(this, VPBlogPostWebClientActivity.class);
				intent.putExtra("INTENT_BLOG_ID", ((PostIdDeepLinkingObject) deepLinkingObject).blogId);
				// With CLEAR_TOP, if a post screen is already in this task, the activities above
				// it are closed instead of stacking another one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("INTENT_ID", deepLinkingObject.id);
				intent.putExtra("ID", deepLinkingObject.id);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A deep link opens its screen on top and skips the version check; the feed UI below is
		// still built, so back lands on a working feed.
		BaseDeepLinkingObject baseDeepLinkingObject = incomingDeepLinking();
		if(baseDeepLinkingObject != null)
		{
			startDeepLinkingActivity(baseDeepLinkingObject, null);
		}
		else
		{
			// This activity is passed as the task's AppVersionChecker; onUserUpdateDialog is the
			// callback that shows the update dialog.
			new FetchIsLatestAppVersionTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		setContentView(R.layout.activity_feed);
		// The default is true, so an intent without this extra still runs the onboarding check.
		if(getIntent().getBooleanExtra("INTENT_IS_ONBOARDING", true))
		{
			initOnBoardController();
		}
		// Order matters: initToolbar assigns drawerLayout, which initDrawerLayout and openDrawer
		// use, and initContainer assigns viewPager, which the My Feed load below needs.
		initToolbar();

		initContainer();

		// sidebarFragment must be found before the drawer listener, which calls it on open and
		// close, is registered.
		initSidebarFragment();
		initDrawerLayout();

		// Builds the initial My Feed pager.
		onSidebarActionClick(new SidebarActionItem(SidebarAction.MY_FEED));
		AppRatingDialogHelper.showDialog(this);

		// The flag is cleared before the drawer opens, so the drawer opens on its own only once.
		// Read from the file SharePreferenceUtil writes; a missing key reads as true.
		if(getSharedPreferences(getString(R.string.PREFERENCE_NAME), MODE_PRIVATE).getBoolean("is_first_open_feed", true))
		{
			SharePreferenceUtil.putBoolean("is_first_open_feed", false);
			openDrawer();
		}
	}

	private void initOnBoardController()
	{
		new CategoryOnBoardController(FeedActivity.this).triggerOnBoardCheck();
	}

	@Override
	protected void initContainer()
	{
		viewPager = ((ViewPager) findViewById(R.id.container));
		container = ((FrameLayout) findViewById(R.id.fl_wrapper));
		// The bottom sheet offset is applied only when the layout has the pager.
		if(viewPager != null)
		{
			container = ((FrameLayout) findViewById(R.id.fl_wrapper));
			View bottomSheetLayout = findViewById(R.id.bottomSheetLayout);
			if (bottomSheetLayout != null)
			{
				ViewGroup.LayoutParams params = bottomSheetLayout.getLayoutParams();
				// Only a FrameLayout parent's params take margins here; other params are left
				// alone. The top margin is 90% of toolbarHeight truncated, so a 56 px toolbar
				// gives (int) 50.4 = 50.
				if (params instanceof FrameLayout.LayoutParams)
				{
					((FrameLayout.LayoutParams) params).setMargins(0, (int) (toolbarHeight * 0.9), 0, 0);
				}
			}
		}
	}

	@Override
	public void setUpSplunkPageMeta()
	{
		// super runs first and these keys then override its values; changeListViewAdapter later
		// overwrites context on each sidebar pick.
		super.setUpSplunkPageMeta();
		splunkMeta.put("page_type", "my_feed");
		splunkMeta.put("context", "all_unread");
	}

	private void initSidebarFragment()
	{
		sidebarFragment = (SidebarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fg_sidebar);
		flSidebar = (FrameLayout) findViewById(R.id.fl_sidebar);
	}

	private void initDrawerLayout()
	{
		// drawerLayout is set only when initToolbar found an action bar.
		drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener()
		{
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset)
			{
			}

			@Override
			public void onDrawerOpened(View drawerView)
			{
				// The sidebar is refreshed on every open, so followed blogs and groups are current
				// whenever it is shown.
				sidebarFragment.refreshSidebar();
				sidebarFragment.onDrawerOpened();
			}

			@Override
			public void onDrawerClosed(View drawerView)
			{
				sidebarFragment.onDrawerClosed();
			}

			@Override
			public void onDrawerStateChanged(int newState)
			{
			}
		});

		// The shadow uses the same START edge that openDrawer and closeDrawer use.
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
	}

	@Override
	protected void initToolbar()
	{
		super.initToolbar();
		/* initialize the toolbar */
		ActionBar ab = getSupportActionBar();
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		appBarLayout = findViewById(R.id.appBarLayout);
		if (ab != null)
		{
			ab.setDisplayHomeAsUpEnabled(true);
			setUpIcon(R.drawable.ic_drawer);
			// drawerLayout is assigned only inside this branch, so it stays null when there is no
			// action bar.
			drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		}
	}

	/**
	 * STATE maps to context as follows: 0 and 4 give all_unread, 1 gives blog, 2 gives group, 3
	 * gives smartfeed, -1 gives popular_all and 8 gives tag. Other values keep the previous
	 * context; for example ACTIVITY passes 5, so it keeps whatever the last pick or
	 * setUpSplunkPageMeta set.
	 */
	public void changeListViewAdapter(int STATE, String title)
	{
		if (STATE == 0)
		{
			splunkMeta.put("context",
					"all_unread");
		}
		else if (STATE == 1)
		{
			splunkMeta.put("context",
					"blog");
		}
		else if (STATE == 2)
		{
			splunkMeta.put("context",
					"group");
		}
		else if (STATE == 3)
		{
			splunkMeta.put("context", "smartfeed");
		}
		else if (STATE == 4)
		{
			splunkMeta.put("context",
					"all_unread");
		}
		else if (STATE == -1)
		{
			splunkMeta.put("context",
					"popular_all");
		}
		else if (STATE == 8)
		{
			splunkMeta.put("context", "tag");
		}
		setActionBarTitle(title);
		// Rebuilds the menu so it holds the items of the new item's fragments.
		invalidateOptionsMenu();
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The result of super is ignored; returning true always shows the menu.
		super.onCreateOptionsMenu(menu);
		// The explore fragments add their own search item.
		return true;
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean isTrue = true;
		int id = item.getItemId();
		// The home button shows the drawer icon set in initToolbar, so it opens the drawer instead
		// of navigating up.
		if (id == android.R.id.home)
		{
			openDrawer();
		}
		else
		{
			isTrue = super.onOptionsItemSelected(item);
		}
		return isTrue;
	}

	public void openDrawer()
	{
		drawerLayout.openDrawer(Gravity.START);
	}

	public void closeDrawer()
	{
		drawerLayout.closeDrawer(Gravity.START);
	}

	@Override
	public void onBackPressed()
	{
		// Back order: an open drawer is closed. Otherwise back leaves the screen.
		if (drawerLayout.isDrawerOpen(flSidebar))
		{
			closeDrawer();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onSplunkResume()
	{
		// The event uses the current splunkMeta, so its context reflects the most recent sidebar
		// pick.
		SplunkBackgroundAPIWrapper.eventLog("my_feed_appeared",
				splunkMeta);
	}

	@Override
	public void onSidebarActionClick(SidebarActionItem sidebarActionItem)
	{
		// SEND_FEEDBACK, SETTING and CREATE_POST leave the pager and title unchanged.
		switch (sidebarActionItem.sidebarAction)
		{
			case ACTIVITY:
				changeListViewAdapter(5, sidebarActionItem.getName());
				changeFragment(5, "");
				break;
			case MY_FEED:
				changeListViewAdapter(0, sidebarActionItem.getName());
				changeFragment(0, "");
				break;
			case SAVED_POSTS:
				// SAVED_POSTS passes -3, which getFragment turns into the logged-in user's feed;
				// getTitle has no case for -3, so the single page shows no tabs.
				changeListViewAdapter(-3, sidebarActionItem.getName());
				changeFragment(-3, "");
				break;
			case POPULAR_POSTS:
				changeListViewAdapter(-1, sidebarActionItem.getName());
				changeFragment(-1, "");
				break;
			case SEND_FEEDBACK:
				((BloglovinApplication) getApplicationContext()).feedbackIntent();
				break;
			case SETTING:
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			case CREATE_POST:
				startActivity(CreatePostActivity.newInstance(this, null));
				break;
		}
	}

	public void changeFragment(int type, String id)
	{
		// Example: MY_FEED (0) gives one smart-feed page and null titles, so the tabs are hidden.
		// POPULAR_POSTS (-1) gives three explore pages with ary_tb_explore titles, so the tabs are
		// shown. An unlisted type gives an empty list and hidden tabs.
		fragments = getFragment(type, id);
		String[] titles = getTitle(type);
		ViewPagerAdapter fragmentPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
		// A new adapter replaces all previous pages rather than updating them.
		viewPager.setAdapter(fragmentPagerAdapter);
		// Each switch starts on the first page.
		viewPager.setCurrentItem(0);
		if (fragments.size() > 1)
		{
			tabLayout.setVisibility(View.VISIBLE);
			// The tabs are linked only after the adapter is set, because setupWithViewPager builds
			// the tabs from the pager's current adapter.
			tabLayout.setupWithViewPager(viewPager);
		}
		else
		{
			tabLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null for types without multiple tabs.
	 */
	public String[] getTitle(int type)
	{
		String[] titles = null;
		switch (type)
		{
			case -1:
				titles = getResources().getStringArray(R.array.ary_tb_explore);
				break;
			case -2:
				titles = getResources().getStringArray(R.array.ary_tb_blog);
				break;
			case 5:
				titles = getResources().getStringArray(R.array.ary_tb_activity);
				break;
		}
		return titles;
	}

	/**
	 * Also sets the tab mode as a side effect.
	 */
	public List<BaseFragment> getFragment(int type, String id)
	{
		// Types not listed in the switch, such as -2 or 8, return an empty list and leave the tab
		// mode as it was.
		List<BaseFragment> fragments = new ArrayList<>();
		BaseFragment fragment;
		switch (type)
		{
			case 0:
			{
				setTabLayoutMode(TabLayout.MODE_FIXED);
				fragments.add(FeedDefaultParameter.getSmartFeedParameter().buildFeedFragment());
			}
			break;
			case 5:
			{
				setTabLayoutMode(TabLayout.MODE_FIXED);
				fragments.add(ActivityDefaultParameter.getFriendFeedParameter().buildFeedFragment());
				fragments.add(ActivityDefaultParameter.getNotificationFeedParameter().buildFeedFragment());
			}
			break;
			case -3:
			case 6:
			case 7:
				// The id argument is ignored here; the profile is built for the logged-in user.
				User user = BloglovinUser.getUser();
				fragment = UserFeedDefaultParameter.getUserMeParameter(user.getUserId(), user.getFirstName()).buildFeedFragment();
				fragments.add(fragment);
				setTabLayoutMode(TabLayout.MODE_FIXED);
				break;
			case -1:
			case 14:
			case 16:
			{
				setTabLayoutMode(TabLayout.MODE_FIXED);
				fragments.add(ExploreFeedDefaultParameter.getExploreBlogParameter().buildFeedFragment());
				fragments.add(ExploreFeedDefaultParameter.getExplorePostParameter().buildFeedFragment());
				// The third explore page is built directly from a builder with feed type 26 and
				// page type explore rather than from a default parameter.
				fragments.add(FeedFragmentParameter.builder().setFeedType(26).setPageType("explore").build().buildFeedFragment());
			}
			break;
		}
		return fragments;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The sidebar gets request 200 only on RESULT_OK, but gets request 203 whatever the result
		// code.
		if ((requestCode == 200 &&
				resultCode == Activity.RESULT_OK) ||
				requestCode == 203)
		{
			sidebarFragment.onActivityResult(requestCode, resultCode, data);
		}
		// Results with no data intent, or arriving before any pager exists, skip both the title
		// update and forwarding.
		if (fragments != null && data != null)
		{
			String categoryName = data.getStringExtra("CATEGORY_NAME");
			if (categoryName != null)
			{
				// A returned CATEGORY_NAME replaces the action bar title.
				setActionBarTitle(categoryName);
			}
			for (Fragment fragment : fragments)
			{
				// Every current page receives every result, whatever the request code; each
				// fragment filters for itself.
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onUserUpdateDialog(UpdateAppDialogObject updateAppDialogObject)
	{
		// The tag names the dialog within the support fragment manager.
		UpdateAppDialogFragment.newInstance(updateAppDialogObject).show(getSupportFragmentManager(), "UPDATE_APP_DIALOG");
	}
}
