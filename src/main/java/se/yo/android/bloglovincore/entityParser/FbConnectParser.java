/*
 * Reads the boolean "success" flag from a response, false when absent; json must be non-null.
 */
package se.yo.android.bloglovincore.entityParser;

import org.json.JSONObject;

public class FbConnectParser {
    public static boolean parseFbConnectResult(JSONObject json){
        return json.optBoolean("success", false);
    }
}
