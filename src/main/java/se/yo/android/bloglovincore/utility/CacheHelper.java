package se.yo.android.bloglovincore.utility;

import android.content.Context;

import java.io.File;

/**
 * Housekeeping of the app's cache directory.
 */
public class CacheHelper {

    /**
     * Deletes the files in the app's cache directory, and below it, that were last modified more
     * than numDays days ago; 0 empties it. Emptied subdirectories are removed as well. Files that
     * cannot be deleted are left in place.
     *
     * @return the number of files deleted
     */
    public static int clearCache(Context context, int numDays) {
        long cutOff = System.currentTimeMillis() - numDays * 24L * 60 * 60 * 1000;
        return clearCacheFolder(context.getCacheDir(), cutOff);
    }

    private static int clearCacheFolder(File dir, long cutOff) {
        int deletedFiles = 0;
        File[] children = dir != null ? dir.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deletedFiles += clearCacheFolder(child, cutOff);
                    // Only succeeds when nothing newer was left inside.
                    child.delete();
                } else if (child.lastModified() < cutOff && child.delete()) {
                    deletedFiles++;
                }
            }
        }
        return deletedFiles;
    }
}
