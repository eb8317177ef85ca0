/*
 * Maps the error codes in a sign-in JSON response to a localized title and message pair for
 * display. parseErrorMessage reads the "error_codes" object and checks its categories in a fixed
 * order: spam, permissions, email, access token, password and username. It returns on the first
 * code that matches, so a response carrying codes in several categories reports only the earliest
 * one in that order. FBParserHelper holds the JSON keys and code values that the checks compare
 * against.
 */
package se.yo.android.bloglovincore.facebook_task;

import android.content.Context;

import org.json.JSONObject;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.FBErrorMessage;

public class FBLoginResponseParser {

    /**
     * Returns a default FBErrorMessage for a null response or one without error_codes, the first
     * match for a known code, and null when nothing matches. Each category is a key under
     * "error_codes" whose value is a code string.
     */
    public static FBErrorMessage parseErrorMessage(JSONObject result, Context context) {
        // Stays null unless a code matches, because every matching branch returns directly.
        FBErrorMessage errorMessage = null;

        if (result != null) {
            //get error Code message
            JSONObject errorCode = result.optJSONObject(FBParserHelper.FB_BLV_RESPONSE_ERROR_MESSAGE);
            if (errorCode == null) {
                return new FBErrorMessage(null, null);
            }


            //error by spam
            String error = errorCode.optString(FBParserHelper.FB_BLV_RESPONSE_SPAM);
            // Both spam codes share the invalid-email title and differ only in message, block_ip
            // versus temp_block_ip.
            if (error.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_SPAM_IP_BLOCKED)) {
                String title = context.getString(R.string.registration_error_title_invalid_email);
                String message = context.getString(R.string.registration_message_block_ip);
                errorMessage = new FBErrorMessage(title, message);
                return errorMessage;
            } else if (error.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_SPAM_IP_BLOCKLISTED)) {
                String title = context.getString(R.string.registration_error_title_invalid_email);
                String message = context.getString(R.string.registration_message_temp_block_ip);
                errorMessage = new FBErrorMessage(title, message);
                return errorMessage;
            }


            //error by permission
            error = errorCode.optString(FBParserHelper.FB_BLV_RESPONSR_PERMISSION);
            // FACEBOOK_CONNECTION is the only permissions code recognised, and it shows the
            // invalid-Facebook title with the existing-account message.
            if (error.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSR_PERMISSION_FB_PERMISSION)) {
                String title = context.getString(R.string.registration_error_title_invalid_facebook);
                String message = context.getString(R.string.registration_message_existing);
                errorMessage = new FBErrorMessage(title, message);
                return errorMessage;
            }


            //error by email
            error = errorCode.optString(FBParserHelper.FB_BLV_RESPONSE_EMAIL);
            // Email codes are tried in this order and each maps to its own message. For example,
            // {"error_codes":{"email":"in_use","username":"TAKEN"}} passes the empty spam and
            // permissions checks, matches IN_USE here ignoring case, and returns the taken-email
            // message without ever reading username.
            if (error.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_EMAIL_BLOCK)) {
                String title = context.getString(R.string.registration_error_title_invalid_email);
                String message = context.getString(R.string.registration_message_email_invalid_plus_sign);
                errorMessage = new FBErrorMessage(title, message);
                return errorMessage;
            } else if (error.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_EMAIL_EMPTY)) {
                String title = context.getString(R.string.registration_error_title_invalid_email);
                String message = context.getString(R.string.registration_message_empty_email);
                errorMessage = new FBErrorMessage(title, message);
                return errorMessage;
            } else if (error.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_EMAIL_INVALID_CHARACTER)) {
                String title = context.getString(R.string.registration_error_title_invalid_email);
                String message = context.getString(R.string.registration_message_email_invalid_character);
                errorMessage = new FBErrorMessage(title, message);
                return errorMessage;
            } else if (error.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_EMAIL_INVALID_SERVICE)) {
                String title = context.getString(R.string.registration_error_title_invalid_email);
                String message = context.getString(R.string.registration_message_spam_email);
                errorMessage = new FBErrorMessage(title, message);
                return errorMessage;
            } else if (error.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_EMAIL_INVALID_EMAIL)) {
                String title = context.getString(R.string.registration_error_title_invalid_email);
                String message = context.getString(R.string.registration_message_unknown_email_domain);
                errorMessage = new FBErrorMessage(title, message);
                return errorMessage;
            } else if (error.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_EMAIL_INVALID_USER)) {
                String title = context.getString(R.string.registration_error_title_email_in_use);
                String message = context.getString(R.string.registration_message_taken_email);
                errorMessage = new FBErrorMessage(title, message);
                return errorMessage;
            } else if (error.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_EMAIL_IN_USE)) {
                String title = context.getString(R.string.registration_error_title_email_in_use);
                String message = context.getString(R.string.registration_message_taken_email);
                errorMessage = new FBErrorMessage(title, message);
                return errorMessage;
            }


            //error by access token
            error = errorCode.optString(FBParserHelper.FB_BLV_RESPONSE_ACCESS_TOKEN);
            if (error.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_ACCESS_TOKEN_INVALID)) {
                String title = context.getString(R.string.registration_error_title_email_in_use);
                String message = context.getString(R.string.registration_error_title_invalid_access_token);
                errorMessage = new FBErrorMessage(title, message);
                return errorMessage;
            }


            //error by password
            error = errorCode.optString(FBParserHelper.FB_BLV_RESPONSE_PASSWORD);
            if (error.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_PASSWORD_EMPTY)) {
                String title = context.getString(R.string.registration_error_title_invalid_password);
                String message = context.getString(R.string.registration_message_password_empty);
                errorMessage = new FBErrorMessage(title, message);
                return errorMessage;
            } else if (error.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_PASSWORD_SHORT)) {
                String title = context.getString(R.string.registration_error_title_invalid_password);
                String message = context.getString(R.string.registration_message_password_short);
                errorMessage = new FBErrorMessage(title, message);
                return errorMessage;
            }


            //error by user name
            error = errorCode.optString(FBParserHelper.FB_BLV_RESPONSE_USER_NAME);
            if (error.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_USER_NAME_INVALID)) {
                String title = context.getString(R.string.registration_error_title_invalid_user_name);
                String message = context.getString(R.string.registration_message_invalid_username);
                errorMessage = new FBErrorMessage(title, message);
                return errorMessage;
            } else if (error.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_USER_NAME_TAKEN)) {
                String title = context.getString(R.string.registration_error_title_invalid_user_name);
                String message = context.getString(R.string.registration_message_taken_username);
                errorMessage = new FBErrorMessage(title, message);
                return errorMessage;
            }
        } else {
            // A null response uses the no-argument FBErrorMessage constructor, while a missing
            // error_codes object uses an explicit null title and message.
            errorMessage = new FBErrorMessage();
            return errorMessage;
        }

        // Reached only when error_codes exists but no category holds a recognised code, so the
        // result here is null.
        return errorMessage;
    }

    /**
     * JSON keys and code values compared by parseErrorMessage. Each key names a category inside
     * error_codes, and the codes are matched ignoring case.
     */
    public static class FBParserHelper {
        //error
        public static final String FB_BLV_RESPONSE_ERROR_MESSAGE = "error_codes";

        //error - spam
        public static final String FB_BLV_RESPONSE_SPAM = "spam";
        public static final String FB_BLV_RESPONSE_SPAM_IP_BLOCKED = "IP_BLOCKED";
        public static final String FB_BLV_RESPONSE_SPAM_IP_BLOCKLISTED = "IP_BLACKLISTED";

        //error - permissions
        public static final String FB_BLV_RESPONSR_PERMISSION = "permissions";
        public static final String FB_BLV_RESPONSR_PERMISSION_FB_PERMISSION = "FACEBOOK_CONNECTION";

        //error - email
        public static final String FB_BLV_RESPONSE_EMAIL = "email";
        public static final String FB_BLV_RESPONSE_EMAIL_BLOCK = "BLOCKED";
        public static final String FB_BLV_RESPONSE_EMAIL_EMPTY = "EMPTY";
        public static final String FB_BLV_RESPONSE_EMAIL_INVALID_CHARACTER = "INVALID_CHARS";
        public static final String FB_BLV_RESPONSE_EMAIL_INVALID_SERVICE = "INVALID_SERVICE";
        public static final String FB_BLV_RESPONSE_EMAIL_INVALID_EMAIL = "INVALID_EMAIL";
        public static final String FB_BLV_RESPONSE_EMAIL_IN_USE = "IN_USE";
        public static final String FB_BLV_RESPONSE_EMAIL_INVALID_USER = "INVALID_USER";

        //error - access_token
        public static final String FB_BLV_RESPONSE_ACCESS_TOKEN = "access_token";
        public static final String FB_BLV_RESPONSE_ACCESS_TOKEN_INVALID = "NOT_VALID";

        //error - password
        public static final String FB_BLV_RESPONSE_PASSWORD = "password";
        /**
         * Same value as FB_BLV_RESPONSE_EMAIL_EMPTY, so the category key alone decides which
         * message applies.
         */
        public static final String FB_BLV_RESPONSE_PASSWORD_EMPTY = "EMPTY";
        public static final String FB_BLV_RESPONSE_PASSWORD_SHORT = "TOO_SHORT";

        //error - username
        public static final String FB_BLV_RESPONSE_USER_NAME = "username";
        public static final String FB_BLV_RESPONSE_USER_NAME_INVALID = "INVALID";
        public static final String FB_BLV_RESPONSE_USER_NAME_TAKEN = "TAKEN";
    }
}
