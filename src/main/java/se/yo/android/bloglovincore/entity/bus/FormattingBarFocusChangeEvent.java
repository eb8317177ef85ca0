/*
 * Immutable event carrying one flag that tells whether a formattable view has focus.
 */
package se.yo.android.bloglovincore.entity.bus;

public class FormattingBarFocusChangeEvent {


    public final boolean isFormattableViewFocused;

    public FormattingBarFocusChangeEvent(boolean isFormattableViewFocused) {
        this.isFormattableViewFocused = isFormattableViewFocused;
    }


}
