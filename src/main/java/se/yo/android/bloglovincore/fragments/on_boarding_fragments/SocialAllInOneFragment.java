/*
 * Shows a feed as a single RecyclerView that is itself the root view, using a LinearLayoutManager,
 * which is vertical by default. onCreateView builds the view once, detaches it from any old parent
 * and sets a fresh AllInOneSocialAdapter on every call. It then asks the group controller for
 * posts when one exists. Page metadata is filled in onCreate, and a view-load event is logged on
 * each resume. Subclasses can change the layout, adapter and request steps through the protected
 * hooks.
 */
package se.yo.android.bloglovincore.fragments.on_boarding_fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.AllInOneSocialAdapter;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkViewResumeInterface;
import se.yo.android.bloglovincore.entity.Item;
import se.yo.android.bloglovincore.fragments.BaseFragment;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupController;

public class SocialAllInOneFragment extends BaseFragment implements SplunkViewResumeInterface {

    protected static final String TAG = "FB_FRIEND_FRAGMENT";
    protected APIEndpoint endpoint;
    protected GroupController<? extends Item> groupController;
    protected Group group;
    protected RecyclerView blvFeedRecyclerView;
    protected LinearLayoutManager layoutManager;
    protected AllInOneSocialAdapter adapter;

    public static SocialAllInOneFragment newInstance(){
        SocialAllInOneFragment fragment = new SocialAllInOneFragment();
        return fragment;
    }
    @Override
    public void onResume() {
        super.onResume();
        onSplunkResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpSplunkPageMeta();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Progress bar
        setProgressDialog(new ProgressDialog(getActivity()));

        // The RecyclerView is created once and used as the root, so later calls reuse it along
        // with its layout manager.
        if(rootView==null){
                blvFeedRecyclerView = new RecyclerView(getContext());
                rootView = blvFeedRecyclerView;
                // initLayoutManager must run before setLayoutManager; a subclass can override it
                // to use a different layout.
                initLayoutManager();
                blvFeedRecyclerView.setLayoutManager(layoutManager);
        }

        // The kept root is detached because a view with a parent cannot be added to a new
        // container.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent!=null){
            parent.removeView(rootView);
        }
        // The adapter is replaced on every view creation, so anything the earlier adapter held is
        // dropped.
        refreshAdapter();
        requestPost();
        return rootView;
    }

    protected void requestPost() {
        // This class never assigns groupController, so posts are requested only when a subclass
        // has set one.
        if(groupController!=null){
            groupController.onRequestPost();
        }
    }

    protected void initLayoutManager() {
        layoutManager = new LinearLayoutManager(getContext());
    }

    protected void refreshAdapter(){
        adapter = new AllInOneSocialAdapter();
        blvFeedRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onSplunkResume() {
        // The view-load event is logged here on every resume, including the first; onCreateView
        // logs nothing in this class.
        SplunkBackgroundAPIWrapper.eventLog("view_load",splunkMeta);
    }

}
