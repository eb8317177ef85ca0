/*
 * Runs a search screen that turns text typed into the action-bar SearchView into paged result
 * feeds. Query events are debounced, empty text is dropped, and the rest is handled on the main
 * thread by onQueryTextChange. Each query string gets its own GroupController, stored in
 * treeMapGroupController under the exact text. getController, requestPost and loadMoreItem all
 * look up that map by the SearchView's current text, so they do nothing until onCreateOptionsMenu
 * has set searchView. Data callbacks are applied only when their endpoint matches the current one,
 * so results for an older query cannot replace the list.
 */
package se.yo.android.bloglovincore.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.jakewharton.rxbinding.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding.support.v7.widget.SearchViewQueryTextEvent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.RecyclerViewSmartFeedSearchAdapter;
import se.yo.android.bloglovincore.api.endPoint.search.APISearchAutoCompleteEndpoint;
import se.yo.android.bloglovincore.blvAnalytic.SplunkViewResumeInterface;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.infiniteScrollListener.AbsStaggerInfiniteScrollListener;
import se.yo.android.bloglovincore.listener.recyclerViewListener.adsImpressionTrackingScrollListener.AdsSnaggerImpressionTrackingScrollListener;
import se.yo.android.bloglovincore.utility.InputValidator;
import se.yo.android.bloglovincore.utility.LIFOLinkedHashMap;

public class AutoCompleteSearchFragment extends FeedFragment implements SplunkViewResumeInterface, GroupController.GroupControllerCallBack {

    public static final String TAG = "SEARCH_FRAGMENT";
    /**
     * Search controllers keyed by the raw query text, so "Red" and "red" are separate entries;
     * created in onCreate only if still null.
     */
    protected LinkedHashMap<String, GroupController<? extends Item>> treeMapGroupController;
    protected SearchView searchView;
    /**
     * Pipeline of SearchView events; it is replaced each time the menu is built and unsubscribed
     * in onDestroy.
     */
    private Subscription subscription;

    /**
     * Passes the flags and the caller's bundle to buildFeedConfig, then attaches that same bundle
     * as the fragment's arguments.
     */
    public static FeedFragment newInstance(boolean showInclusion,
                                           boolean showMarkAsRead,
                                           boolean isMyCollection,
                                           String iid,
                                           Bundle bundle,
                                           boolean isSmart) {
        FeedFragment.buildFeedConfig(showInclusion,showMarkAsRead,isMyCollection,iid, isSmart, false, false ,bundle);
        FeedFragment feedFragment = new AutoCompleteSearchFragment();
        feedFragment.setArguments(bundle);

        return feedFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        init();

        if(treeMapGroupController == null){
            treeMapGroupController = new LIFOLinkedHashMap<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // No query has been typed yet, so the inherited refresh spinner is turned off.
        blvFeedRecyclerView.setRefreshing(false);
        return result;
    }

    /**
     * Uses the search adapter with "-1" as the collection id, bound to whatever endpoint the
     * current query selected.
     */
    protected void refreshAdapter(){
        recyclerViewSmartFeedAdapter = new RecyclerViewSmartFeedSearchAdapter(showInclusion,
                showMarkAsRead,
                isMyCollection,
                "-1",
                splunkMeta,
                endpoint,
                isSmart, numCol);
        blvFeedRecyclerView.setAdapter(recyclerViewSmartFeedAdapter);
    }

    /**
     * Requires groupController to be non-null on entry. Cached controllers are released but stay
     * in the map, so later lookups can still return them.
     */
    @Override
    public void releaseGroupControllerCallBack() {
        groupController.onReleaseGroupController();
        groupController = null;
        group = null;

        for(GroupController<? extends Item> groupController : treeMapGroupController.values()){
            if(groupController != null){
                groupController.onReleaseGroupController();
            }
        }
    }

    @Override
    public void getGroupController(String iid) {
        // Empty text is ignored, which leaves the previous controller, group and endpoint in
        // place.
        if(iid.length()>0) {
            getTagGroupController(iid);
        }
    }

    /**
     * Reuses the cached controller for this text or builds an autocomplete endpoint, group and
     * controller. The new controller is registered under the text so lookups by the SearchView
     * query find it.
     */
    public void getTagGroupController(String iid) {
        groupController = getGroupControllerFromMap(iid);
        if (groupController != null) {
            group = groupController.group;
            endpoint = group.getEndpoint();
        } else {
            endpoint = new APISearchAutoCompleteEndpoint(iid);
            group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
            groupController = new GroupController(this, group);
            treeMapGroupController.put(iid, groupController);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.explore_search, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // The menu can be built more than once; dropping the old subscription keeps a single
        // pipeline feeding onQueryTextChange.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        if(searchView != null){
            // Typing "c", "ca", "cat" within 400 ms of each other yields one event for "cat".
            // Clearing the box yields "", which the filter drops, so the last results stay on
            // screen.
            subscription = RxSearchView.queryTextChangeEvents(searchView)
                    .debounce(400, TimeUnit.MILLISECONDS)
                    .filter(new Func1<SearchViewQueryTextEvent, Boolean>() {
                        @Override
                        public Boolean call(SearchViewQueryTextEvent searchViewQueryTextEvent) {
                            String sq = searchViewQueryTextEvent.queryText().toString();
                            return InputValidator.isNotNullAndNotEmpty(sq);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getSearchObserver());

            // Lets the field fill the bar, and expanding the item opens the search field as soon
            // as the menu appears.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setQueryHint(searchView.getContext().getResources().getString(R.string.search_hint));
            MenuItemCompat.expandActionView(searchMenuItem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar actions click
        if (item.getItemId() == R.id.action_search) {
            MenuItemCompat.expandActionView(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the keyboard of whichever view has focus; the false result is not used by the
     * observer.
     */
    public boolean onQueryTextSubmit() {
        // Hide keyboard programmatically
        Activity activity = getActivity();
        if(activity != null){
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return false;
    }

    /**
     * A cached controller that cannot load older items is shown straight away without a request.
     * Otherwise getGroupController ensures a controller exists and requestPost asks it for posts,
     * looking it up by the SearchView text rather than newText. For example, returning to "red"
     * after it has fully loaded redisplays its items without a network call.
     */
    public boolean onQueryTextChange(String newText) {
        GroupController groupController = getGroupControllerFromMap(newText);
        if(groupController != null && !groupController.getCanLoadOlder()){
            group = groupController.group;
            this.groupController = groupController;
            endpoint = group.getEndpoint();

            onDataSetChange(groupController, true);
        }else {
            getGroupController(newText);
            requestPost();
        }

        return false;
    }

    public GroupController getGroupControllerFromMap(String key){
        return treeMapGroupController.get(key);
    }

    /**
     * Installs three listeners: infinite scroll, keyboard hiding on drag, and ad impression
     * tracking.
     */
    @Override
    public void initOnScrollListener() {
        blvFeedRecyclerView.setOnScrollListener(
                new AbsStaggerInfiniteScrollListener(layoutManager) {

                    @Override
                    public void onLoadMore() {
                        // When there is no controller, or its group is already loading, loading is
                        // reset to false so the listener can trigger again on a later scroll.
                        final GroupController groupController = getController() ;
                        if(groupController!=null){
                            Group group = groupController.group;
                            if(!group.isLoading()){
                                loadMoreItem();
                            }else{
                                loading = false;
                            }
                        }else{
                            loading = false;
                        }

                    }

                },
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        switch (newState) {
                            // As soon as the user starts dragging the list, the keyboard is
                            // hidden.
                            case RecyclerView.SCROLL_STATE_DRAGGING:{  // scrolling
                                Activity activity = getActivity();
                                if(activity != null){
                                    View view = activity.getCurrentFocus();
                                    if (view != null) {
                                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }
                                }
                            }
                        }
                    }
                },
                new AdsSnaggerImpressionTrackingScrollListener(layoutManager));
    }

    /**
     * Returns null before the menu exists or when the current text has no cached controller.
     */
    public GroupController getController() {
        GroupController groupController = null ;
        if(searchView != null) {
            String key = String.valueOf(searchView.getQuery());
            groupController = treeMapGroupController.get(key);
        }
        return groupController;
    }


    /**
     * Empty text or an unknown key means no request is made.
     */
    @Override
    protected void requestPost() {
        if(searchView != null) {
            String key = String.valueOf(searchView.getQuery());
            if (key.length() > 0) {
                GroupController groupController = treeMapGroupController.get(key);
                if (groupController != null) {
                    groupController.onRequestPost();
                }
            }
        }
    }

    /**
     * Compares endpoint unique strings case-insensitively, so callbacks from a controller for an
     * earlier query are dropped. An empty list is skipped, keeping the previous results visible.
     * The scroll listener is rebuilt so infinite scroll starts fresh for the new data.
     */
    public void onDataSetChange(GroupController groupController, boolean isRefreshOnScroll) {
        if(endpoint.getUniqueString().equalsIgnoreCase(groupController.group.getEndpoint().getUniqueString())) {
            List<Item> arrayList = groupController.getArrayList();
            if(arrayList.size()>0) {
                super.onDataSetChange(groupController);

                if (isRefreshOnScroll) {
                    initOnScrollListener(); //Reset on scroll
                }
            }

        }
    }

    /**
     * Every controller callback goes through the filtered overload with a scroll-listener reset.
     */
    @Override
    public void onDataSetChange(GroupController groupController) {
        onDataSetChange(groupController, true);
    }

    /**
     * Requests the next page for the current text and records a view-resume analytics event.
     */
    @Override
    public void loadMoreItem() {
        if(searchView != null) {
            String key = String.valueOf(searchView.getQuery());
            GroupController groupController = treeMapGroupController.get(key);
            if (groupController != null) {
                groupController.onRequestPost();
                onSplunkResume();
            }
        }
    }

    /**
     * onError is swallowed, but under the Rx contract an error ends the stream, so no query is
     * handled until onCreateOptionsMenu subscribes again.
     */
    private Observer<SearchViewQueryTextEvent> getSearchObserver(){
        return new Observer<SearchViewQueryTextEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SearchViewQueryTextEvent onTextChangeEvent) {
                onQueryTextChange(onTextChangeEvent.queryText().toString());
                // The query is handled first; on submit the keyboard is then hidden.
                if(onTextChangeEvent.isSubmitted()) {
                    onQueryTextSubmit();
                }
            }
        };
    }


    @Override
    public void onDestroy() {
        // Stops SearchView events before the base class tears down state the observer uses.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
