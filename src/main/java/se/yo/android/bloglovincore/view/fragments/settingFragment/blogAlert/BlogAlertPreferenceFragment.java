/*
 * Lists blog alerts from the blog-alert endpoint, using its own BlogAlertAdapter in place of the
 * parent feed's adapter. getGroupController ties a group for that endpoint to a GroupController
 * that calls back into this fragment. refreshAdapter installs a new adapter, and onDataSetChange
 * pushes the controller's list into it. onDataSetChange also drives the empty view, the progress
 * dialog and the refresh spinner from the group's loading state. Without a connection,
 * onCreateView shows a toast and finishes the host activity before the parent builds the view.
 */
package se.yo.android.bloglovincore.view.fragments.settingFragment.blogAlert;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import se.yo.android.bloglovincore.entity.blog.BlogAlert;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.endPoint.blog.APIBlogAlertEndPoint;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.BlogAlertAdapter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.R;

public class BlogAlertPreferenceFragment extends FeedFragment {
    private BlogAlertAdapter blogAlertAdapter;

    @Override
    public void getGroupController(String iid) {
        // The iid argument is ignored, because the blog-alert endpoint takes no id.
        endpoint = new APIBlogAlertEndPoint();
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }

    @Override
    protected void refreshAdapter() {
        blogAlertAdapter = new BlogAlertAdapter(splunkMeta);
        blvFeedRecyclerView.setAdapter(blogAlertAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check runs before the parent's onCreateView, but the parent still builds and returns
        // a view even after the activity has been asked to finish.
        if (!Api.hasConnection()) {
            showError();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initRecyclerViewDecorator() {
    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        List<BlogAlert> feedObjects = groupController.getArrayList();
        // The adapter is null until refreshAdapter has run; until then only the empty-view and
        // progress handling below takes place.
        if (blogAlertAdapter != null) {
            // The emptiness is read before setData, so only the first fill of an empty list
            // scrolls; with 5 new items that scrolls to position 4, the last one.
            boolean wasEmpty = blogAlertAdapter.getItemCount() == 0;
            blogAlertAdapter.setData(feedObjects);
            if (wasEmpty) {
                blvFeedRecyclerView.scrollToPosition(blogAlertAdapter.getItemCount() - 1);
            }
            isNotifyAll = false;
        }
        // An empty list while the group is idle shows the empty view; while it is still loading,
        // the dialog appears only if isProgressBlock is set.
        if (feedObjects.size() == 0) {
            if (!groupController.group.isLoading()) {
                displayEmptyView();
            } else {
                if (isProgressBlock) {
                    showProgressDialog("Loading Feed");
                }
            }
        } else {
            if (isProgressBlock) {
                dismissProgressDialog();
            }
        }
        // Once loading has finished, the spinner stops and the dialog is dismissed whatever
        // isProgressBlock says.
        if (!groupController.group.isLoading()) {
            blvFeedRecyclerView.setRefreshing(false);
            dismissProgressDialog();
        }
    }

    /**
     * Does nothing when the fragment is not attached to an activity; otherwise it shows the
     * not-loaded message and closes the activity.
     */
    public void showError() {
        Activity activity = getActivity();
        if (activity != null) {
            Toast.makeText(getActivity(), R.string.empty_message_not_loaded, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
