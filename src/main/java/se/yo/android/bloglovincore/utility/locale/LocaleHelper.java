package se.yo.android.bloglovincore.utility.locale;

import android.content.Context;

import java.util.Locale;

public class LocaleHelper {
    public static String get3CharactersLocaleCountryString(final Context context) {
        return context.getResources().getConfiguration().locale.getISO3Country();
    }

    /**
     * Example return value: us
     * @see android.content.res.Configuration#locale
     */
    public static String get2CharactersLocaleCountryString(final Context context){
        return get2CharactersLocaleCountryString(get3CharactersLocaleCountryString(context));
    }

    /**
     * @param threeCountryCode only 3 characters of ISO should be used. Use get3CharactersLocaleCountryString
     * @return the lower-case 2 character code, or "zz" if unknown
     */
    private static String get2CharactersLocaleCountryString(String threeCountryCode){
        // Codes not in countryMap, including an empty one, give "zz".
        return CountryCode.countryMap.containsKey(threeCountryCode) ? CountryCode.countryMap.get(threeCountryCode) : "zz";
    }

    /**
     * Get the country code that will correspond to the money price tag format
     * @return Either USA, Europe or ROW
     */
    public static String getMoneyCountryCode(final Context ctx){
        // "us" gives "USA", "se" gives "Europe", and "zz" or any other code gives "ROW".
        final String shortCountryCode = get2CharactersLocaleCountryString(ctx);
        return  shortCountryCode.equalsIgnoreCase("us") ?
                "USA" :
                (CountryCode.EuropeanCountry.contains(shortCountryCode.toUpperCase(Locale.ENGLISH))) ?
                        "Europe" :
                        "ROW";
    }

    /**
     * Get the default locale in the format of ISO 639, ISO 3166
     * @return Example return value: en_US
     */
    public static String getDefaultLanguageCountryLocale(){
        // Uses the JVM default locale, not the Configuration locale used by the methods above.
        return Locale.getDefault().toString();
    }
}
