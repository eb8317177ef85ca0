/*
 * Immutable event holding a single int type code, fixed at construction.
 */
package se.yo.android.bloglovincore.entity.bus;

public class ContentEditImageEvent {

    public final int type;

    public ContentEditImageEvent(int type) {
        this.type = type;
    }
}
