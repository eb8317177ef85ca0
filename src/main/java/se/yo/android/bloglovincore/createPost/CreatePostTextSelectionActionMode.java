/*
 * Supplies the contextual action bar shown while text is selected in a formattable editor. It
 * inflates a bold/italic/underline menu and, when an item is tapped, clicks the editor's matching
 * toggle view and closes the action mode. The formatting itself happens in the toggle's click
 * handling, not here.
 */
package se.yo.android.bloglovincore.createPost;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.view.uiComponents.FormattableEditText;

public class CreatePostTextSelectionActionMode implements ActionMode.Callback {

    private FormattableEditText textView;

    public CreatePostTextSelectionActionMode(FormattableEditText textView) {
        this.textView = textView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater menuInflater = mode.getMenuInflater();
        menuInflater.inflate(R.menu.create_post_text_selection_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework that the menu was not changed during prepare.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int id = item.getItemId();
        // With no editor, no item is handled and the action mode stays open.
        if (textView == null) {
            return false;
        } else if (id == R.id.create_post_toggle_bold_text) {
            View v = textView.getBoldToggle();
            if (v != null) {
                // performClick runs the toggle's own click listener, so the selection is formatted
                // just as if the user had pressed that toggle. The mode is finished on the next
                // line even when the toggle view is null.
                v.performClick();
            }
            mode.finish();
            return false;
        } else if (id == R.id.create_post_toggle_italic_text) {
            View v = textView.getItalicsToggle();
            if (v != null) {
                v.performClick();
            }
            mode.finish();
            return false;
        } else if (id == R.id.create_post_toggle_underline_text) {
            View v = textView.getUnderlineToggle();
            if (v != null) {
                v.performClick();
            }
            mode.finish();
            return false;
        }
        // Item ids not matched above leave the action mode open.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }
}
