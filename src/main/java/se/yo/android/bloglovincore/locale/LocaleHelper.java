/*
 * Derives country strings from the device locale. The configuration locale's three-letter code is
 * narrowed through CountryCode.CountryMap to two letters or "zz", and getMoneyCountryCode then
 * buckets that result.
 */
package se.yo.android.bloglovincore.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    public static String get3CharactersLocaleCountryString(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        return configuration.locale.getISO3Country();
    }

    public static String get2CharactersLocaleCountryString(Context context) {
        return get2CharactersLocaleCountryString(get3CharactersLocaleCountryString(context));
    }

    /**
     * For example, "USA" gives "us", while "BRA" is not a key and gives "zz".
     */
    public static String get2CharactersLocaleCountryString(String mCountryCode3Char) {
        if (CountryCode.CountryMap.containsKey(mCountryCode3Char)) {
            return CountryCode.CountryMap.get(mCountryCode3Char);
        } else
            return CountryCode.otherCountry;
    }

    /**
     * The checks run in order: "us" in any case returns "USA" first, then a key of EuropeanCountry
     * returns "Europe", and anything else, including "zz", returns "ROW".
     */
    public static String getMoneyCountryCode(Context context) {
        String twoCharacterLocale = get2CharactersLocaleCountryString(context);

        if (twoCharacterLocale.equalsIgnoreCase("us")) {
            return "USA";
        } else if (CountryCode.EuropeanCountry.containsKey(twoCharacterLocale)) {
            return "Europe";
        } else {
            return "ROW";
        }
    }

    /**
     * Reads the JVM default locale, not the Context configuration, and returns its toString form,
     * such as "en_US".
     */
    public static String getDefaultLanguageCountryLocale() {
        return Locale.getDefault().toString();
    }
}
