package se.yo.android.bloglovincore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.activity.BaseViewPagerActivity;
import se.yo.android.bloglovincore.view.adaptor.viewPagerAdapter.ViewPagerAdapter;
import se.yo.android.bloglovincore.entity.category.Category;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.ExploreFeedDefaultParameter;
import se.yo.android.bloglovincore.listener.viewPagerOnPageChangeListener.TabsOnPageChangeListener;
import se.yo.android.bloglovincore.singleton.BloglovinCategory;

/*
    explore activity show an option for user to pick category to refine search
 */
public class ExploreActivity extends BaseViewPagerActivity {

    /**
     * Only the post and blog fragments register, in that order, so category updates reach posts
     * first.
     */
    private static final String TAG = "ExploreActivity";
    private ArrayList<CategoryUpdateListener> categoryUpdateListeners;

    public static final String INTENT_FRAGMENT_INDEX = "INTENT_FRAGMENT_INDEX";
    //everything is relative to the first tab index which is 0 for post, 1 for blog, 2 for search
    public static final int FRAGMENT_ACTION_POST = 0;
    public static final int FRAGMENT_ACTION_BLOG = 1;
    /**
     * Index 2 has no page of its own: only two fragments are added. It opens the category picker
     * on start, and the blog tab is selected instead.
     */
    public static final int FRAGMENT_ACTION_SEARCH = 2;

    /**
     * This request code must match the check in onActivityResult, or the picked category is
     * ignored.
     */
    public static final int ACTIVITY_CATEGORY_RESULT = 10;
    /**
     * These extra keys are also written by ExploreCategoryPickerActivity.finishWithResult, so both
     * sides must change together.
     */
    public static final String ACTIVITY_CATEGORY_RESULT_NAME = "CATEGORY_NAME";
    public static final String ACTIVITY_CATEGORY_RESULT_ID = "CATEGORY_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //inflate the activity layout activity_view_pager_explore.xml
        setContentView(R.layout.activity_view_pager_explore);

        //get default category
        Category category = BloglovinCategory.getCategory(0);

        //or create a new default category
        if(category == null) {
            category = new Category("All Categories", "0");
        }

        // initFragments uses the inherited viewPager and tabLayout, so it runs after the toolbar
        // and container setup.
        initToolbar();

        initContainer();

        initFragments();

        // This keeps the app bar drawn above the pager content that shares its parent.
        appBarLayout.bringToFront();
        //set the interface for event tracking purpose
        splunkMeta.put("page_type", "popular");
    }

    /**
     * The start page is 0 (posts) when the launching intent has no INTENT_FRAGMENT_INDEX extra.
     */
    private int initIntent () {
        Intent intent = getIntent();
        int viewPagerStartPageIndex = intent.getIntExtra(INTENT_FRAGMENT_INDEX,  0);
        return viewPagerStartPageIndex;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String categoryName = "All Categories";
            actionBar.setTitle(categoryName);
        }
    }

    @Override
    protected void initContainer() {

        super.initContainer();
    }

    @Override
    protected void initFragments() {
        //get the index for selected view pager
        int viewPagerInitalPosition = initIntent();

        //get the tab titles from resource
        String tbTitles[] = getResources().getStringArray(R.array.ary_tb_explore);

        //prepare all fragments for view pager adapter to parse
        fragments = new ArrayList<>();

        BaseFragment explorePostFragment = ExploreFeedDefaultParameter.getExplorePostParameter().buildFeedFragment();
        // Only a fragment that implements CategoryUpdateListener is told of a picked category;
        // the built explore feeds do not.
        if (explorePostFragment instanceof CategoryUpdateListener)
            setOnCategoryUpdateListener((CategoryUpdateListener) explorePostFragment);
        fragments.add(explorePostFragment);

        BaseFragment exploreBlogFragment = ExploreFeedDefaultParameter.getExploreBlogParameter().buildFeedFragment();
        if (exploreBlogFragment instanceof CategoryUpdateListener)
            setOnCategoryUpdateListener((CategoryUpdateListener) exploreBlogFragment);
        fragments.add(exploreBlogFragment);

        // Titles are matched to fragments by position, so ary_tb_explore must list the post title
        // before the blog title.
        ViewPagerAdapter fragmentPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, tbTitles);

        viewPager.setAdapter(fragmentPagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        //if the start Index is 2, we want to start search immediately
        if(viewPagerInitalPosition == FRAGMENT_ACTION_SEARCH) {
            // The chosen category comes back through onActivityResult under
            // ACTIVITY_CATEGORY_RESULT.
            startActivityForResult(new Intent(this, ExploreCategoryPickerActivity.class), ACTIVITY_CATEGORY_RESULT);
        }

        //use setCurrentView to jump to expecting pager, make sure the tab layout is ready in case we want to select different
        viewPager.setCurrentItem(viewPagerInitalPosition);

        // The listener is added after setCurrentItem, so the initial jump does not reach it. That
        // is why onPageSelected is called by hand below.
        TabsOnPageChangeListener tabsOnPageChangeListener = new TabsOnPageChangeListener(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(tabsOnPageChangeListener);

        //take care of selection
        // if the selected is search, there is no search tab, so select the blog tab
        if (FRAGMENT_ACTION_SEARCH == viewPagerInitalPosition) {
            // With two pages, ViewPager clamps setCurrentItem(2) to page 1, so the blog tab is
            // selected to match.
            tabsOnPageChangeListener.onPageSelected(FRAGMENT_ACTION_BLOG);
        } else {
            tabsOnPageChangeListener.onPageSelected(viewPagerInitalPosition);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //inflate the menu
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.category_menu, menu);

        //hide the search action view
        MenuItem menuItem = menu.findItem(R.id.action_search);
        // Without an action view the search item acts as a plain button and is handled in
        // onOptionsItemSelected.
        menuItem.setActionView(null);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();
        boolean result;
        if (id == android.R.id.home) {
            //back button
            result = super.onOptionsItemSelected(menuItem);
        } else if (id == R.id.action_search) {

            //pass request search to filter activity and get result back
            startActivityForResult(new Intent(this, ExploreCategoryPickerActivity.class), ACTIVITY_CATEGORY_RESULT);
            result = true;
        } else{

            result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("on result", "request code" + requestCode + " we want " + ACTIVITY_CATEGORY_RESULT);
        Log.d("on result", "result code" + resultCode);
        // do something with the data
       if(requestCode == ACTIVITY_CATEGORY_RESULT && resultCode == RESULT_OK) {

            String categoryName = data.getStringExtra(ACTIVITY_CATEGORY_RESULT_NAME);

            // The picker puts the category's id as a string; a missing id reads as null.
            String categoryId = data.getStringExtra(ACTIVITY_CATEGORY_RESULT_ID);

            Category newCategory = new Category(categoryName, categoryId);

            notifyCategoryListener(newCategory);
        }
    }

    private void notifyCategoryListener(Category newCategory) {
        //keep the title update and the listener notification together
        setActionBarTitle(newCategory.name);

        // The list is null when no page registered in initFragments.
        for(int i = 0; categoryUpdateListeners != null && i < categoryUpdateListeners.size(); i ++) {
            categoryUpdateListeners.get(i).onCategoryUpdate(newCategory);
        }
    }

    /**
     * The list is created on first registration. Duplicates are not filtered, so a listener added
     * twice is notified twice.
     */
    public void setOnCategoryUpdateListener(CategoryUpdateListener categoryUpdateListener) {
        if(categoryUpdateListeners == null) {
            categoryUpdateListeners = new ArrayList<>();
        }
        categoryUpdateListeners.add(categoryUpdateListener);
    }

    /**
     * Both explore fragments must implement this, since initFragments casts them to it.
     */
    public interface CategoryUpdateListener{
        void onCategoryUpdate(Category category);
    }

}
