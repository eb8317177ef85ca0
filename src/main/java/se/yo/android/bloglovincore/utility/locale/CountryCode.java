/*
 * Holds two fixed country tables: countryMap turns an ISO 3166-1 alpha-3 code into its lower-case
 * alpha-2 code, and EuropeanCountry lists the upper-case alpha-2 codes counted as Europe.
 */
package se.yo.android.bloglovincore.utility.locale;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;

import java.util.Map;
import java.util.Set;

public class CountryCode {
    // ISO 3166-1 alpha-3 to lower-case alpha-2
    public static final Map<String, String> countryMap;

    static {
        // Filled in a local map and assigned once at the end, so the static final field is set in
        // a single step.
        final Map<String, String> tmpMap = new ArrayMap<>();

        // Keys are upper case and lookups are case sensitive; only these fourteen countries are
        // mapped, and any other key gives null from get.
        tmpMap.put("USA", "us");
        tmpMap.put("AUS", "au");
        tmpMap.put("CAN", "ca");
        tmpMap.put("CHN", "cn");
        tmpMap.put("DNK", "dk");
        tmpMap.put("FIN", "fi");
        tmpMap.put("FRA", "fr");
        tmpMap.put("DEU", "de");
        tmpMap.put("ITA", "it");
        tmpMap.put("NLD", "nl");
        tmpMap.put("NOR", "no");
        tmpMap.put("ESP", "es");
        tmpMap.put("SWE", "se");
        tmpMap.put("GBR", "gb");

        countryMap = tmpMap;
    }

    /**
     * Package-private, so only classes in this package can read it.
     */
    static final Set<String> EuropeanCountry;

    static {
        // Entries are upper case, unlike countryMap's lower-case values, so a code taken from
        // countryMap must be upper-cased before calling contains.
        final Set<String> tmpSet = new ArraySet<>();
        tmpSet.add("AL");
        tmpSet.add("AD");
        tmpSet.add("AM");
        tmpSet.add("AT");
        tmpSet.add("BY");
        tmpSet.add("BE");
        tmpSet.add("BA");
        tmpSet.add("BG");
        tmpSet.add("CH");
        tmpSet.add("CY");
        tmpSet.add("CZ");
        tmpSet.add("DE");
        tmpSet.add("DK");
        tmpSet.add("EE");
        tmpSet.add("ES");
        tmpSet.add("FO");
        tmpSet.add("FI");
        tmpSet.add("FR");
        tmpSet.add("GB");
        tmpSet.add("GE");
        tmpSet.add("GI");
        tmpSet.add("GR");
        tmpSet.add("HU");
        tmpSet.add("HR");
        tmpSet.add("IE");
        tmpSet.add("IS");
        tmpSet.add("IT");
        tmpSet.add("LT");
        tmpSet.add("LU");
        tmpSet.add("LV");
        tmpSet.add("MC");
        tmpSet.add("MK");
        tmpSet.add("MT");
        tmpSet.add("NO");
        tmpSet.add("NL");
        tmpSet.add("PL");
        tmpSet.add("PT");
        tmpSet.add("RO");
        tmpSet.add("RU");
        tmpSet.add("SE");
        tmpSet.add("SI");
        tmpSet.add("SK");
        tmpSet.add("SM");
        tmpSet.add("TR");
        tmpSet.add("UA");
        tmpSet.add("VA");

        EuropeanCountry = tmpSet;
    }
}
