/*
 * Builds a contacts screen that loads no data. A RecyclerView with no adapter sits in a
 * pull-to-refresh layout, and a message view is stacked with it and set as its empty view. A pull
 * to refresh stops the spinner at once. The load-more and empty-view callbacks have empty bodies,
 * and onClick only logs when the clicked view's id matches btn.
 */
package se.yo.android.bloglovincore.fragments.friendFragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.adaptor.feedAdapter.SmartFeedAdapter;
import se.yo.android.bloglovincore.fragments.BaseFragment;
import se.yo.android.bloglovincore.splunkAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.splunkAnalytic.SplunkViewResumeInterface;
import se.yo.android.bloglovincore.ui.EmptyViewDismissible;
import se.yo.android.bloglovincore.ui.EmptyViewRecyclerView;
import se.yo.android.bloglovincore.ui.ListViewHelper;

public class PhoneContactFragment extends BaseFragment implements EmptyViewDismissible, View.OnClickListener, SplunkViewResumeInterface {

    private static final String TAG = "PHONE_CONTACT_FRAGMENT";

    private EmptyViewRecyclerView recyclerView;

    private SmartFeedAdapter smartFeedAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout empty;

    private Button btn;


    @Override
    public void onResume() {

        super.onResume();
        onSplunkResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final int layoutId = R.layout.fragment_empty_frame;

        // rootView is reused across view recreation, so only the first call inflates. The reused
        // view is detached from any old parent below, because Android rejects adding a view that
        // already has a parent.
        if (rootView == null) {

            rootView = inflater.inflate(layoutId, null);
            empty = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.component_request_permission, null);
            // btn is taken from the view inflated here, before initListView replaces empty with a
            // new inflation.
            btn = (Button) empty.findViewById(R.id.btn);
        }
        final ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        ((FrameLayout) rootView).removeAllViews();
        // The children were cleared just above, so the list and its message view are rebuilt on
        // every onCreateView.
        initListView(inflater,(FrameLayout)rootView);


        return rootView;
    }

    //initialize
    private void initListView(LayoutInflater inflater,FrameLayout rootView) {

        recyclerView = new EmptyViewRecyclerView(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // A fresh message view is inflated on each call; it becomes both the RecyclerView's empty
        // view and a direct child of rootView.
        empty = (LinearLayout) inflater.inflate(R.layout.component_request_permission, null);

        ListViewHelper.EmptyMessageHelper.setOtherEmptyMessage(16, empty);
        recyclerView.setEmptyView(empty);

        swipeRefreshLayout = ListViewHelper.WrapListViewToPullToRefresh(getActivity(), recyclerView);

        // The message view is added before the refresh layout, so it sits under it in the frame.
        rootView.addView(empty); // loading and empty message is within
        rootView.addView(swipeRefreshLayout); // refreshing

        // With no adapter the list has no rows, leaving only the message view to show content.
        recyclerView.setAdapter(null);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // There is nothing to reload, so the spinner is stopped as soon as it starts.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onSplunkResume() {

        SplunkBackgroundAPIWrapper.feedLoad("activity_feed");
    }

    public void loadMoreItem() {

    }

    @Override
    public void dismissEmptyView() {

    }

    @Override
    public void displayLoadingView() {

    }

    @Override
    public void displayEmptyView() {

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The match is by id only, so any view that shares btn's id also takes this branch.
        if(id == btn.getId()) {

            Log.d("ll", "Click");
        }
    }

}
