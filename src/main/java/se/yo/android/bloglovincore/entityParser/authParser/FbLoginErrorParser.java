/*
 * Turns a Facebook login or registration error response into an FBErrorMessage holding a title and
 * a message. Both strings are resolved from the caller's Context. Only the "error_codes" object is
 * read, one field at a time, through a single if/else chain, so at most one pair of strings is
 * ever built per response.
 */
package se.yo.android.bloglovincore.entityParser.authParser;

import android.content.Context;

import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.FBErrorMessage;
import se.yo.android.bloglovincore.R;

public class FbLoginErrorParser {
	/**
	 * Builds a title and message from error_codes. Fields are tested in a fixed order (spam,
	 * permissions, email, access_token, password, username), and the first match wins. When
	 * nothing matches, the result is null. A null response, or one without error_codes, instead
	 * gives an FBErrorMessage whose title and message are both null, so callers must handle both
	 * cases.
	 */
	public static FBErrorMessage parseErrorMessage(JSONObject response,
			Context context) {
		
		if (response == null){
			return new FBErrorMessage(null, null);
		} else {
			// A missing "error_codes" key, or one that is not an object, is treated the same as a
			// null response.
			JSONObject errorCodes = response.optJSONObject("error_codes");
			if (errorCodes == null) {
				return new FBErrorMessage(null, null);
			}
			// Stays null unless a branch below matches, which is how the no-match case returns
			// null.
			FBErrorMessage fbErrorMessage = null;
			
			// Read once because it is compared twice. optString gives "" for an absent field, so
			// the comparisons below never see null, and matching ignores case: "ip_blocked" counts
			// as IP_BLOCKED.
			String spamErrorCode = errorCodes.optString("spam");
			// IP Block issue
			if (spamErrorCode.equalsIgnoreCase("IP_BLOCKED")) {
				String title = context
						.getString(R.string.registration_error_title_invalid_email);
				String message = context.getString(R.string.registration_message_block_ip);
				fbErrorMessage = new FBErrorMessage(title, message);
			} else if (spamErrorCode.equalsIgnoreCase("IP_BLACKLISTED")){
				String title = context
						.getString(R.string.registration_error_title_invalid_email);
				String message = context.getString(R.string.registration_message_temp_block_ip);
				fbErrorMessage = new FBErrorMessage(title, message);
			} else if (errorCodes.optString("permissions").equalsIgnoreCase(
					"FACEBOOK_CONNECTION")) {
				// Facebook connection issue
				String title = context
						.getString(R.string.registration_error_title_invalid_facebook);
				String message = context
						.getString(R.string.registration_message_existing);
				fbErrorMessage = new FBErrorMessage(title, message);
			} else if (errorCodes.optString("email").equalsIgnoreCase("BLOCKED")) {
				// email BLOCKED
				String title = context
						.getString(R.string.registration_error_title_invalid_email);
				String message = context.getString(R.string.registration_message_email_invalid_plus_sign);
				fbErrorMessage = new FBErrorMessage(title, message);
				
			} else if (errorCodes.optString("email").equalsIgnoreCase("EMPTY")) {
				// email EMPTY
				String title = context
						.getString(R.string.registration_error_title_invalid_email);
				String message = context.getString(R.string.registration_message_empty_email);
				fbErrorMessage = new FBErrorMessage(title, message);
				
			} else if (errorCodes.optString("email").equalsIgnoreCase("INVALID_CHARS")) {
				// email INVALID_CHARS
				String title = context
						.getString(R.string.registration_error_title_invalid_email);
				String message = context.getString(R.string.registration_message_email_invalid_character);
				fbErrorMessage = new FBErrorMessage(title, message);
				
			} else if (errorCodes.optString("email").equalsIgnoreCase("INVALID_SERVICE")) {
				// email INVALID_SERVICE
				String title = context
						.getString(R.string.registration_error_title_invalid_email);
				String message = context.getString(R.string.registration_message_spam_email);
				fbErrorMessage = new FBErrorMessage(title, message);
				
			} else if (errorCodes.optString("email").equalsIgnoreCase("INVALID_EMAIL")) {
				// email INVALID_EMAIL
				String title = context
						.getString(R.string.registration_error_title_invalid_email);
				String message = context.getString(R.string.registration_message_unknown_email_domain);
				fbErrorMessage = new FBErrorMessage(title, message);

			} else if (errorCodes.optString("email").equalsIgnoreCase("INVALID_USER")) {
				// user INVALID_USER
				String title = context
						.getString(R.string.registration_error_title_email_in_use);
				String message = context.getString(R.string.registration_message_taken_email);
				fbErrorMessage = new FBErrorMessage(title, message);
				
			} else if (errorCodes.optString("email").equalsIgnoreCase("IN_USE")) {
				// email IN_USE
				String title = context
						.getString(R.string.registration_error_title_email_in_use);
				String message = context.getString(R.string.registration_message_taken_email);
				fbErrorMessage = new FBErrorMessage(title, message);
				
			} else if (errorCodes.optString("access_token").equalsIgnoreCase("NOT_VALID")) {
				// access_token code
				String title = context
						.getString(R.string.registration_error_title_email_in_use);
				String message = context.getString(R.string.registration_error_title_invalid_access_token);
				fbErrorMessage = new FBErrorMessage(title, message);
				
			} else if (errorCodes.optString("password").equalsIgnoreCase("EMPTY")) {
				// password
				String title = context
						.getString(R.string.registration_error_title_invalid_password);
				String message = context.getString(R.string.registration_message_password_empty);
				fbErrorMessage = new FBErrorMessage(title, message);
				
			} else if (errorCodes.optString("password").equalsIgnoreCase("TOO_SHORT")) {
				// password
				String title = context
						.getString(R.string.registration_error_title_invalid_password);
				String message = context.getString(R.string.registration_message_password_short);
				fbErrorMessage = new FBErrorMessage(title, message);
				
			} else if (errorCodes.optString("username").equalsIgnoreCase("INVALID")) {
				// username
				String title = context
						.getString(R.string.registration_error_title_invalid_user_name);
				String message = context.getString(R.string.registration_message_invalid_username);
				fbErrorMessage = new FBErrorMessage(title, message);
				
			} else if (errorCodes.optString("username").equalsIgnoreCase("TAKEN")) {
				// username
				String title = context
						.getString(R.string.registration_error_title_invalid_user_name);
				String message = context.getString(R.string.registration_message_taken_username);
				fbErrorMessage = new FBErrorMessage(title, message);
			}
			
			// Null here means "error_codes" existed but held no recognised value. For example,
			// {"error_codes":{"email":"OTHER"}} returns null.
			return fbErrorMessage;
		}
	}
}
