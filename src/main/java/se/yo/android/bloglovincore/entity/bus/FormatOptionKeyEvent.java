/*
 * Immutable event carrying a position, an int type code and a selection range whose bounds the
 * constructor puts in order. toString shows only position and type, not the selection.
 */
package se.yo.android.bloglovincore.entity.bus;

public class FormatOptionKeyEvent {

    public final int position;
    public final int type;

    public final int selectionStart;
    public final int selectionEnd;

    public FormatOptionKeyEvent(int position, int type, int selectionStart, int selectionEnd) {
        this.position = position;
        this.type = type;

        // A backwards selection is swapped so that start never exceeds end. For example, (7, 3) is
        // stored as start 3 and end 7.
        if (selectionStart > selectionEnd) {
            this.selectionStart = selectionEnd;
            this.selectionEnd = selectionStart;
        } else {
            this.selectionStart = selectionStart;
            this.selectionEnd = selectionEnd;
        }
    }

    @Override
    public String toString() {
        return "FormatOptionKeyEvent{" +
                "position=" + position +
                ", type=" + type +
                '}';
    }
}
