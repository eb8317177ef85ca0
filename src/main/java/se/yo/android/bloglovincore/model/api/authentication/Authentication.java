package se.yo.android.bloglovincore.model.api.authentication;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.WorkerThread;
import android.support.v4.util.ArrayMap;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.BloglovinSplunk;
import se.yo.android.bloglovincore.entity.FBErrorMessage;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.entityParser.authParser.AuthErrorParser;
import se.yo.android.bloglovincore.entityParser.authParser.FbLoginErrorParser;
import se.yo.android.bloglovincore.groupController.abGroupController.ABGroupController;
import se.yo.android.bloglovincore.groupController.abGroupController.IABGroupController;
import se.yo.android.bloglovincore.groupController.matrixController.IMatrixController;
import se.yo.android.bloglovincore.groupController.matrixController.MatrixController;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.pushNotification.RegistrationIntentService;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.network.NetworkUtility;

/**
 * signup or login with the email service or facebook
 */
public class Authentication {

    /**
     * signup an user  with the email service
     * @return null if success, error message otherwise
     */
    @WorkerThread
    public static String signup(String name,String email, String password,Context context) {
        String errorMessage;
        // Without a connection this returns the localized no-connection message before any request
        // is made.
        if (!NetworkUtility.hasConnection(context)) {
            errorMessage = context.getString(R.string.auth_err_no_connection);
            return errorMessage;
        }
        try {

            //request params
            Map<String, Object> params = new ArrayMap<>();
            params.put("first_name", name);
            params.put("signup_email", email);
            params.put("signup_password", password);
            params.put("event_meta", BloglovinSplunk.getSessionJSON().toString());

            RetrofitApi api = new RetrofitApi();

            JSONObject user = api.call("/signup", params, new ArrayMap<>(), 3, true).getJsonResult();
            // A null response counts as a failure and is passed as null to the error parser.
            boolean success = user != null && user.optBoolean("success");

            if (success) {
                User bloglovinUser = new User(user.optString("user_id"));
                // The metric id comes from "metrics_id" and is only used by postAuth, not stored
                // on the user.
                String id = user.optString("metrics_id");
                bloglovinUser.isLoggedIn = true;
                bloglovinUser.isFacebook = false;
                bloglovinUser.token = user.optString("token");
                BloglovinUser.storeUser(bloglovinUser);
                errorMessage = null;

                // postAuth runs inside the try after the user is stored, so an exception thrown
                // from it still turns a stored signup into the generic error message.
                postAuth(id);

            } else {
                errorMessage = AuthErrorParser.buildReadableErrorMessage(user);
            }
        } catch (Exception jsonE) {
            // Any exception, from the request, the JSON or postAuth, gives the parser's message
            // for a null response.
            errorMessage = AuthErrorParser.buildReadableErrorMessage(null);
        }
        return errorMessage;
    }

    /**
     * login an user with the email service
     * @return null if success, error message otherwise
     */
    @WorkerThread
    public static String login(String email, String password,Context context) {
        String errorMessage;
        if (!NetworkUtility.hasConnection(context)) {
            errorMessage = context.getString(R.string.auth_err_no_connection);
            return errorMessage;
        }

        try {

            //request params
            Map<String, Object> params = new ArrayMap<>();
            params.put("email", email);
            params.put("password", password);
            // Login sends the app id from resources and uses the v2 grant endpoint, so success and
            // token are read through AuthErrorParser instead of the "success" and "token" fields.
            params.put("app_id", Api.context.getResources().getString(R.string.APP_ID));
            params.put("event_meta", BloglovinSplunk.getSessionJSON().toString());

            RetrofitApi api = new RetrofitApi();

            JSONObject user = api.call("/auth/grant/user", params, new ArrayMap<>(), 3, false).getJsonResult();
            //检查结果，是否有登录成功
            boolean success = AuthErrorParser.isV2AuthSuccess(user);
            if (success) {
                User bloglovinUser = new User(user.optString("user_id"));
                //login this user
                bloglovinUser.isLoggedIn = true;
                bloglovinUser.token = AuthErrorParser.getV2AuthToken(user);
                // Login reads the metric id from "identifier", while signup and Facebook read
                // "metrics_id".
                String id = user.optString("identifier");
                BloglovinUser.storeUser(bloglovinUser);
                errorMessage = null;
                postAuth(id);
            } else {
                errorMessage = AuthErrorParser.buildReadableErrorMessage(user);
            }
        } catch (Exception jsonE) {
            errorMessage = AuthErrorParser.buildReadableErrorMessage(null);
        }
        return errorMessage;
    }

    /**
     * <p><b>FACEBOOK</b></p>
     * Send the facebook token to login or register an user </br>
     * if this returns an null the call is successful and the user is logged in. if not the error can be read in the object
     * @param email used for registering an user or null
     * @return {@link se.yo.android.bloglovincore.entity.FBErrorMessage} can be null for no error, otherwise the error can be found in this
     */
    @WorkerThread
    public static FBErrorMessage fbLogin2(String fbToken, String email,Context context) {


        // Null stays the result on success; only the failure paths below assign an error object.
        FBErrorMessage errorMessage=null;
        try{
            //get the event metadata so the user can be tracked through splunk
            //request params
            Map<String, Object> params = new ArrayMap<>();
            params.put("access_token", fbToken);
            params.put("signup_email", email);
            params.put("event_meta", BloglovinSplunk.getSessionJSON().toString());
            // Facebook auth uses the same /signup endpoint as email signup, sending the Facebook
            // access token instead of a password.
            params.put("sign_in_user", "1");

            RetrofitApi api = new RetrofitApi();

            JSONObject user = api.call("/signup", params, new ArrayMap<>(), 3, false).getJsonResult();
            //check for the success flag
            boolean success = (user != null) && user.optBoolean("success");
            //if success login the user and reset all objects
            if (success){
                //register the user
                User bloglovinUser = new User(user.optString("user_id"));
                String id = user.optString("metrics_id");
                bloglovinUser.isLoggedIn = true;
                bloglovinUser.isFacebook = true;
                bloglovinUser.token = user.optString("token");
                BloglovinUser.storeUser(bloglovinUser);
                // postAuth is inside the try, so if it throws after the user is stored, a non-null
                // error is still returned.
                postAuth(id);
            }else if (user != null){
                //user was not created
                errorMessage=FbLoginErrorParser.parseErrorMessage(user, context);

            }else{
                //no response
                errorMessage = new FBErrorMessage(null, null);
            }

        }catch (Exception jsonE){
            // A null response or any exception gives an error object with both fields null, which
            // is still non-null, so the caller treats it as a failure.
            errorMessage = new FBErrorMessage(null, null);
        }
        return errorMessage;
    }

    /**
     * Exchanges the stored user's legacy api key for a token. Returns true only when the response
     * has a token and its user_id matches the stored id, ignoring case. Without a connection it
     * returns false and sends nothing.
     */
    public static boolean authExchangeToken(Context context) {
        if (!NetworkUtility.hasConnection(context)) {
            return false;
        }

        User user = BloglovinUser.getUser();
        String userId = user.id;
        String legacyToken = user.getApiKey();
        boolean success = false;

        try {

            //request params
            Map<String, Object> params = new ArrayMap<>();
            params.put("legacy_token", legacyToken);
            params.put("user", userId);
            params.put("app_id", Api.context.getResources().getString(R.string.APP_ID));
            params.put("event_meta", BloglovinSplunk.getSessionJSON().toString());

            RetrofitApi api = new RetrofitApi();

            JSONObject result = api.call("/auth/grant/legacy", params, new ArrayMap<>(), 3, true).getJsonResult();

            if (result != null) {
                if (result.has("token")
                        && userId.equalsIgnoreCase(result.optString("user_id"))) {
                    user.token = result.optString("token");
                    BloglovinUser.storeUser(user);

                    success = true;
                }
            }

        } catch (Exception e) {
            // Any exception reports false; the stored user is written only on the success path
            // above.
            success = false;
        }

        return success;
    }

    @WorkerThread
    public static String forgotPassword(String email, Context context) {
        String errorMessage;
        if (!NetworkUtility.hasConnection(context)) {
            errorMessage = context.getString(R.string.auth_err_no_connection);
        } else {
            // This default is what is returned when the request throws or brings no answer.
            errorMessage = "Unknown error.";

            try {

                Map<String, Object> params = new ArrayMap<>();
                params.put("email", email);
                params.put("event_meta", BloglovinSplunk.getSessionJSON().toString());

                RetrofitApi api = new RetrofitApi();

                JSONObject object = api.call("/login/sendnewpass", params, new ArrayMap<>(), 3, false).getJsonResult();

                boolean success = false;

                if (object != null) {
                    success = object.optBoolean("success");
                }

                // On failure the server's "message" is returned as the error text.
                errorMessage = success ? null : object != null ? object.optString("message") : errorMessage;

            } catch (Exception e) {
                //keep the generic error message
            }
        }


        return errorMessage;
    }

    /* ****************************************** PRIVATE METHODS ****************************************** */

    /**
     * do all the things which have to be done after login from a central place
     *
     * @param metricId metric id
     */
    private static void postAuth(String metricId) {
        //register this user to the push notification server TODO: Callback for failure
        BackgroundAPIWrapper.v2RegisterPushNotification();

        //add the metric ids
        IMatrixController mGroupController = MatrixController.getGroupController();
        // The metric id is handed to the matrix controller before the AB groups are fetched with
        // it.
        mGroupController.setToken(metricId);

        //reset and get the AB groups
        IABGroupController abGroupController = ABGroupController.initABController();
        // Old AB groups are reset first. The new ones are stored before listeners are told, so a
        // listener sees values already stored.
        abGroupController.resetAbGroup();
        //get the new AB groups from the server and store them
        List<String> abGroup = abGroupController.getFromApi(metricId);
        abGroupController.storeABGroup(abGroup);
        //tell everybody that it has changed
        abGroupController.onABGroupValueChange(abGroup);

        //get the push notification settings
        BackgroundAPIWrapper.pullAllPushNotificationSetting();

        //start the push notification registration service
        Intent gmsServiceIntent = new Intent(Api.context, RegistrationIntentService.class);
        // The application context is used here, not the caller's context.
        Api.context.startService(gmsServiceIntent);

    }

}
