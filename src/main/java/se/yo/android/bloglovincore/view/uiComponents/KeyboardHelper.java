/*
 * Hides the soft keyboard for the window holding the given view, using the input method service; a
 * null view does nothing.
 */
package se.yo.android.bloglovincore.view.uiComponents;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {

    public static void hideKeyboard(View requestedView) {
        if(requestedView != null) {
            InputMethodManager imm = (InputMethodManager)
                    requestedView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(requestedView.getWindowToken(), 0);
        }
    }
}
