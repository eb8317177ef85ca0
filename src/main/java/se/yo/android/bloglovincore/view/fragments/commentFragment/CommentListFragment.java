/*
 * Comment thread screen: a FeedFragment whose recycler view stacks comments from the bottom, with
 * a text field and send button below. Comments load through a GroupController over the
 * fetch-comments endpoint for parameter.uniqueId, and more load as the user scrolls toward the
 * top. Sending goes through the presenter, which setPresenter must supply before the first click.
 * Added or deleted comments arrive as CommentEvent messages on the EventBus, which this fragment
 * receives only between onStart and onStop.
 */
package se.yo.android.bloglovincore.view.fragments.commentFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.Comment;
import se.yo.android.bloglovincore.entity.bus.CommentEvent;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.infiniteScrollListener.AbsLinearInfiniteScrollToTopListener;
import se.yo.android.bloglovincore.model.api.discussion.APIEndpointFetchComments;
import se.yo.android.bloglovincore.view.activity.singleFeedActivity.CommentActivity;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVCommentAdapter;
import se.yo.android.bloglovincore.view.fragments.feedFragment.FeedFragment;
import se.yo.android.bloglovincore.view.uiComponents.listener.recyclerViewListener.HideKeyBoardScrollListener;

public class CommentListFragment extends FeedFragment implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, CommentListContract.View {
    private CommentListContract.Presenter presenter;
    private EditText etCommand;
    private TextView btnSend;
    /**
     * Set by refreshAdapter. This field is separate from the one FeedFragment declares under the
     * same name.
     */
    private RVCommentAdapter rvSmartFeedAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built and its listeners attached only once; later calls reuse rootView.
        if (rootView == null) {
            Context context = inflater.getContext();
            rootView = inflater.inflate(R.layout.rv_swipefresh_feed_command, container, false);
            blvFeedRecyclerView = (RealmRecyclerView) rootView.findViewById(R.id.blvFeedRecyclerView);
            blvFeedRecyclerView.setRefreshing(isPullToRefresh);
            rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.background_feed));
            initEmptyView(blvFeedRecyclerView);
            initRecyclerViewDecorator();
            initLayoutManager();

            etCommand = (EditText) rootView.findViewById(R.id.etCommand);
            etCommand.addTextChangedListener(this);
            etCommand.setOnFocusChangeListener(this);

            btnSend = (TextView) rootView.findViewById(R.id.btnSend);
            btnSend.setOnClickListener(this);
        }
        // A reused rootView may still be attached to its previous container. Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // The argument is ignored, since the thread id comes from parameter.uniqueId. This runs on
        // every call, followed by list setup and the comment request.
        getGroupController("");
        initListView();

        requestPost();
        return rootView;

    }

    /**
     * Overridden empty so no empty view is set up for comments.
     */
    @Override
    protected void initEmptyView(RealmRecyclerView realmRecyclerView) {

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop mirrors registering after super.onStart, so events are
        // delivered only while the fragment is started.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void getGroupController(String iid) {
        String id = parameter.uniqueId;
        endpoint = new APIEndpointFetchComments(id);
        group = GroupCache.newOrExistingGroupForEndpoint(endpoint);
        groupController = new GroupController<>(this, group);
    }


    @Override
    protected void refreshAdapter() {
        rvSmartFeedAdapter = new RVCommentAdapter(splunkMeta);
        blvFeedRecyclerView.setAdapter(rvSmartFeedAdapter);
    }

    @Override
    public void initRecyclerViewDecorator() {

    }

    @Override
    public void initLayoutManager() {
        super.initLayoutManager();
        // Stacking from the end keeps a short comment list pinned to the bottom, next to the input
        // field.
        blvFeedRecyclerView.getLayoutManager().setStackFromEnd(true);
    }

    @Override
    public void initOnScrollListener() {
        // Loading more is triggered by scrolling toward the top, and a HideKeyBoardScrollListener
        // is attached alongside.
        blvFeedRecyclerView.setOnScrollListener(new AbsLinearInfiniteScrollToTopListener(blvFeedRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // When no controller exists or the group is already loading, no load starts here,
                // so loading is set back to false.
                if (groupController!=null) {
                    if (!group.isLoading()) {
                        Log.d(endpoint.getUniqueString(), group.isLoading() + group.getNextUrl() + "");
                        loadMoreItem();
                    } else {
                        loading = false;
                    }
                }else {
                    loading =false;
                }
            }
        }, new HideKeyBoardScrollListener());
    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        List<Comment> feedObjects = groupController.getArrayList();
        if (rvSmartFeedAdapter != null) {
            // Only the first fill jumps to the last comment. For example, 0 items before and 12
            // after scrolls to position 11; later updates do not scroll.
            boolean wasEmpty = (rvSmartFeedAdapter.getItemCount() == 0);
            rvSmartFeedAdapter.setData(feedObjects);
            if (wasEmpty) {
                blvFeedRecyclerView.scrollToPosition(rvSmartFeedAdapter.getItemCount() - 1);
            }
            isNotifyAll = false;
        }

        // Same choice as elsewhere: loading and empty shows a blocking dialog if isProgressBlock
        // is set, idle and empty calls displayEmptyView (empty here), and any items dismiss the
        // dialog.
        if (feedObjects.size() == 0) {
            if (groupController.group.isLoading()) {
                if (isProgressBlock) showProgressDialog("Loading Feed");
            } else {
                displayEmptyView();
            }
        } else {
            if (isProgressBlock) dismissProgressDialog();
        }
        if (!groupController.group.isLoading()) {
            blvFeedRecyclerView.setRefreshing(false);
            dismissProgressDialog();
        }
    }

    /**
     * Appends the comment locally and scrolls to it at the bottom. refreshAdapter must have run
     * first, since the adapter is used directly.
     */
    public void addComment(Comment finalComment) {
        rvSmartFeedAdapter.addComment(finalComment);
        blvFeedRecyclerView.scrollToPosition(rvSmartFeedAdapter.getItemCount() - 1);
    }

    public void deleteComment(Comment finalComment) {
        rvSmartFeedAdapter.deleteComment(finalComment);
    }

    @Override
    public void displayEmptyView() {

    }

    /**
     * Must be called before the send button is clicked, because onClick calls presenter directly.
     */
    public void setPresenter(CommentListContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onClick(View v) {
        // Empty text sends nothing, but the field is cleared either way.
        String command = etCommand.getText().toString();
        if (!command.isEmpty()) {
            presenter.addComment(command, parameter.uniqueId, parameter.secondaryUniqueId);
        }
        etCommand.setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentEvent event) {
        if (event.isSuccess) {
            // Type 0 means an added comment, any other type is handled as a deletion, and events
            // that did not succeed are ignored.
            if (event.type == 0) {
                addComment(event.comment);
            } else {
                deleteComment(event.comment);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Any edit to the input first closes an open action mode in the host CommentActivity.
        tryDismissActionMode();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The send button is blue and clickable only while the field has text. The setText("")
        // after a send runs this again and greys it out.
        if (!(s.toString().isEmpty())) {
            btnSend.setTextColor(ContextCompat.getColor(btnSend.getContext(), R.color.blue));
            btnSend.setClickable(true);
        } else {
            btnSend.setTextColor(ContextCompat.getColor(btnSend.getContext(), R.color.guideLine));
            btnSend.setClickable(false);
        }
    }

    public void tryDismissActionMode() {
        Activity activity = getActivity();
        // Hosts other than CommentActivity, and a fragment with no activity, are skipped.
        if (activity != null && activity instanceof CommentActivity) {
            CommentActivity commentActivity = (CommentActivity) activity;
            commentActivity.tryDismissActionMode();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            tryDismissActionMode();
        }
    }
}
