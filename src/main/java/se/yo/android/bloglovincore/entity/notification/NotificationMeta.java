/*
 * Notification holding raw pid, sid and tid strings with a type chosen by the caller.
 */
package se.yo.android.bloglovincore.entity.notification;

public final class NotificationMeta extends BaseNotification {
    /**
     * This field hides the inherited type, but the constructor gives both the same value, so reads
     * agree either way.
     */
    public final int type;

    public final String pid;
    public final String sid;
    public final String tid;

    public NotificationMeta(String id, long dateLong, int type, String pid, String sid, String tid) {
        super(id, dateLong, type);
        this.type = type;
        this.pid = pid;
        this.sid = sid;
        this.tid = tid;
    }
}
