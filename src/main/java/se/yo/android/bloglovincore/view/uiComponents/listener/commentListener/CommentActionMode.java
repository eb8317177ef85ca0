/*
 * Action-mode callback for one comment that adds delete and report menu items. Delete hands the
 * comment to the background API wrapper. Report opens a dialog fragment in the activity, which is
 * held only weakly. Either action finishes the mode when it succeeds.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener.commentListener;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.lang.ref.WeakReference;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.Comment;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.ReportCommentDialogFragment;

class CommentActionMode implements ActionMode.Callback {

    private final WeakReference<FragmentActivity> weakReference;
    private final Comment comment;

    public CommentActionMode(FragmentActivity activity, Comment comment) {
        this.weakReference = new WeakReference<>(activity);
        this.comment = comment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // An empty title leaves the action bar showing only the two inflated menu items.
        mode.setTitle("");
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_delete_comment, menu);
        inflater.inflate(R.menu.menu_report_comment, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework that the menu was not changed on refresh.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete_comment:
                // The delete request is sent in the background, and the mode closes right away
                // without waiting for a result.
                BackgroundAPIWrapper.deleteComment(comment);
                if (null != mode)
                    mode.finish();
                return true;
            case R.id.action_report_comment:
                // If the activity has already been collected, no dialog is shown, the mode stays
                // open and the click is reported as unhandled.
                FragmentActivity activity = this.weakReference.get();
                if (null != activity) {

                    // The report dialog gets a new, empty metadata map.
                    Map<String, String> meta = new ArrayMap<>();

                    DialogFragment dialogFragment = ReportCommentDialogFragment.newInstance(comment, meta);
                    dialogFragment.show(activity.getSupportFragmentManager(), "");
                    if (null != mode)
                        mode.finish();
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Do Nothing
    }
}
