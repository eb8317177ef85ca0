/*
 * Keeps a list of ids per endpoint key in a provider-backed cache. It uses the static Api.context
 * instead of a passed Context, so Api.context must be set before either method is called.
 * getObjectCache returns the stored id list for a key, or null when nothing is stored;
 * insertObjectCache passes caller-built values to the provider.
 */
package se.yo.android.bloglovincore.model.caching.database.wrapper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class ObjectCacheDBOperation extends BaseDBOperation {

    public static ArrayList<String> getObjectCache(String uniqueEndpointString) {
        ContentResolver resolver = Api.context.getContentResolver();
        // The key goes through InputFormatHelper.alphanumericOnly before becoming the last path
        // segment of the URI.
        Cursor cursor = resolver.query(Uri.parse("content://se.yo.android.bloglovin.provider/OBJECT_CACHE/" + InputFormatHelper.alphanumericOnly(uniqueEndpointString)),
                SQLDBCreator.ObjectCache.FIELDS, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row is used; its column 1 holds the ids as one string, which
                // buildArray turns into a list.
                String idsInString = cursor.getString(1);
                ArrayList<String> ids = InputFormatHelper.buildArray(idsInString);
                cursor.close();
                return ids;
            } else {
                cursor.close();
            }
        }
        // Null, not an empty list, marks a missing entry, so callers must check for it.
        return null;
    }

    public static void insertObjectCache(ContentValues values) {
        ContentResolver resolver = Api.context.getContentResolver();
        resolver.insert(Uri.parse("content://se.yo.android.bloglovin.provider/OBJECT_CACHE"), values);
    }
}
