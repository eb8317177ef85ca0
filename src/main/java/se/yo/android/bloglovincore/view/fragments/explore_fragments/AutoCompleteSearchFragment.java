/*
 * Turns text typed into a search view into a feed, keeping one GroupController per query in a map
 * keyed by the exact query text. Query events are debounced, filtered to non-empty text and
 * handled on the main thread. For each query, onQueryTextChange either reuses a stored
 * controller's data or creates or reuses a controller and asks it for posts. Controllers report
 * back through onDataSetChange, which passes on only data whose endpoint matches the current one.
 * Paging and post requests look up the controller from the search view's current query, so they
 * depend on searchView having been set when the options menu was built.
 */
package se.yo.android.bloglovincore.view.fragments.explore_fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.infiniteScrollListener.AbsStaggerInfiniteScrollListener;
import se.yo.android.bloglovincore.model.api.endPoint.search.APISearchAutoCompleteEndpoint;
import se.yo.android.bloglovincore.utility.InputValidator;
import se.yo.android.bloglovincore.utility.LIFOLinkedHashMap;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSmartFeedSearchAdapter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.view.uiComponents.listener.recyclerViewListener.adsImpressionTrackingScrollListener.AdsSnaggerImpressionTrackingScrollListener;
import se.yo.android.bloglovincore.R;

public class AutoCompleteSearchFragment extends FeedFragment
    implements GroupController.GroupControllerCallBack {

  /**
   * This map contains all of our the groups we previously made visible
   * to avoid unnecessary query to the group caching system
   */
  protected LinkedHashMap<String, GroupController<? extends _Item>> treeMapGroupController;
  /**
   * Set when the options menu is created. While it is null, requestPost, loadMoreItem and
   * getController do nothing or return null.
   */
  protected android.support.v7.widget.SearchView searchView;
  /**
   * Query-event subscription. It is replaced each time the menu is built and unsubscribed in
   * onDestroy.
   */
  private Subscription subscription;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    init();
    // Created only when absent, so an existing map and its controllers are kept.
    if (treeMapGroupController == null) {
      treeMapGroupController = new LIFOLinkedHashMap();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View result = super.onCreateView(inflater, container, savedInstanceState);
    // we need to disable the refresher view
    blvFeedRecyclerView.setRefreshing(false);
    return result;
  }

  @Override
  protected void refreshAdapter() {
    // Rebuilt with the search adapter from the fragment's current flags and endpoint.
    rvSmartFeedAdapter = new RVSmartFeedSearchAdapter(showInclusion,
        showMarkAsRead, isMyCollection, "-1", splunkMeta, endpoint, isSmart, numCol);
    blvFeedRecyclerView.setAdapter(rvSmartFeedAdapter);
  }

  /**
   * Expects the current groupController to be non-null. Map entries are released but stay in the
   * map, so later lookups can return released controllers.
   */
  @Override
  public void releaseGroupControllerCallBack() {
    groupController.onReleaseGroupController();
    groupController = null;
    group = null;
    for (GroupController<? extends _Item> groupController : treeMapGroupController.values()) {
      if (groupController != null) {
        groupController.onReleaseGroupController();
      }
    }
  }

  @Override
  public void getGroupController(String id) {
    // Empty ids are ignored, leaving the current controller, group and endpoint unchanged.
    if (id.length() > 0) {
      // try to get from the tree hashMap group controller
      getTagGroupController(id);
    }
  }

  /**
   * On a map hit, the stored controller and its group's endpoint become current. On a miss, an
   * autocomplete endpoint is built for the query, its group is taken from GroupCache, and a new
   * controller is stored under the query. For example, the first "red" creates the entry "red",
   * and typing "red" again reuses it.
   */
  public void getTagGroupController(String query) {
    groupController = getGroupControllerFromMap(query);
    if (groupController != null) {
      group = groupController.group;
      endpoint = group.getEndpoint();
    } else {
      endpoint = new APISearchAutoCompleteEndpoint(query);
      group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
      groupController = new GroupController<>(this, group);
      treeMapGroupController.put(query, groupController);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Inflate the menu; this adds items to the action bar if it is present.
    inflater.inflate(R.menu.explore_search, menu);
    MenuItem searchMenuItem = menu.findItem(R.id.action_search);
    // The menu can be created again, so the old query subscription is dropped before a new one is
    // bound.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
    searchView = (android.support.v7.widget.SearchView) MenuItemCompat.getActionView(searchMenuItem);
    if (searchView != null) {
      // The 400 ms debounce passes on only the last text typed before a pause. The filter drops
      // empty text, so clearing the box leaves the last results in place.
      subscription = RxSearchView.queryTextChangeEvents(searchView)
          .debounce(400, TimeUnit.MILLISECONDS)
          .filter(new Func1<SearchViewQueryTextEvent, Boolean>() {
            @Override
            public Boolean call(SearchViewQueryTextEvent searchViewQueryTextEvent) {
              return InputValidator.isNotNullAndNotEmpty(searchViewQueryTextEvent.queryText().toString());
            }
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(getSearchObserver());
      searchView.setMaxWidth(Integer.MAX_VALUE);
      searchView.setQueryHint(searchView.getContext()
          .getResources()
          .getString(R.string.search_hint));
      // Expanding at once opens the search field as soon as the menu appears.
      MenuItemCompat.expandActionView(searchMenuItem);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    //noinspection SimplifiableIfStatement
    if (item.getItemId() == R.id.action_search) {
      MenuItemCompat.expandActionView(item);
      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  /**
   * Only hides the keyboard. Returning false leaves submit handling to the search view.
   */
  public boolean onQueryTextSubmit() {
    Activity activity = getActivity();
    if (activity != null) {
      View view = activity.getCurrentFocus();
      if (view != null) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
    return false;
  }

  public boolean onQueryTextChange(String newText) {
    // A controller that can still load older items is refreshed through getGroupController and
    // requestPost. One that cannot, because it has loaded everything, is reused, and its stored
    // items are shown directly without a request. A query with no entry takes the first path and
    // gets a new controller.
    GroupController groupController = getGroupControllerFromMap(newText);
    if (groupController == null || groupController.getCanLoadOlder()) {
      // looks like we need to create a new group controller
      getGroupController(newText);
      // Finds the controller through searchView's current query, which is normally the text just
      // handled.
      requestPost();
    } else {
      group = groupController.group;
      this.groupController = groupController;
      endpoint = group.getEndpoint();
      onDataSetChange(groupController, true);
    }
    return false;
  }

  public GroupController getGroupControllerFromMap(String endPointIdentifier) {
    return treeMapGroupController.get(endPointIdentifier);
  }

  @Override
  public void initOnScrollListener() {
    // Installs three listeners: infinite-scroll paging, hiding the keyboard when the user starts
    // dragging, and ad impression tracking.
    blvFeedRecyclerView.setOnScrollListener(new AbsStaggerInfiniteScrollListener(layoutManager) {
      @Override
      public void onLoadMore() {
        GroupController controller = getController();
        if (controller != null) {
          Group group = controller.group;
          // Resetting loading when no request is started lets a later scroll try again. The same
          // applies when no controller is found.
          if (!group.isLoading()) {
            loadMoreItem();
          } else {
            loading = false;
          }
        } else {
          loading = false;
        }
      }
    }, new RecyclerView.OnScrollListener() {
          @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
              Activity activity = getActivity();
              if (activity != null) {
                View view = activity.getCurrentFocus();
                if (view != null) {
                  InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                  imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
              }
            }
          }
        },
        new AdsSnaggerImpressionTrackingScrollListener(layoutManager));
  }

  /**
   * Returns null when there is no search view or no entry for the current query.
   */
  public GroupController getController() {
    GroupController result = null;
    if (searchView != null) {
      String endPointIdentifier = String.valueOf(searchView.getQuery());
      result = treeMapGroupController.get(endPointIdentifier);
    }
    return result;
  }

  @Override
  protected void requestPost() {
    if (searchView != null) {
      String endPointIdentifier = String.valueOf(searchView.getQuery());
      // An empty query has no controller, so nothing is requested.
      if (endPointIdentifier.length() > 0) {
        GroupController groupController =
            treeMapGroupController.get(endPointIdentifier);
        if (groupController != null) {
          // activate the group controller
          groupController.onRequestPost();
        }
      }
    }
  }

  public void onDataSetChange(GroupController groupController, boolean isReInit) {
    // we receive package from all group controller, therefore, we should narrow them down
    if (endpoint.getUniqueString().equalsIgnoreCase(groupController.group
        .getEndpoint()
        .getUniqueString())) {
      List<_Item> arrayList = groupController.getArrayList();
      // An empty list leaves the adapter showing its previous results.
      if (arrayList.size() > 0) {
        // we get all the group controller from cache which belongs to endpoint root/something endpoint
        // we should only pass data from the group to the adapter IF its query is equal
        // to what the current edit text represent
        super.onDataSetChange(groupController);
        // should only init scroll listener if data set change from search
        if (isReInit) {
          initOnScrollListener();
        }
      }
    }
  }

  @Override
  public void onDataSetChange(GroupController groupController) {
    onDataSetChange(groupController, true);
  }

  @Override
  public void loadMoreItem() {
    // Requests the next page from the current query's controller and then runs the Splunk resume
    // hook. Nothing happens if the query has no controller.
    if (searchView != null) {
      String endPointIdentifier = String.valueOf(searchView.getQuery());
      GroupController groupController =
          treeMapGroupController.get(endPointIdentifier);
      if (groupController != null) {
        // retrieve items from the group controller
        groupController.onRequestPost();
        // for splunk
        onSplunkResume();
      }
    }
  }

  private rx.Observer<SearchViewQueryTextEvent> getSearchObserver() {
    return new rx.Observer<SearchViewQueryTextEvent>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onNext(SearchViewQueryTextEvent onTextChangeEvent) {
        // The text change is handled before submit, so the feed is chosen before the keyboard is
        // hidden.
        onQueryTextChange(onTextChangeEvent.queryText().toString());
        if (onTextChangeEvent.isSubmitted()) {
          onQueryTextSubmit();
        }
      }
    };
  }

  @Override
  public void onDestroy() {
    // Stops query events once the fragment is destroyed.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
    super.onDestroy();
  }
}
