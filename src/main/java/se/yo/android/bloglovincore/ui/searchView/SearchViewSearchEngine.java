/*
 * Connects a SearchView inside a collapsible menu item to a blog-profile search controller.
 * Submitting and every text change both search with the given text, and results go to the listener
 * passed in. Losing focus collapses the action view. Collapsing and expanding both clear the query
 * first.
 */
package se.yo.android.bloglovincore.ui.searchView;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;

import java.util.List;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.model.search_task.SearchBlogProfileTaskController;

public class SearchViewSearchEngine implements SearchView.OnQueryTextListener,
        View.OnFocusChangeListener {
    private final MenuItem searchMenuItem;
    private SearchView searchView;
    private SearchBlogProfileTaskController searchBlogProfileTaskController;

    /**
     * No listeners are registered here, so the SearchView callbacks below only fire once the
     * caller attaches this object to the SearchView.
     */
    public SearchViewSearchEngine(MenuItem searchMenuItem, SearchView searchView, SearchBlogProfileTaskController.SearchResultListener searchResultListener) {
        this.searchView = searchView;
        this.searchMenuItem = searchMenuItem;
        searchBlogProfileTaskController = new SearchBlogProfileTaskController();
        searchBlogProfileTaskController.addSearchResultListener(searchResultListener);
    }

    public String getCurrentSearchTerm() {
        return searchView == null ? "" : searchView.getQuery().toString();
    }

    public List<BlogProfile> getSearchBlogProfileResult(String term) {
        return searchBlogProfileTaskController.getSearchResult(term);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchBlogProfileTaskController.search(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // There is no minimum length here, unlike the three-character rule in
        // EditTextSearchEngine, so every change is searched.
        searchBlogProfileTaskController.search(newText);
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            collapseActionView();
        }

    }

    public void collapseActionView() {
        // Passing false for submit clears the text without triggering a submit.
        searchView.setQuery("", false);
        MenuItemCompat.collapseActionView(searchMenuItem);
    }

    public void expandActionView() {
        searchView.setQuery("", false);
        MenuItemCompat.expandActionView(searchMenuItem);
    }

    public boolean isActionViewExpanded() {
        return MenuItemCompat.isActionViewExpanded(searchMenuItem);
    }
}
