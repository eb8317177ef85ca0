/*
 * Deprecated process-wide dirty flag for the feed, set and cleared by callers; it starts true, so
 * the first check reports dirty.
 */
package se.yo.android.bloglovincore.singleton;

@Deprecated
public class BloglovinSync {

    private static boolean isFeedDirty = true;

    public static synchronized void markFeedDirty() {
        isFeedDirty = true;
    }

    public static synchronized void markFeedNotDirty() {
        isFeedDirty = false;
    }

    public static boolean isFeedDirty() {
        return isFeedDirty;
    }

}
