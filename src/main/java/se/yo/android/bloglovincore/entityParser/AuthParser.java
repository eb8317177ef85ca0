/*
 * Turns authentication responses into a localized user-facing error message, and reads the token
 * from a successful response. buildReadableErrorMessage gets the developer message from
 * getErrorMessage and the error code from getErrorCode. Each of those reads a flat key first and
 * falls back to the "all" entry of a nested object. The code, and for a wrong email or password
 * also the message text, then selects a string resource through Api.context.
 */
package se.yo.android.bloglovincore.entityParser;

import android.support.annotation.NonNull;

import org.json.JSONObject;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.model.api.Api;

public class AuthParser {
    /**
     * A null object, or any code not listed below, gives the default message; for example
     * {"error_code":"TAKEN"} gives the in-use message.
     */
    public static String buildReadableErrorMessage(JSONObject detailErrorJSON){
        if(detailErrorJSON == null) return Api.context.getString(R.string.auth_error_message_default);
        String errorDEVELOPER = getErrorMessage(detailErrorJSON);
        String errorCodeUSER = getErrorCode(detailErrorJSON);
        // optString never yields null, so the switch only ever sees a string, and an empty code
        // falls through to the default.
        switch (errorCodeUSER){
            case "IN_USE":
            case "TAKEN":
                return Api.context.getString(R.string.auth_error_message_in_use);
            case "INVALID_EMAIL":
                return Api.context.getString(R.string.auth_error_message_invalid_email);
            case "INVALID_CHARS":
                return Api.context.getString(R.string.auth_error_message_in_use);
            case "INVALID_SERVICE":
                return Api.context.getString(R.string.auth_error_message_invalid_email_domain);
            case "IP_BLACKLISTED":
            case "IP_BLOCKED":
                return Api.context.getString(R.string.auth_error_message_block_ip);
            case "WRONG_EMAIL_PASSWORD":
                    // For this code the developer text picks the resource: an exact
                    // case-insensitive match selects user-not-found, a substring match selects the
                    // default, and anything else selects in-use.
                    if(errorDEVELOPER.equalsIgnoreCase("User couldn't be found")){
                        return Api.context.getString(R.string.auth_error_message_user_not_exist);
                    }else if(errorDEVELOPER.contains("Looks like you have mistyped your email and")){
                        return Api.context.getString(R.string.auth_error_message_default);
                    }else {
                        return Api.context.getString(R.string.auth_error_message_in_use);
                    }
            default:
        }
        return Api.context.getString(R.string.auth_error_message_default);
    }

    public static String getErrorMessage(JSONObject jsonObject) {
        // "0" marks a missing "error" key; {"errors":{"all":"x"}} gives "x", {"errors":{}} gives
        // "", and an object with neither key returns "0".
        String allInOneStringFormat = jsonObject.optString("error", "0");
        if(allInOneStringFormat.equalsIgnoreCase("0")){
            JSONObject errors = jsonObject.optJSONObject("errors");
            if(errors != null) allInOneStringFormat = errors.optString("all");
        }
        return allInOneStringFormat;
    }
    public static String getErrorCode(JSONObject jsonObject){
        // A missing "error_code" yields "", which sends the lookup to error_codes.all.
        String errorCode = jsonObject.optString("error_code");
        if(errorCode.equalsIgnoreCase("")){
            JSONObject error_codes = jsonObject.optJSONObject("error_codes");
            if(error_codes != null) errorCode = error_codes.optString("all");
        }
        return errorCode;
    }
    /**
     * Success depends only on a "token" key being present, whatever its value.
     */
    public static boolean isV2AuthSuccess(JSONObject jsonObject){
        return jsonObject != null
                &&jsonObject.has("token");
    }

    public static String getV2AuthToken(@NonNull JSONObject jsonObject){
        // An absent token gives "" instead of null.
        return jsonObject.optString("token", "");
    }
}
