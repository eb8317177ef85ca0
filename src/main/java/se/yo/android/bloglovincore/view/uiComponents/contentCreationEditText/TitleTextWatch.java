package se.yo.android.bloglovincore.view.uiComponents.contentCreationEditText;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the post title on one line: line breaks typed with Enter or pasted in are removed as they
 * arrive. The title itself is stored by CreatePostTextChangeListener.
 */
public class TitleTextWatch implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //empty
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //empty
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each delete calls the watchers again; that nested call finds one break fewer, so the
        // text ends up with none.
        for (int i = s.length() - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (c == '\n' || c == '\r') {
                s.delete(i, i + 1);
                return;
            }
        }
    }
}
