package se.yo.android.bloglovincore.entity;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * One row of the media cursor from MediaStoreProvider.getMedia.
 */
public class Media {

    private final String path;

    /**
     * Reads the row the cursor is on; the cursor must include the DATA column.
     */
    public Media(Cursor cursor) {
        this.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
    }

    /**
     * Absolute path of the file on the device.
     */
    public String getPath() {
        return path;
    }
}
