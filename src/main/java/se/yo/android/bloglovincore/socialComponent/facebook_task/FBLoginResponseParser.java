/*
 * Turns a Bloglovin login response into a user-facing FBErrorMessage whose title and message are
 * read from string resources. Inside the error_codes object, categories are checked in a fixed
 * order, spam, permissions, email, access_token, password, then username, and the first category
 * whose code matches wins, so later categories are never read. FBParserHelper holds the key names
 * and code values the checks compare against.
 */
package se.yo.android.bloglovincore.socialComponent.facebook_task;

import android.content.Context;

import org.json.JSONObject;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.entity.FBErrorMessage;

public class FBLoginResponseParser {
    /**
     * Returns an empty FBErrorMessage for null json or json without error_codes. Returns null when
     * no known code is found, so a response with unrecognised codes looks the same as one with
     * none.
     */
    public static FBErrorMessage parseErrorMessage(JSONObject json, Context context) {

        // Declared final without a value so the compiler demands exactly one assignment on every
        // branch that reaches the return; a new branch that forgets to set it will not compile.
        final FBErrorMessage message;

        if (json == null) {
            message = new FBErrorMessage(null, null);
        } else {
            // optJSONObject yields null both when the key is missing and when its value is not an
            // object, for example a plain string.
            JSONObject errorCodes = json.optJSONObject(FBParserHelper.FB_BLV_RESPONSE_ERROR_MESSAGE);
            if (errorCodes == null) {
                // Returns here instead of assigning message, giving the same result as the
                // null-json branch.
                return new FBErrorMessage(null, null);
            }
            // optString returns an empty string for a missing key, which matches no code, so an
            // absent category falls through to the next one.
            String spamCode = errorCodes.optString(FBParserHelper.FB_BLV_RESPONSE_SPAM);
            // Comparison ignores case, so "ip_blocked" is treated the same as "IP_BLOCKED".
            if (spamCode.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_SPAM_IP_BLOCKED)) {
                String title = context.getString(R.string.registration_error_title_invalid_email);
                String error = context.getString(R.string.registration_message_block_ip);
                message = new FBErrorMessage(title, error);
            } else if (spamCode.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_SPAM_IP_BLOCKLISTED)) {
                String title = context.getString(R.string.registration_error_title_invalid_email);
                String error = context.getString(R.string.registration_message_temp_block_ip);
                message = new FBErrorMessage(title, error);
            } else {
                // The permissions category has one known code; a match yields the invalid-Facebook
                // title with the existing-account message.
                String permissionCode = errorCodes.optString(FBParserHelper.FB_BLV_RESPONSR_PERMISSION);
                if (permissionCode.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSR_PERMISSION_FB_PERMISSION)) {
                    String title = context.getString(R.string.registration_error_title_invalid_facebook);
                    String error = context.getString(R.string.registration_message_existing);
                    message = new FBErrorMessage(title, error);
                } else {
                    // Example: {"error_codes":{"email":"IN_USE","username":"TAKEN"}} ends in this
                    // chain with the email-in-use message, and the username code is never read.
                    String emailCode = errorCodes.optString(FBParserHelper.FB_BLV_RESPONSE_EMAIL);
                    // Email codes are tried in the order written; each compares against a
                    // different value, so at most one can match.
                    if (emailCode.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_EMAIL_BLOCK)) {
                        String title = context.getString(R.string.registration_error_title_invalid_email);
                        String error = context.getString(R.string.registration_message_email_invalid_plus_sign);
                        message = new FBErrorMessage(title, error);
                    } else if (emailCode.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_EMAIL_EMPTY)) {
                        String title = context.getString(R.string.registration_error_title_invalid_email);
                        String error = context.getString(R.string.registration_message_empty_email);
                        message = new FBErrorMessage(title, error);
                    } else if (emailCode.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_EMAIL_INVALID_CHARACTER)) {
                        String title = context.getString(R.string.registration_error_title_invalid_email);
                        String error = context.getString(R.string.registration_message_email_invalid_character);
                        message = new FBErrorMessage(title, error);
                    } else if (emailCode.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_EMAIL_INVALID_SERVICE)) {
                        String title = context.getString(R.string.registration_error_title_invalid_email);
                        String error = context.getString(R.string.registration_message_spam_email);
                        message = new FBErrorMessage(title, error);
                    } else if (emailCode.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_EMAIL_INVALID_EMAIL)) {
                        String title = context.getString(R.string.registration_error_title_invalid_email);
                        String error = context.getString(R.string.registration_message_unknown_email_domain);
                        message = new FBErrorMessage(title, error);
                    } else if (emailCode.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_EMAIL_INVALID_USER)) {
                        // INVALID_USER and IN_USE yield an identical title and message.
                        String title = context.getString(R.string.registration_error_title_email_in_use);
                        String error = context.getString(R.string.registration_message_taken_email);
                        message = new FBErrorMessage(title, error);
                    } else if (emailCode.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_EMAIL_IN_USE)) {
                        String title = context.getString(R.string.registration_error_title_email_in_use);
                        String error = context.getString(R.string.registration_message_taken_email);
                        message = new FBErrorMessage(title, error);
                    } else {
                        // Reached only when no spam, permissions or email code matched.
                        String accessTokenCode = errorCodes.optString(FBParserHelper.FB_BLV_RESPONSE_ACCESS_TOKEN);
                        // NOT_VALID is the only access_token code recognised; any other value
                        // falls through to the password check.
                        if (accessTokenCode.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_ACCESS_TOKEN_INVALID)) {
                            String title = context.getString(R.string.registration_error_title_email_in_use);
                            String error = context.getString(R.string.registration_error_title_invalid_access_token);
                            message = new FBErrorMessage(title, error);
                        } else {
                            // The password branches differ in message only; both use the
                            // invalid-password title.
                            String passWordCode = errorCodes.optString(FBParserHelper.FB_BLV_RESPONSE_PASSWORD);
                            if (passWordCode.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_PASSWORD_EMPTY)) {
                                String title = context.getString(R.string.registration_error_title_invalid_password);
                                String error = context.getString(R.string.registration_message_password_empty);
                                message = new FBErrorMessage(title, error);
                            } else if (passWordCode.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_PASSWORD_SHORT)) {
                                String title = context.getString(R.string.registration_error_title_invalid_password);
                                String error = context.getString(R.string.registration_message_password_short);
                                message = new FBErrorMessage(title, error);
                            } else {
                                // Username is the last category checked; INVALID and TAKEN share
                                // the invalid-username title.
                                String userNameCode = errorCodes.optString(FBParserHelper.FB_BLV_RESPONSE_USER_NAME);
                                if (userNameCode.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_USER_NAME_INVALID)) {
                                    String title = context.getString(R.string.registration_error_title_invalid_user_name);
                                    String error = context.getString(R.string.registration_message_invalid_username);
                                    message = new FBErrorMessage(title, error);
                                } else if (userNameCode.equalsIgnoreCase(FBParserHelper.FB_BLV_RESPONSE_USER_NAME_TAKEN)) {
                                    String title = context.getString(R.string.registration_error_title_invalid_user_name);
                                    String error = context.getString(R.string.registration_message_taken_username);
                                    message = new FBErrorMessage(title, error);
                                } else {
                                    // Reached when error_codes exists but holds no recognised code
                                    // in any checked category, including when it is an empty
                                    // object.
                                    message = null;
                                }
                            }
                        }
                    }


                }
            }
        }

        return message;
    }


    /**
     * Keys name the categories inside error_codes, and each category's known code values follow
     * its key.
     */
    public static class FBParserHelper {
        /**
         * Key of the nested object holding the codes; without it parseErrorMessage returns an
         * FBErrorMessage with null title and message.
         */
        public static final String FB_BLV_RESPONSE_ERROR_MESSAGE = "error_codes";

        public static final String FB_BLV_RESPONSE_SPAM = "spam";
        public static final String FB_BLV_RESPONSE_SPAM_IP_BLOCKED = "IP_BLOCKED";
        public static final String FB_BLV_RESPONSE_SPAM_IP_BLOCKLISTED = "IP_BLACKLISTED";

        public static final String FB_BLV_RESPONSR_PERMISSION = "permissions";
        public static final String FB_BLV_RESPONSR_PERMISSION_FB_PERMISSION = "FACEBOOK_CONNECTION";

        public static final String FB_BLV_RESPONSE_EMAIL = "email";
        public static final String FB_BLV_RESPONSE_EMAIL_BLOCK = "BLOCKED";
        public static final String FB_BLV_RESPONSE_EMAIL_INVALID_CHARACTER = "INVALID_CHARS";
        /**
         * Same value as FB_BLV_RESPONSE_PASSWORD_EMPTY; the two are told apart only by the key
         * they are read from.
         */
        public static final String FB_BLV_RESPONSE_EMAIL_EMPTY = "EMPTY";
        public static final String FB_BLV_RESPONSE_EMAIL_INVALID_SERVICE = "INVALID_SERVICE";
        public static final String FB_BLV_RESPONSE_EMAIL_INVALID_EMAIL = "INVALID_EMAIL";
        public static final String FB_BLV_RESPONSE_EMAIL_INVALID_USER = "INVALID_USER";
        public static final String FB_BLV_RESPONSE_EMAIL_IN_USE = "IN_USE";

        public static final String FB_BLV_RESPONSE_ACCESS_TOKEN = "access_token";
        public static final String FB_BLV_RESPONSE_ACCESS_TOKEN_INVALID = "NOT_VALID";

        public static final String FB_BLV_RESPONSE_PASSWORD = "password";
        public static final String FB_BLV_RESPONSE_PASSWORD_EMPTY = "EMPTY";
        public static final String FB_BLV_RESPONSE_PASSWORD_SHORT = "TOO_SHORT";

        public static final String FB_BLV_RESPONSE_USER_NAME = "username";
        public static final String FB_BLV_RESPONSE_USER_NAME_INVALID = "INVALID";
        public static final String FB_BLV_RESPONSE_USER_NAME_TAKEN = "TAKEN";

    }
}
