/*
 * Drawer fragment that fills a recycler view with the followed blogs and blog groups held in
 * BloglovinSidebar. Each onCreateView reuses or builds the root view and calls refreshSidebar.
 * refreshSidebar fetches "/sidebar" on an io thread, parses it into BloglovinSidebar, then copies
 * BloglovinSidebar's lists into the adapter on the main thread. Fetch subscriptions are collected
 * in a CompositeSubscription that onDestroyView unsubscribes. A row click opens a feed activity or
 * forwards an action row, then closes the drawer through a host that must be a FeedActivity.
 */
package se.yo.android.bloglovincore.view.fragments.sidebar_fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.sidebar.SidebarActionItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBaseItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogGroupItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogItem;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.singleton.BloglovinSidebar;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.activity.FeedActivity;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVSideBarAdapter;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.FeedFragmentParameter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.FeedDefaultParameter;
import se.yo.android.bloglovincore.view.uiComponents.BLVFeedRecyclerView;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;

/**
 * Sidebar listing the followed blogs and blog groups; a click opens the matching feed, and an
 * action row goes to the host's onSidebarActionClick
 */

public class SidebarFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Refers to the same view object as rootView once onCreateView has run.
     */
    protected BLVFeedRecyclerView blvFeedRecyclerView;
    protected LinearLayoutManager layoutManager;
    protected RVSideBarAdapter sideBarAdapter;
    private CompositeSubscription compositeSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate; onDestroyView unsubscribes and replaces it, and refreshSidebar adds
        // to it on every onCreateView.
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view destruction, so the recycler view, layout manager and
        // adapter are built only once per fragment instance.
        if(rootView == null) {
            Activity activity = getActivity();
            rootView = new BLVFeedRecyclerView(activity, (AttributeSet) null);
            // The top padding equals the status bar height, so the first row starts below the
            // status bar.
            rootView.setPadding(0, UIHelper.getStatusBarHeight(Api.context), 0, 0);
            blvFeedRecyclerView = (BLVFeedRecyclerView) rootView;
            blvFeedRecyclerView.setSwipeRefreshable(false);
            layoutManager = new LinearLayoutManager(activity);
            blvFeedRecyclerView.setLayoutManager(layoutManager);
            sideBarAdapter = new RVSideBarAdapter(this);
            // Starts with empty lists so the adapter has data before the first fetch completes.
            sideBarAdapter.setData(Collections.<SidebarBlogItem>emptyList(), Collections.<SidebarBlogGroupItem>emptyList());
            blvFeedRecyclerView.setAdapter(sideBarAdapter);
        }

        // Detach the reused root view from its previous parent
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // Android does not allow a view that still has a parent to be added to a new container.
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Every onCreateView starts a new fetch, including when the root view is reused.
        refreshSidebar();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            // A CompositeSubscription that has been unsubscribed cancels anything later added to
            // it, so a fresh one is needed before the next onCreateView calls refreshSidebar.
            compositeSubscription = new CompositeSubscription();
        }
        super.onDestroyView();
    }

    /**
     * Runs on the main thread because of observeOn; it shows whatever BloglovinSidebar holds,
     * which stays unchanged when the fetch parsed nothing.
     */
    private void onSidebarReady() {
        List<SidebarBlogItem> blogItemList = BloglovinSidebar.getSidebarBlogItems();
        List<SidebarBlogGroupItem> blogGroupItemList = BloglovinSidebar.getSidebarBlogGroupItems();
        sideBarAdapter.setData(blogItemList, blogGroupItemList);
    }

    public void refreshSidebar() {
        // Errors and completion are ignored, so a failed fetch leaves the adapter showing its
        // previous lists.
        Subscription sidebarApiSubscription = getSidebarObjectObservable().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void object) {
                        // Called once per fetch, even when nothing was parsed, because the
                        // observable always emits the null that getSidebarFromApi returns.
                        onSidebarReady();
                    }
                });
        compositeSubscription.add(sidebarApiSubscription);
    }


    public void closeDrawer() {
        ((FeedActivity) getActivity()).closeDrawer();
    }

    public void onDrawerOpened() {
    }

    public void onDrawerClosed() {
    }


    /**
     * Click listener for sidebar
     * @param v View that be clicked
     */
    @Override
    public void onClick(View v) {
        // The row's item is read from the tag under R.id.preference_key; views with no tag are
        // ignored.
        SidebarBaseItem baseSideBarItem = (SidebarBaseItem) v.getTag(R.id.preference_key);
        if (baseSideBarItem != null) {
            Activity activity = getActivity();
            if (activity != null) {
                FeedFragmentParameter parameter = null;
                if (baseSideBarItem instanceof SidebarBlogItem) {
                    parameter = FeedDefaultParameter.getSidebarBlogFeedParameter(baseSideBarItem.getId(), baseSideBarItem.getName());
                } else if (baseSideBarItem instanceof SidebarBlogGroupItem) {
                    parameter = FeedDefaultParameter.getSidebarGroupFeedParameter(baseSideBarItem.getId(), baseSideBarItem.getName());
                } else if (baseSideBarItem instanceof SidebarActionItem && activity instanceof SidebarActionItem.SidebarActionListener) {
                    ((SidebarActionItem.SidebarActionListener) activity).onSidebarActionClick((SidebarActionItem) baseSideBarItem);
                }
                if (parameter != null) {
                    Intent intent = parameter.buildIntent(activity);
                    activity.startActivity(intent);
                }
                // The drawer is closed for any tagged row, including action rows and action rows
                // the host did not handle.
                closeDrawer();
            }
        }
    }

    /**
     * Makes a blocking network call, so it must run off the main thread;
     * getSidebarObjectObservable together with subscribeOn(Schedulers.io()) ensures that. When the
     * user is not logged in, no request is made.
     */
    private Void getSidebarFromApi() {
        if (BloglovinUser.isLoggedIn()) {
            RetrofitApi retrofitApi = new RetrofitApi();
            Map<String, String> oAuthParam = new ArrayMap<>();
            Map<String, String> request = new ArrayMap<>();
            JSONObject jsonObject = retrofitApi.call("/sidebar", oAuthParam, request, 1, true).getJsonResult();
            if (jsonObject != null) {
                // BloglovinSidebar is updated only when the call returned a JSON result.
                BloglovinSidebar.parseSideBar(jsonObject, Api.context);
            }
        }
        return null;
    }

    public Observable<Void> getSidebarObjectObservable() {
        // defer delays the call to getSidebarFromApi until subscription, on the io scheduler; a
        // bare Observable.just would run the network call immediately on the calling thread.
        return Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                return Observable.just(getSidebarFromApi());
            }
        });
    }
}
