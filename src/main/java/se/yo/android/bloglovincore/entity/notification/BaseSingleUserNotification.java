/*
 * Notification about a single user: the Follower supplies the primary id and replaces the base
 * default avatar. Both getters dereference follower without a check, so a null follower throws
 * NullPointerException when they are called.
 */
package se.yo.android.bloglovincore.entity.notification;

import se.yo.android.bloglovincore.entity.person.Follower;

public abstract class BaseSingleUserNotification extends BaseNotification {

    protected Follower follower;

    public BaseSingleUserNotification(String id, long dateLong, int type, Follower follower) {
        super(id, dateLong, type);
        this.follower = follower;
    }

    public Follower getFollower() {
        return follower;
    }

    public String getPrimaryId() {
        return follower.id;
    }

    public String getPrimaryAvatarUrl() {
        return follower.getAvatarUrl();
    }

}
