package se.yo.android.bloglovincore.view.activity.singleFeedActivity;

import android.view.ActionMode;

import se.yo.android.bloglovincore.R;

/**
 * Comment list of one post (feed type 29, CommentListFragment). A long press on a comment starts
 * an action mode here (CommentOnLongClickListener); typing or focusing the input box ends it.
 */
public class CommentActivity extends DefaultSingleFeedActivity {

    /**
     * The mode started last, or null when none is open.
     */
    private ActionMode actionMode;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The comment parameter has no display name, so the title comes from resources.
        setActionBarTitle(getString(R.string.title_comments));
    }

    public void setActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
    }

    /**
     * Ends the open action mode, if any. Calling it again, or after the mode ended by itself, does
     * nothing harmful.
     */
    public void tryDismissActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }
}
