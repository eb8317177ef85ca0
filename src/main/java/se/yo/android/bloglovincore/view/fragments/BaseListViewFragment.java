/*
 * Deprecated base for list screens that builds its view once: a frame layout holding a ListView
 * from ListViewHelper, plus a permission-request layout used as an empty-state footer. The root
 * view is cached in rootView and detached from any old parent on each onCreateView, so the same
 * view survives view re-creation. showEmptyMessage and hideLVEmptyMessage add and remove that
 * footer, and subclasses provide initListView.
 */
package se.yo.android.bloglovincore.view.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import se.yo.android.bloglovincore.view.uiComponents.ListViewHelper;
import se.yo.android.bloglovincore.R;

@Deprecated
public abstract class BaseListViewFragment extends BaseFragment {

    /**
     * A wrapper layout
     */
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The main list view
     */
    protected ListView lv;


    protected View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Handle the view and data inflation
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call creates the progress dialog from BaseFragment.
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Built only on first creation; later calls reuse the cached view and list.
            rootView = inflater.inflate(R.layout.fragment_empty_frame, null);
            Activity activity = getActivity();
            lv = ListViewHelper.initListView(activity);
            emptyView = getActivity().getLayoutInflater().inflate(R.layout.component_request_permission, null);
            // Runs before the list has an adapter, so the footer is added right away.
            showEmptyMessage(0, "");
            ((FrameLayout) rootView).addView(lv);
        }

        //Check if the view is already in a viewGroup
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, so a cached view still attached to an earlier container
        // must be detached before it is returned again.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public void stopSwipeRefreshLayout() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Deprecated
    protected void showEmptyMessage(int type, String message) {
        // The footer is added only while the list has no adapter or
        // ListViewHelper.isWrappedAdapter reports true.
        if (lv.getAdapter() == null || ListViewHelper.isWrappedAdapter(lv)) {
            if (emptyView != null) {
                // Removing before adding keeps the footer from appearing twice.
                lv.removeFooterView(emptyView);
                lv.addFooterView(emptyView);
            }
        }
    }

    @Deprecated
    protected void hideLVEmptyMessage() {
        if (ListViewHelper.isWrappedAdapter(lv)) {
            if (emptyView != null) {
                lv.removeFooterView(emptyView);
            }
        }
        // Hiding the empty message also stops the refresh indicator when a swipe layout is set.
        stopSwipeRefreshLayout();
    }

    /**
     * Init the list view
     */
    protected abstract void initListView();

}
