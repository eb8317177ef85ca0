/*
 * Lets the user pick a category or search blogs, and hands the choice back to ExploreActivity,
 * which starts it for a result. onCreate builds a recycler view inside the layout's container,
 * first filled with every category from BloglovinCategory. The options menu wires a
 * SearchViewSearchEngine to the search field and expands it at once. OnSearchStart then swaps in
 * an empty blog adapter, and OnSearchResultReturn replaces it with results for the query still in
 * the field. finishWithResult puts the chosen category's name and id into the result intent and
 * closes the screen.
 */
package se.yo.android.bloglovincore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewBlogAdapter;
import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewCategoryAdapter;
import se.yo.android.bloglovincore.view.adaptor.searchBlogAdapter.SearchBlogAdapter;
import se.yo.android.bloglovincore.entity.category.Category;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.model.search_task.SearchBlogProfileTaskController;
import se.yo.android.bloglovincore.singleton.BloglovinCategory;
import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.view.uiComponents.EmptyViewRecyclerView;
import se.yo.android.bloglovincore.view.uiComponents.ListViewHelper;
import se.yo.android.bloglovincore.ui.searchView.SearchViewSearchEngine;

public class ExploreCategoryPickerActivity extends BaseActivity implements SearchBlogProfileTaskController.SearchResultListener{

    /**
     * Null until the first OnSearchStart; afterwards it holds the blog results shown in place of
     * the category list.
     */
    private RecyclerViewBlogAdapter recyclerViewBlogAdapter;
    private EmptyViewRecyclerView recyclerView;
    private ListView lvFeed;
    private LinearLayout empty;
    private SearchBlogAdapter searchBlogAdapter;
    /**
     * Created in onCreateOptionsMenu only when the menu item has a SearchView; it gives the
     * current search term and a stored result for a given query.
     */
    private SearchViewSearchEngine searchViewCallBackHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //inflate the default activity layout activity_default.xml
        setContentView(R.layout.activity_default);

        initToolbar();

        initContainer();
        // The recycler view goes into the layout's container, as the older base class set it.
        container = (FrameLayout) findViewById(R.id.container);

        // container must be set before this call, because initRecyclerView adds its views to it.
        initRecyclerView();
    }
    //TODO seems that we do not need list view here
    private void initRecyclerView() {
        recyclerView = new EmptyViewRecyclerView(this);

        // use a linear layout manager just like listview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        //inflate a default loading layout
        empty = (LinearLayout)getLayoutInflater().inflate(R.layout.component_request_permission, null);
        // The empty view starts with message code 0, the same code OnSearchStart restores before
        // each search.
        ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(0, empty);
        recyclerView.setEmptyView(empty);
        // Both the list and its registered empty view go into the same container.
        container.addView(recyclerView);
        container.addView(empty);

        //static list of all categories for now
        RecyclerViewCategoryAdapter recyclerViewCategoryAdapter = new RecyclerViewCategoryAdapter(BloglovinCategory.getAllCategory());
        recyclerView.setAdapter(recyclerViewCategoryAdapter);

        // Returning false leaves the touch unconsumed, so the list still scrolls and takes taps;
        // the listener only hides the soft keyboard from whichever view has focus.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // hide virtual keyboard

                // check if no view has focus:
                View currentView = getCurrentFocus();
                if (currentView != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                }

                return false;
            }});
    }

    /**
     * Reuses the launching intent as the result, so any extras it carried go back too;
     * ExploreActivity reads the name and id under these same keys, and only when the result code
     * is RESULT_OK.
     */
    public void finishWithResult(Category category) {
        Intent returnIntent = getIntent();
        returnIntent.putExtra(ExploreActivity.ACTIVITY_CATEGORY_RESULT_NAME, category.name);
        returnIntent.putExtra(ExploreActivity.ACTIVITY_CATEGORY_RESULT_ID, category.id);
        setResult(RESULT_OK, returnIntent);
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.category_menu, menu);

        //initial the call back helper
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // getActionView gives null when the item has no action view; then no helper is made and
        // the search field stays unwired.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        if (searchView != null) {

            // One helper serves as both the query text listener and the focus listener, and it is
            // handed this activity as well.
            searchViewCallBackHelper = new SearchViewSearchEngine(searchMenuItem, searchView, this);

            searchView.setOnQueryTextListener(searchViewCallBackHelper);
            searchView.setOnQueryTextFocusChangeListener(searchViewCallBackHelper);

            //expand the actionView
            MenuItemCompat.expandActionView(searchMenuItem);

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();
        boolean result;
        if (id == R.id.action_search) {
            // Tapping the search item again just re-expands the search field in place.
            MenuItemCompat.expandActionView(menuItem);
            result = true;
        } else {
            result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }

    @Override
    public void OnSearchResultReturn(String returnQuery, List<BlogProfile> blogProfiles) {

        // Replies can arrive for an older query, so the adapter is rebuilt for the term now in the
        // field. Example: the user types "cat" and then "cats"; a late reply for "cat" does not
        // match, so the stored list for "cats" is shown if there is one, and otherwise the screen
        // stays as it is.
        String currentQuery = searchViewCallBackHelper.getCurrentSearchTerm();

        String nextUrl = "";
        if (recyclerViewBlogAdapter != null) {
            nextUrl = recyclerViewBlogAdapter.getNextUrl();
        }

        //don't reset the adapter when the current query matches the adapter's
        if (currentQuery.equalsIgnoreCase(nextUrl)) {
            //TODO visual hint here
        } else {
            //if the return query matches current query
            if (returnQuery.equalsIgnoreCase(currentQuery)) {

                // The returned list is copied into a new ArrayList, so the adapter does not share
                // it with the caller.
                recyclerViewBlogAdapter = new RecyclerViewBlogAdapter(this, returnQuery, new ArrayList<>(blogProfiles));

            } else {

                // use the cached result for the current query if there is one
                if (!(searchViewCallBackHelper.getSearchBlogProfileResult(currentQuery) == null)) {

                    ArrayList<BlogProfile> hitBlogProfiles = new ArrayList<>(searchViewCallBackHelper.getSearchBlogProfileResult(currentQuery));
                    recyclerViewBlogAdapter = new RecyclerViewBlogAdapter(this, currentQuery, hitBlogProfiles);

                } else {
                    // No stored result for the current query yet, so the present adapter stays
                    // until that query's own reply arrives.
                    return;
                }

            }
            recyclerView.setAdapter(recyclerViewBlogAdapter);
            //slightly different, we don't want to show noblog or end of word just nothing found
            if(recyclerViewBlogAdapter.getItemCount() == 0) {
                // Only an empty result switches the empty view to message code 13; a non-empty one
                // leaves the code as it was set before.
                ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(13, empty);
            }
        }
    }



    @Override
    public void OnSearchStart() {

        //clear the empty message right away when a search starts
        ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(0, empty);
        // The one-argument adapter starts with no items, which clears both the old results and the
        // category list while the search runs.
        recyclerViewBlogAdapter = new RecyclerViewBlogAdapter(this);
        recyclerView.setAdapter(recyclerViewBlogAdapter);
    }
}
