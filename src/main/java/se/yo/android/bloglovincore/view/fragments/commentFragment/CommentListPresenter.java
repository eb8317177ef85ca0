/*
 * Presenter for the comment list whose one action sends a new comment's text and post id to
 * BackgroundAPIWrapper.createComment. start and splunk updates do nothing.
 */
package se.yo.android.bloglovincore.view.fragments.commentFragment;

import java.util.Map;

import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;

public class CommentListPresenter implements CommentListContract.Presenter {
    private final CommentListContract.View view;

    public CommentListPresenter(CommentListContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void addComment(String content, String pid, String bid) {
        BackgroundAPIWrapper.createComment(content, pid);
    }

    @Override
    public void onSplunkMetaUpdate(Map<String, String> splunkMeta) {
        //no op
    }
}
