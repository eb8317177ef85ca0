/*
 * Reads and writes cached lists keyed by an endpoint path through the content provider. Both
 * methods use the static Api.context, which must be set before either one runs.
 */
package se.yo.android.bloglovincore.caching.database.wrapper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class ObjectCacheDBOperation extends BaseDBOperation {
    /**
     * The key is cut down to its alphanumeric characters and appended to the URI path. Only the
     * first row's second column is split into a list, and null is returned when there is no row or
     * no cursor.
     */
    public static ArrayList<String> getObjectCache(String uniquePathEndpoint ) {
        ContentResolver cr = Api.context.getContentResolver();
        Cursor objectCacheCursor = cr.query(
                Uri.parse("content://se.yo.android.bloglovin.provider/OBJECT_CACHE/"
                + InputFormatHelper.alphanumericOnly(uniquePathEndpoint)),
                SQLDBCreator.ObjectCache.FIELDS,
                null, null, null
        );
        if (objectCacheCursor != null) {
            if (objectCacheCursor.moveToFirst()) {
                String val = objectCacheCursor.getString(1);
                ArrayList<String> fields = InputFormatHelper.buildArray(val);
                objectCacheCursor.close();
                return fields;
            }
            objectCacheCursor.close();
        }
        return null;
    }

    public static void setObjectCache(ContentValues contentValues) {
        ContentResolver cr = Api.context.getContentResolver();
        cr.insert(Uri.parse("content://se.yo.android.bloglovin.provider/OBJECT_CACHE"), contentValues);
    }
}
