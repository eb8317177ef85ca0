/*
 * Static helpers for the API layer: a connectivity check that reads the static context set at
 * startup, a timestamp in seconds, a SHA-256 hex hash over concatenated request parts, a key=value
 * query-string builder and a success check on JSON responses.
 */
package se.yo.android.bloglovincore.model.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import se.yo.android.bloglovincore.singleton.BloglovinApplication;

public class Api{
	public static final int MAX_TRIES = 1;

	/**
	 * Null until assigned at startup; hasConnection and other classes dereference it.
	 */
	public static BloglovinApplication context;

	public static enum HTTPMethod {
		DELETE, GET, PUT, POST, AVATAR
	}

	/**
	 * this one must be called after the application start
	 */
	public static boolean hasConnection() {
		// Tries Wi-Fi, then mobile, then the active network, and returns true at the first one
		// that is connected.
		ConnectivityManager cm = (ConnectivityManager) context. getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetwork = cm .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork != null && wifiNetwork.isConnected()) {
			return true;
		}
		NetworkInfo mobileNetwork = cm .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetwork != null && mobileNetwork.isConnected()) {
			return true;
		}
		NetworkInfo activeNetwork = cm .getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		}
		return false;

	}
	
	@Deprecated
	public static String getTimeStamp() {
		String timestamp = String.valueOf(System.currentTimeMillis());
		// Dropping the last three digits turns milliseconds into whole seconds, e.g. "12345678"
		// becomes "12345".
		return timestamp.substring(0, timestamp.length() - 3);
	}
	
	
	@Deprecated
	public static String getHash(String apiKey, String uid, String appName, String requestURL, String params, String timestamp) {
		String hash = null;

		try {
			MessageDigest md = null;
			md = MessageDigest.getInstance("SHA-256");

			md.update((apiKey + uid + appName + requestURL
					+ params + timestamp).getBytes("UTF-8"));
			byte[] digest = md.digest();
			// Signum 1 keeps the value positive. toString(16) drops leading zeros, so the hex
			// string can be shorter than 64 characters.
			BigInteger bigInt = new BigInteger(1, digest);
			String output = bigInt.toString(16);

			hash = output;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	
		return hash;
	}

	
	public static String getNewParamsString(Map<String, Object> params) {
		if(params != null && params.size() > 0) {
			StringBuilder paraSb = new StringBuilder();
			for(Map.Entry<String, Object> param: params.entrySet()) {
				// Adds "&" before every entry except the first. Entry order follows the map's
				// iteration order.
				if(paraSb.length() > 0) {
					paraSb.append("&");
				}
				if( param.getValue() instanceof String) {
					paraSb.append(param.getKey()).append("=").append(param.getValue());
				} else if (param.getValue() instanceof List) {
					// A List is written as the literal word Array, not its elements, e.g.
					// tags=[a,b] gives "tags=Array". No value is URL-encoded.
					paraSb.append(param.getKey()).append("=").append("Array");
				} else {
					paraSb.append(param.getKey()).append("=").append(param.getValue());
				}
			}
			return paraSb.toString();
		}
		return "";
	}
	
	@Deprecated
	public static boolean isRequestSuccess(JSONObject result) {
		// A null result or a missing "success" field counts as failure.
		if(result != null && result.optBoolean("success", false)) {
			return true;
		}
		return false;

	}
}
