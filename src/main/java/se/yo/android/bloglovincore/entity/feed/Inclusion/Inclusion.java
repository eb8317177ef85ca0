/*
 * Base reason for a feed item: holds a numeric reason code and the raw inclusion JSON text. It
 * supplies the default recommended caption that subclasses return when they lack the data to name
 * anything.
 */
package se.yo.android.bloglovincore.entity.feed.Inclusion;

import android.content.Context;
import se.yo.android.bloglovincore.R;

public class Inclusion {
    public final int reason;

    public final String jsonStringInclusion;

    public Inclusion(int reason, String jsonStringInclusion) {
        this.reason = reason;
        this.jsonStringInclusion = jsonStringInclusion;
    }

    public String toString(Context context){
        return context.getResources().getString(R.string.inclusion_default_recommended);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Inclusion)) return false;

        Inclusion inclusion = (Inclusion) o;

        // Two inclusions are equal only when their reason codes match and their JSON strings are
        // equal, where a null JSON string equals only another null.
        if (reason != inclusion.reason) return false;
        return jsonStringInclusion != null ? jsonStringInclusion.equals(inclusion.jsonStringInclusion) : inclusion
                .jsonStringInclusion == null;

    }

    @Override
    public int hashCode ()

    {
        // Combines reason and the JSON hash with the usual 31 multiplier, matching the fields
        // equals compares.
        int result = reason;
        result = 31 * result + (jsonStringInclusion != null ? jsonStringInclusion.hashCode() : 0);
        return result;
    }
}
