/*
 * Shows or hides the soft keyboard through the system InputMethodManager, and returns without
 * effect when the given view is null.
 */
package se.yo.android.bloglovincore.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
    /**
     * show software keyboard
     */
    public static void showKeyboard(View view, Context context) {
        if (view == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * hide software keyboard
     */
    public static void hideKeyboard(View view, Context context) {
        if (view == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is keyed to the view's window token rather than the view itself, so any view
        // attached to that window can be passed.
        imm.hideSoftInputFromWindow (view.getWindowToken(), 0);
    }
}
