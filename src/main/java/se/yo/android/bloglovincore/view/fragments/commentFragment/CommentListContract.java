/*
 * Pairs the comment list view with a presenter that posts a new comment for a given post and blog
 * id.
 */
package se.yo.android.bloglovincore.view.fragments.commentFragment;

import se.yo.android.bloglovincore.BasePresenter;

public interface CommentListContract {
    interface View {
    }

    interface Presenter extends BasePresenter {
        void addComment(String content, String pid, String bid);
    }
}
