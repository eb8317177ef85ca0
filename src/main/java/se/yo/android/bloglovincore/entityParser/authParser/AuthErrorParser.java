/*
 * Maps authentication API error responses to localized user messages and reads v2 auth tokens.
 * buildReadableErrorMessage gets the error text and code through the two private helpers. Each
 * helper first reads a flat field and, failing that, a nested "all" entry. It then switches on the
 * code to pick a string resource, resolved through the shared static Api.context. isV2AuthSuccess
 * and getV2AuthToken both work on the "token" key of a success response.
 */
package se.yo.android.bloglovincore.entityParser.authParser;

import org.json.JSONObject;

import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.R;

public class AuthErrorParser {

	/**
	 * Turns an auth error response into a localized message. A null response and an unrecognised
	 * code both resolve to the same string resource, R.string.auth_error_message_default.
	 */
	public static String buildReadableErrorMessage(JSONObject response){
		String errorMessage;
		// None server response and bad connection
		if (response == null){
			errorMessage = Api.context.getString(R.string.auth_error_message_default);
			
		} else {
			// From here, we have a error message from server
			String errorString = getErrorMessage(response);
			String errorCode = getErrorCode(response);
			
			// errorCode is never null, because optString returns "" for absent keys, so the switch
			// cannot throw; a missing code reaches the default branch.
			switch (errorCode) {
			
			case "IN_USE":
			case "TAKEN":
				errorMessage = Api.context.getString(R.string.auth_error_message_in_use);
				break;
				
			// This code is split further by the message text: an exact (case-insensitive) "User
			// couldn't be found" match, a substring match on the mistyped hint, and every other
			// text.
			case "WRONG_EMAIL_PASSWORD":
				if (errorString.equalsIgnoreCase("User couldn't be found")) {
					errorMessage = Api.context.getString(R.string.auth_error_message_user_not_exist);
					
				} else if (errorString.contains("Looks like you have mistyped your email and")) {
					errorMessage = Api.context.getString(R.string.auth_error_message_default);
					
				} else {
					errorMessage = Api.context.getString(R.string.auth_error_message_in_use);
				}
				break;
			
			case "INVALID_CHARS":
				errorMessage = Api.context.getString(R.string.auth_error_message_in_use);
				break;
				
			case "IP_BLOCKED":
			case "IP_BLACKLISTED":
				errorMessage = Api.context.getString(R.string.auth_error_message_block_ip);
				break;
				
			case "INVALID_EMAIL":
				errorMessage = Api.context.getString(R.string.auth_error_message_invalid_email);
				break;
				
			case "INVALID_SERVICE":
				errorMessage = Api.context.getString(R.string.auth_error_message_invalid_email_domain);
				break;
				
			default:
				errorMessage = Api.context.getString(R.string.auth_error_message_default);	
			}
		}
		return errorMessage;
	}
	
	private static String getErrorMessage(JSONObject response){
		// "0" marks an absent "error" key, which triggers the "errors.all" fallback. If both are
		// absent, "0" is returned and matches neither text test in the WRONG_EMAIL_PASSWORD
		// branch.
		String message = response.optString("error", "0");
		
		if (message.equalsIgnoreCase("0")){
			JSONObject errorMessagesObject = response.optJSONObject("errors");
			
			if (errorMessagesObject !=null){
				message = errorMessagesObject.optString("all");
			}
		}
		return message;
		
	}
	
	private static String getErrorCode(JSONObject response){
		String errorCode = response.optString("error_code");
		// An empty string means "error_code" was absent, so "error_codes.all" is tried. If both
		// are missing, "" is returned and the caller falls to the default message.
		if (errorCode.equalsIgnoreCase("")){
			JSONObject temp = response.optJSONObject("error_codes");
			if (temp !=null){
				errorCode = temp.optString("all");
			}
		}
		return errorCode;
		
	}
	
	public static boolean isV2AuthSuccess(JSONObject response){
		if (response==null){
			return false;
		} else {
			// Only the key's presence counts, so a token whose value is empty or JSON null still
			// reports success.
			if (response.has("token")){
				return true;
			} else {
				return false;
			}
		}
	}
	
	public static String getV2AuthToken(JSONObject response){
		// A missing token yields "". The response must be non-null, so check it with
		// isV2AuthSuccess first.
		String token = response.optString("token","");
		return token;
	}
}
