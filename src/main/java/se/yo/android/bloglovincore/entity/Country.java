/*
 * Represents a country parsed from JSON. The single-object parser reads the name, country_id and
 * country_code keys, and the array parser applies it to each element, keeping the input order.
 */
package se.yo.android.bloglovincore.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Country extends Item {

    private String countryCode;
    private String name;

    private String id;

    public Country(String name, String countryCode, String id) {
        super(id);
        this.countryCode = countryCode;
        this.name = name;
        // Keeps its own copy of the id that is also passed to the Item constructor, and getId
        // returns this copy.
        this.id = id;
    }

    public String getCountryCode() {
        return countryCode;
    }
    public String getName() {
        return name;
    }
    public String getId() {
        return id;
    }

    public String toString() {
        return getName();
    }

    public static ArrayList<Country> parseJson(JSONArray json) throws JSONException {
        ArrayList<Country> ret = new ArrayList<Country>();

        for (int i = 0; i < json.length(); i++) {
            // Any element that is not a JSON object throws here and is silently skipped, so the
            // result can be shorter than the input. An empty array gives an empty list.
            try {
                Country c = parseJson(json.getJSONObject(i));
                if (c != null) {
                    ret.add(c);
                }
            } catch (Exception e) { }
        }

        return ret;
    }

    public static Country parseJson(JSONObject json) {
        Country ret = null;

        if (json != null) {
            // optString returns an empty string for a missing key, so even an empty object yields
            // a Country. Only a null object gives null.
            String name = json.optString("name");
            String id = json.optString("country_id");
            String countryCode = json.optString("country_code");

            ret = new Country(name, countryCode, id);
        }

        return ret;
    }
}
