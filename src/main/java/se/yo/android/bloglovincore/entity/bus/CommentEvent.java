/*
 * Immutable event carrying an int type code, a success flag and the Comment it concerns, all fixed
 * in the constructor.
 */
package se.yo.android.bloglovincore.entity.bus;

import se.yo.android.bloglovincore.entity.Comment;

public class CommentEvent {

    public final int type;
    public final boolean isSuccess;
    public final Comment comment;

    public CommentEvent(int type, boolean isSuccess, Comment comment) {
        this.type = type;
        this.isSuccess = isSuccess;
        this.comment = comment;
    }
}
