/*
 * Helpers for reading spans from an Editable around a cursor position, picking a StyleSpan by
 * style, and producing a debug dump of all StyleSpans and the selection.
 */
package se.yo.android.bloglovincore.utility;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Selection;
import android.text.style.StyleSpan;

public class SpannableStringUtility {
    /**
     * Looks one character further back than getStyleSpan: with selectionEnd 5 it queries the spans
     * over the range 4 to 5 minus one, that is 3 to 4.
     */
    public static <T> T[] getPreviousStyleSpan(Editable editable, int selectionEnd, Class<T> type) {
        return getStyleSpan(editable, selectionEnd - 1, type);
    }

    public static <T> T[] getStyleSpan(Editable editable, int selectionEnd, Class<T> type) {
        //try get previous character span
        if (selectionEnd - 1 >= 0 && selectionEnd <= editable.length()) {
            return editable.getSpans(selectionEnd - 1, selectionEnd, type);
        }

        return null;
    }

    /**
     * Returns the first span whose style equals type, such as Typeface.BOLD, or null when none
     * matches or the array is null.
     */
    public static StyleSpan getStyleSpan(StyleSpan[] styleSpen, int type) {
        if (styleSpen != null) {
            for (int i = 0; i < styleSpen.length; i++) {
                StyleSpan styleSpan = styleSpen[i];
                if (styleSpan.getStyle() == type) {
                    return styleSpan;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    public static String editableStateToString(Editable editable, String saveTrigger) {
        // Builds a multi-line log text: a header with the trigger, the length and the text, then
        // one line per StyleSpan with start, end, identity hash and covered text, then the
        // selection bounds.
        StyleSpan[] styles = editable.getSpans(0, editable.length(), StyleSpan.class);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("=========start=========").append(saveTrigger).append("\n");
        stringBuilder.append("length: ").append(editable.length()).append(" ").append(editable.toString());
        stringBuilder.append("\n");
        for (StyleSpan span : styles) {
            if (span.getStyle() == Typeface.BOLD) {
                stringBuilder.append("Bold s ").append(editable.getSpanStart(span)).append(" e ").append(editable.getSpanEnd(span)).append(" mem: ").append(System.identityHashCode(span)).append(" va: ").append(editable.subSequence(editable.getSpanStart(span), editable.getSpanEnd(span)));
            } else {
                // Any style other than plain BOLD, including bold-italic, is labelled Ital here.
                stringBuilder.append("Ital s ").append(editable.getSpanStart(span)).append(" e ").append(editable.getSpanEnd(span)).append(" mem: ").append(System.identityHashCode(span)).append(" va: ").append(editable.subSequence(editable.getSpanStart(span), editable.getSpanEnd(span)));
            }
            stringBuilder.append("\n");
        }
        stringBuilder.append("select s ").append(Selection.getSelectionStart(editable)).append("e ").append(Selection.getSelectionEnd(editable)).append("\n");
        stringBuilder.append("=========end=========\n");
        return stringBuilder.toString();
    }
}
