/*
 * Holds one process-wide country code that starts as "us". It is replaced by
 * CountryCode.countryMap's entry for the device's three-character locale country when that entry
 * exists.
 */
package se.yo.android.bloglovincore.singleton;

import android.content.Context;

import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.utility.locale.CountryCode;
import se.yo.android.bloglovincore.utility.locale.LocaleHelper;

public class BloglovinCountry {

    private static boolean isInit = false;
    private static String countryCode = "us";

    public static void init(Context bloglovinApplication){
        String longCountryCode = LocaleHelper.get3CharactersLocaleCountryString(bloglovinApplication);
        // An unmapped locale leaves the current value in place.
        if (CountryCode.countryMap.containsKey(longCountryCode)) {
            countryCode = CountryCode.countryMap.get(longCountryCode);
        }
        isInit = true;
    }

    public static String getCountryCode() {
        if (!isInit){
            // Without an earlier init call, this falls back to Api.context.
            init(Api.context);
        }
        return countryCode;
    }
}
