/*
 * Deprecated list base that builds a FrameLayout root holding a ListView once and returns that
 * same root on every later onCreateView. It detaches the root from its old parent first, because a
 * view cannot be added twice. The empty state is shown as a list footer. swipeRefreshLayout is
 * never assigned here, so stopSwipeRefreshLayout does nothing unless a subclass sets it.
 */
package se.yo.android.bloglovincore.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.ui.ListViewHelper;

@Deprecated
public abstract class BaseListViewFragment extends BaseFragment {
    protected ListView lv;
    protected View emptyView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    public BaseListViewFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called for its side effect of creating the progress dialog; its returned view is
        // discarded.
        super.onCreateView(inflater, container, savedInstanceState);

        final int layout = R.layout.fragment_empty_frame;

        // Built only on the first call, so the list and its state survive later view recreations.
        if (rootView == null) {
            rootView = inflater.inflate(layout, null);
            Activity activity = getActivity();
            lv = ListViewHelper.initListView(activity);

            // The footer comes from the permission-request layout. It is added at once because the
            // list has no adapter yet.
            emptyView = getActivity().getLayoutInflater().inflate(R.layout.component_request_permission, null);
            showEmptyMessage(0, "");

            FrameLayout frame = (FrameLayout) rootView;
            frame.addView(lv);
        }

        // Do not inflate the layout again.
        // The returned View of onCreateView will be added into the fragment.
        // However it is not allowed to be added twice even if the parent is
        // same.
        // So we must remove rootView from the existing parent view group
        // (it will be added back).

        ViewGroup parentGroup = (ViewGroup) rootView.getParent();
        if (parentGroup != null)
            parentGroup.removeView(rootView);

        return rootView;
    }

    public void stopSwipeRefreshLayout() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    protected abstract void initListView();

    /**
     * state and imageUrl are not used. Removing before adding keeps a single copy of the footer.
     */
    @Deprecated
    protected void showEmptyMessage(int state, String imageUrl) {
        if (lv.getAdapter() == null || ListViewHelper.isWrappedAdapter(lv)) {
            if (emptyView != null) {
                lv.removeFooterView(emptyView);
                lv.addFooterView(emptyView);
            }
        }
    }

    @Deprecated
    protected void hideLVEmptyMessage() {

        // The footer is removed only when the adapter is wrapped.
        if (ListViewHelper.isWrappedAdapter(lv) && emptyView != null) {
            lv.removeFooterView(emptyView);
        }
        stopSwipeRefreshLayout();
    }

    public void setScrollToTopListener() {
    }
}
