/*
 * Reads the switch_is_browser flag from the default preferences of Api.context, treating a missing
 * value as true.
 */
package se.yo.android.bloglovincore.model.caching.sharedPreferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import se.yo.android.bloglovincore.model.api.Api;

public class SPConfigure {

    public static boolean getIsBrowser() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Api.context);
        return sp.getBoolean("switch_is_browser", true);
    }
}
