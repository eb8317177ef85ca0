/*
 * Immutable event carrying an int type code, a success flag and the BlogPost it concerns, all
 * fixed in the constructor.
 */
package se.yo.android.bloglovincore.entity.bus;

import se.yo.android.bloglovincore.entity.blogPost.BlogPost;

public class NativePostEvent {
    public final int type;
    public final boolean isSuccess;
    public final BlogPost blogPost;

    public NativePostEvent(int type, boolean isSuccess, BlogPost blogPost) {
        this.type = type;
        this.isSuccess = isSuccess;
        this.blogPost = blogPost;
    }
}
