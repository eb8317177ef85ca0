/*
 * Holds two static lookup tables that LocaleHelper uses for country handling. CountryMap turns a
 * three-letter uppercase ISO country code into a two-letter lowercase one. EuropeanCountry acts as
 * a set of uppercase two-letter codes. Both are filled once, in the static initializer, when the
 * class first loads, so they are complete before any LocaleHelper method reads them. otherCountry
 * is the value handed back for any three-letter code that CountryMap lacks.
 */
package se.yo.android.bloglovincore.locale;

import java.util.HashMap;

public class CountryCode {
    /**
     * Holds fourteen entries, with uppercase keys and lowercase values; for example "SWE" gives
     * "se". Lookups are case-sensitive, so "swe" is not found.
     */
    public static HashMap<String, String> CountryMap;
    /**
     * Only the keys matter here: every value is null, so get() cannot tell a listed code from a
     * missing one, and callers must use containsKey.
     */
    public static HashMap<String, String> EuropeanCountry;
    /**
     * Used in place of a two-letter code whenever a three-letter code has no CountryMap entry.
     */
    public static final String otherCountry = "zz";

    static{
        CountryMap = new HashMap<>();
        CountryMap.put("USA", "us");
        CountryMap.put("AUS", "au");
        CountryMap.put("CAN", "ca");
        CountryMap.put("CHN", "cn");
        CountryMap.put("DNK", "dk");
        CountryMap.put("FIN", "fi");
        CountryMap.put("FRA", "fr");
        CountryMap.put("DEU", "de");
        CountryMap.put("ITA", "it");
        CountryMap.put("NLD", "nl");
        CountryMap.put("NOR", "no");
        CountryMap.put("ESP", "es");
        CountryMap.put("SWE", "se");
        CountryMap.put("GBR", "gb");

        // Keys here are uppercase, unlike the lowercase values stored in CountryMap.
        EuropeanCountry = new HashMap<>();
        EuropeanCountry.put("AL", null);
        EuropeanCountry.put("AD", null);
        EuropeanCountry.put("AM", null);
        EuropeanCountry.put("AT", null);
        EuropeanCountry.put("BY", null);
        EuropeanCountry.put("BE", null);
        EuropeanCountry.put("BA", null);
        EuropeanCountry.put("BG", null);
        EuropeanCountry.put("CH", null);
        EuropeanCountry.put("CY", null);
        EuropeanCountry.put("CZ", null);
        EuropeanCountry.put("DE", null);
        EuropeanCountry.put("DK", null);
        EuropeanCountry.put("EE", null);
        EuropeanCountry.put("ES", null);
        EuropeanCountry.put("FO", null);
        EuropeanCountry.put("FI", null);
        EuropeanCountry.put("FR", null);
        EuropeanCountry.put("GB", null);
        EuropeanCountry.put("GE", null);
        EuropeanCountry.put("GI", null);
        EuropeanCountry.put("GR", null);
        EuropeanCountry.put("HU", null);
        EuropeanCountry.put("HR", null);
        EuropeanCountry.put("IE", null);
        EuropeanCountry.put("IS", null);
        EuropeanCountry.put("IT", null);
        EuropeanCountry.put("LT", null);
        EuropeanCountry.put("LU", null);
        EuropeanCountry.put("LV", null);
        EuropeanCountry.put("MC", null);
        EuropeanCountry.put("MK", null);
        EuropeanCountry.put("MT", null);
        EuropeanCountry.put("NO", null);
        EuropeanCountry.put("NL", null);
        EuropeanCountry.put("PL", null);
        EuropeanCountry.put("PT", null);
        EuropeanCountry.put("RO", null);
        EuropeanCountry.put("RU", null);
        EuropeanCountry.put("SE", null);
        EuropeanCountry.put("SI", null);
        EuropeanCountry.put("SK", null);
        EuropeanCountry.put("SM", null);
        EuropeanCountry.put("TR", null);
        EuropeanCountry.put("UA", null);
        EuropeanCountry.put("VA", null);
    }
}
