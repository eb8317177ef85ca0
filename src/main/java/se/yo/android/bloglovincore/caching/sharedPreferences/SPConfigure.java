/*
 * Reads the user's browser setting from the default shared preferences of Api.context, which must
 * be set before any call.
 */
package se.yo.android.bloglovincore.caching.sharedPreferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import se.yo.android.bloglovincore.api.Api;

public class SPConfigure {
  public static final String SP_IS_FIRST_OPEN_FEED  ="is_first_open_feed";
  private static final String SP_SETTING_MOBILE_VIEW = "switch_is_browser";

  public static boolean getIsBrowser() {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Api.context);
    // An unset value counts as true.
    return sp.getBoolean(SP_SETTING_MOBILE_VIEW, true);
  }
}
