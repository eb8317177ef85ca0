/*
 * Static helpers run the account requests (signup, email login, Facebook login, legacy token
 * exchange and password reset) through RetrofitApi and read the JSON result. On success each one
 * saves the user with BloglovinUser.storeUser. The login and signup paths then run postAuth, which
 * sets up push, matrix and AB groups for the new metrics id. Most helpers report the outcome as a
 * String that is null on success and otherwise holds a message to show. fbLogin2 returns an
 * FBErrorMessage and authExchangeToken returns a boolean.
 */
package se.yo.android.bloglovincore.api.authentication;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.constant.BloglovinAPIArgument;
import se.yo.android.bloglovincore.api.constant.BloglovinAPICommand;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.BloglovinSplunk;
import se.yo.android.bloglovincore.entity.FBErrorMessage;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.entityParser.AuthParser;
import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;
import se.yo.android.bloglovincore.groupController.abGroupController.IABGroupController;
import se.yo.android.bloglovincore.groupController.matrixController.IMatrixController;
import se.yo.android.bloglovincore.groupController.matrixController.MatrixController;
import se.yo.android.bloglovincore.pushNotification.gcm.RegistrationIntentService;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.socialComponent.facebook_task.FBLoginResponseParser;
import se.yo.android.bloglovincore.utility.network.NetworkUtility;

public class Authentication {

	/**
	 * Returns null once the account is created and stored. Otherwise it returns a readable error
	 * built from the response. Without a connection it returns the localized no-internet string
	 * and makes no request.
	 */
	public static String signup(String name, String email, String password, Context context) {

		if(NetworkUtility.hasConnection(context)) {
			try {
				TreeMap<String, Object> params = new TreeMap<>();
				params.put("first_name", name);
				params.put("signup_email", email);
				params.put("signup_password", password);
				params.put(BloglovinAPIArgument.SPLUNK_TO_CORE_APP,
						BloglovinSplunk.getSessionJSON().toString());

				RetrofitApi retrofitApi = new RetrofitApi();

				JSONObject jsonResult = retrofitApi.call(
						BloglovinAPICommand.BLVAPIPATH_SIGNUP, params, new HashMap<>(),
						Api.HTTPMethod.POST, true).getJsonResult();

				boolean success;

				// optBoolean yields false when "success" is absent, so a missing flag counts as
				// failure just like a null result.
				if (jsonResult != null && jsonResult.optBoolean("success")) {
					success = true;
				} else {
					success = false;
				}

				if (success) {

					User user = new User();
					user.setUserId(jsonResult.optString("user_id"));
					String metricsID = jsonResult.optString("metrics_id");
					user.isLoggedIn = true;
					user.isFacebook = false;
					user.token = jsonResult.optString("token");

					// The user is stored before postAuth runs the post-login setup with the
					// metrics id from this response.
					BloglovinUser.storeUser(user);
					postAuth(metricsID);

					return null;

				} else {
					// jsonResult may be null here; AuthParser builds the message from whatever it
					// gets.
					return AuthParser.buildReadableErrorMessage(jsonResult);
				}

			} catch (Exception e) {
				// Any exception, including one from building the session JSON, ends in the generic
				// error built from a null result.
				return AuthParser.buildReadableErrorMessage(null);
			}
		} else {
			return context.getString(R.string.error_no_internet_connection);
		}

	}

	/**
	 * if the returned value is null, it means login worked
	 * if the value is not null, the value will be display as error msg.
	 *
	 * @return String. if success then null.
	 */
	public static String login(String email, String password, Context context){

		if(NetworkUtility.hasConnection(context)) {

			try {
				TreeMap<String, Object> params = new TreeMap<>();
				params.put("email", email);
				params.put("password", password);
				// The app id comes from resources through the static Api.context, not the context
				// argument.
				params.put(BloglovinAPIArgument.APP_ID, Api.context.getResources().getString(R.string.bloglovin_app_id));
				params.put("event_meta", BloglovinSplunk.getSessionJSON().toString());

				RetrofitApi retrofitApi = new RetrofitApi();

				JSONObject jsonResult = retrofitApi.call(
						BloglovinAPICommand.BLVAPIPATH_V2_LOGIN, params, new HashMap<>(),
						Api.HTTPMethod.POST, false).getJsonResult();

				// Success is judged by AuthParser.isV2AuthSuccess, and the metrics id is read from
				// "identifier" rather than "metrics_id" as in signup.
				if (AuthParser.isV2AuthSuccess(jsonResult)) {
					User user = new User();
					user.token = AuthParser.getV2AuthToken(jsonResult);
					user.id = jsonResult.optString("user_id");
					String metricsId = jsonResult.optString("identifier");

					BloglovinUser.storeUser(user);
					postAuth(metricsId);

					return null;
				}

				return AuthParser.buildReadableErrorMessage(jsonResult);

			} catch (Exception e) {
				return AuthParser.buildReadableErrorMessage(null);
			}
		} else {
			return context.getString(R.string.error_no_internet_connection);
		}
	}

	/**
	 * if the returned value is null, it means sign up/in worked
	 * if the value is not null, the value will be display as error msg.
	 */
	public static FBErrorMessage fbLogin2(String access_token, String email, Context context) {

		// Unlike the other helpers, this one does no connectivity check before sending.
		try {
			TreeMap<String, Object> params = new TreeMap<>();
			params.put(BloglovinAPIArgument.FB_ACCESS_TOKEN, access_token);
			params.put(BloglovinAPIArgument.SIGNUP_EMAIL, email);
			params.put(BloglovinAPIArgument.SPLUNK_TO_CORE_APP,
					BloglovinSplunk.getSessionJSON().toString());
			params.put("sign_in_user", "1");

			RetrofitApi retrofitApi = new RetrofitApi();

			JSONObject jsonResult = retrofitApi.call(
					BloglovinAPICommand.BLVAPIPATH_SIGNUP, params, new HashMap<>(),
					Api.HTTPMethod.POST, false).getJsonResult();

			// A null result or any exception falls through to the empty FBErrorMessage at the end,
			// so callers get a non-null object in those cases.
			if (jsonResult != null) {

				User user = new User();

				if (jsonResult.optBoolean("success")) {

					user.setUserId(jsonResult.optString("user_id"));
					String metricsID = jsonResult.optString("metrics_id");
					user.isLoggedIn = true;
					user.isFacebook = true;
					user.token = jsonResult.optString("token");
					BloglovinUser.storeUser(user);
					postAuth(metricsID);

					return null;
				} else {
					user.isLoggedIn = false;
					return FBLoginResponseParser.parseErrorMessage(jsonResult, context);
				}
			}
		} catch (Exception e) {

		}
		return new FBErrorMessage();
	}

	/**
	 * Trades the stored user's legacy api key for a token. It returns true only when the response
	 * carries a token and its "user_id" matches the stored id, ignoring case. For example, stored
	 * "Ab1" and response "ab1" match.
	 */
	public static boolean authExchangeToken(Context context) {

		if(NetworkUtility.hasConnection(context)) {

			User user = BloglovinUser.getUser();

			String userId = user.getUserId();
			String apiKey = user.getApiKey();

			try {
				TreeMap<String, Object> params = new TreeMap<>();
				params.put("legacy_token", apiKey);
				params.put("user", userId);
				params.put(BloglovinAPIArgument.APP_ID, Api.context.getResources().getString(R.string.bloglovin_app_id));
				params.put(BloglovinAPIArgument.SPLUNK_TO_CORE_APP,
						BloglovinSplunk.getSessionJSON().toString());

				RetrofitApi retrofitApi = new RetrofitApi();

				JSONObject jsonResult = retrofitApi.call(
						BloglovinAPICommand.BLVAPIPATH_V2_LOGIN_EXCHANGE, params, new HashMap<>(),
						Api.HTTPMethod.POST, true).getJsonResult();

				if (jsonResult != null && jsonResult.has("token") && userId.equalsIgnoreCase(jsonResult.optString("user_id"))) {

					// The existing stored user is updated and saved again, so its other fields are
					// kept.
					user.token = jsonResult.optString("token");
					BloglovinUser.storeUser(user);

					return true;
				}
			} catch (Exception e) {

			}
		}
		return false;
	}

	/**
	 * Returns null on success, or the server's "message" on failure. optString gives an empty
	 * string if "message" is absent. A null result or an exception leaves "Unknown error.".
	 */
	public static String forgotPassword(String email, Context context) {

		if(NetworkUtility.hasConnection(context)) {

			String errorMessage = "Unknown error.";

			try {
				TreeMap<String, Object> params = new TreeMap<>();
				params.put(BloglovinAPIArgument.EMAIL, email);
				params.put(BloglovinAPIArgument.SPLUNK_TO_CORE_APP,
						BloglovinSplunk.getSessionJSON().toString());

				RetrofitApi retrofitApi = new RetrofitApi();

				JSONObject jsonResult = retrofitApi.call(
						BloglovinAPICommand.BLVAPIPATH_FORGOT_PASSWORD, params, new HashMap<>(),
						Api.HTTPMethod.POST, false).getJsonResult();

				boolean success = false;

				if (jsonResult != null && jsonResult.optBoolean("success")) {
					success = true;
				}

				if(!success && jsonResult != null) {
					errorMessage = jsonResult.optString("message");
				} else if (success) {
					errorMessage = null;
				}

			} catch (Exception e) {

			}
			return errorMessage;
		} else {
			return context.getString(R.string.error_no_internet_connection);
		}
	}

	/**
	 * Runs after a user is stored. It registers push first, then hands the metrics id to the
	 * matrix controller and rebuilds the AB groups from it. Last, it pulls push settings and
	 * starts the GCM registration service through Api.context.
	 */
	private static void postAuth(String metric_id){

		BackgroundAPIWrapper.v2RegisterPushNotification();

        IMatrixController matrixController = MatrixController.getGroupController();
        matrixController.setToken(metric_id);

        IABGroupController abGroupController = ABGroupController.initABController();
        // Clears any stored AB assignment before fetching, storing and announcing the groups for
        // this metrics id.
        abGroupController.resetAbGroup();
        List<String> ab_result = abGroupController.getFromApi(metric_id);
        abGroupController.storeABGroup(ab_result);
        abGroupController.onABGroupValueChange(ab_result);

		//sync push setting with the server
		BackgroundAPIWrapper.pullAllPushNotificationSetting();

		//Start GCM registration intent service
		Intent intent = new Intent(Api.context, RegistrationIntentService.class);
		Api.context.startService(intent);
	}
}
