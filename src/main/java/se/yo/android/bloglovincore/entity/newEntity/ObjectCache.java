/*
 * Pairs a list of ids with a key built from a URL path and writes both into a two-column
 * ContentValues row, KEY and CSV_CONTENT, for an Android database. The ids are turned into a
 * single CSV string by InputFormatHelper.
 */
package se.yo.android.bloglovincore.entity.newEntity;

import android.content.ContentValues;

import java.util.List;

import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class ObjectCache {

    final public List<String> ids;
    final public String endPointString;

    public ObjectCache (String urlPath, List<String> ids) {
        this.ids = ids;
        // The key is kept only in its alphanumericOnly form, so equals, hashCode and the KEY
        // column all use that form and never the raw path.
        this.endPointString = InputFormatHelper.alphanumericOnly(urlPath);
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("KEY", endPointString);
        values.put("CSV_CONTENT", InputFormatHelper.buildCSV(ids));

        return values;
    }

    /**
     * Equal when the converted key and the id list both match; List equality counts order, so the
     * same ids in another order differ.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjectCache)) {
            return false;
        }
        ObjectCache objectCache = (ObjectCache) obj;

        if (endPointString != null ? !endPointString.equals(objectCache.endPointString)
                : objectCache.endPointString != null) {
            return false;
        }
        return !(ids != null ? !ids.equals(objectCache.ids) : objectCache.ids != null);
    }

    public int hashCode() {
        int result;
        result = (endPointString != null ? endPointString.hashCode() : 0);
        result = 31 * result + (ids != null ? ids.hashCode() : 0);
        return result;
    }
}
