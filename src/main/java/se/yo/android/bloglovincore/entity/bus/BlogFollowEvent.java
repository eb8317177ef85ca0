/*
 * Immutable event pairing an id with a follow flag; both fields are final.
 */
package se.yo.android.bloglovincore.entity.bus;

public final class BlogFollowEvent {

    public final boolean isFollow;
    public final String id;

    public BlogFollowEvent(boolean isFollow, String id) {
        this.isFollow = isFollow;
        this.id = id;
    }
}
