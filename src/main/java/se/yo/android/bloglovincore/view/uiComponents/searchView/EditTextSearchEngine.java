/*
 * Wires an EditText and a search button to a blog-profile search controller. Every text change
 * that leaves three or more characters starts a search, and results go to the listener registered
 * on the controller. Pressing Enter or tapping the button only checks the length and shows a short
 * toast when the query is under three characters. A button tap reuses the key path by synthesizing
 * an Enter key-down event.
 */
package se.yo.android.bloglovincore.view.uiComponents.searchView;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.model.search_task.SearchBlogProfileTaskController;

public class EditTextSearchEngine implements TextWatcher, View.OnClickListener, View.OnKeyListener {

    private EditText editText;
    private SearchBlogProfileTaskController searchBlogProfileTaskController;


    /**
     * Registers this object as the field's text watcher and key listener and as the click listener
     * on btnSearch, so none of these may be null. The result listener is attached to a controller
     * that this instance creates and owns.
     */
    public EditTextSearchEngine(EditText editText, SearchBlogProfileTaskController.SearchResultListener searchResultListener, Button btnSearch) {
        this.editText = editText;
        this.editText.addTextChangedListener(this);
        this.editText.setOnKeyListener(this);

        searchBlogProfileTaskController = new SearchBlogProfileTaskController();
        searchBlogProfileTaskController.addSearchResultListener(searchResultListener);

        btnSearch.setOnClickListener(this);
    }

    public String getCurrentSearchTerm() {
        // Returns an empty string when no field is set, which the length check in onKey treats as
        // too short.
        return (editText == null) ? "" : editText.getText().toString();
    }

    /**
     * Asks this engine's own controller for the results of the given query; searches on that
     * controller are started only from onTextChanged.
     */
    public List<BlogProfile> getSearchBlogProfileResult(String searchQuery) {
        return searchBlogProfileTaskController.getSearchResult(searchQuery);
    }


    // region on Key Listener ---------------------------------------------------------------------
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter is handled, so one press gives at most one toast instead
        // of one for down and one for up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String query = getCurrentSearchTerm();
            if (query.length() < 3) {
                Context context = v.getContext();
                if (context != null) {
                    context = context.getApplicationContext();
                    CharSequence text = "Search Query should be 3 letters or more.";
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                    Log.d("Short", "TOo Short");
                }
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still gets its default
        // Enter handling.
        return false;
    }
    // endregion

    // region on Click Listener -------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        // A new Enter key-down event lets a button tap share the length check in onKey. Here v is
        // the button, and its context shows the toast.
        onKey(v, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
    // endregion

    // region Text Watcher ------------------------------------------------------------------------
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = s.toString();
        // Searches fire on every change once the text reaches three characters, e.g. typing "abcd"
        // searches for "abc" and then "abcd"; shorter text starts nothing.
        if (query.length() >= 3) {
            searchBlogProfileTaskController.search(getCurrentSearchTerm());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
    // endregion
}
