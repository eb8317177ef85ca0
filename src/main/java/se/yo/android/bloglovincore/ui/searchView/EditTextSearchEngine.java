/*
 * Wires an EditText and a search button to a blog-profile search controller, and sends results to
 * the listener passed to the constructor. Typing drives the search: any text change that leaves
 * three or more characters searches for the field's current text. Enter and the button do not
 * search. They only warn with a toast when the text is shorter than three characters.
 */
package se.yo.android.bloglovincore.ui.searchView;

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

import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.search_task.SearchBlogProfileTaskController;

public class EditTextSearchEngine implements  View.OnKeyListener,
        View.OnClickListener,
        TextWatcher {
    private EditText editText;
    private SearchBlogProfileTaskController searchBlogProfileTaskController;

    /**
     * Registers this one instance as the field's text watcher and key listener and as the button's
     * click listener. The controller it searches with is created here.
     */
    public EditTextSearchEngine(EditText editText, SearchBlogProfileTaskController.SearchResultListener searchResultListener, Button searchBtn) {
        this.editText = editText;
        this.editText.addTextChangedListener(this);
        this.editText.setOnKeyListener(this);
        searchBlogProfileTaskController = new SearchBlogProfileTaskController();
        searchBlogProfileTaskController.addSearchResultListener(searchResultListener);

        searchBtn.setOnClickListener(this);
    }

    public String getCurrentSearchTerm() {
        return editText == null ? "" : editText.getText().toString();
    }

    public List<BlogProfile> getSearchBlogProfileResult(String term) {
        return searchBlogProfileTaskController.getSearchResult(term);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Every other key, and the key up, falls through unhandled.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

            String query = getCurrentSearchTerm();
            // A query such as "ab" (length 2) gets a toast. At three or more characters nothing
            // happens here, because onTextChanged has already started a search for that text.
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

        // False is returned even for Enter, so the event stays unconsumed and the field's own
        // handling still runs.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The button reuses the Enter path with a synthetic key-down event, so it gets the same
        // short-query check.
        onKey(v, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = s.toString();

        if (query.length() >= 3) {
            searchBlogProfileTaskController.search(getCurrentSearchTerm());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
