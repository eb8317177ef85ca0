package se.yo.android.bloglovincore.model.api.retrofit.util;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.feature.Debugger;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.retrofit.service.BLVService;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.network.NetworkUtility;

/**
 * Blocking wrapper: call() runs the request on the calling thread and keeps only the last result
 * in this instance, so one instance per concurrent request.
 */
public class RetrofitApi {
    private int maxRetry = 1;

    private String jsonStringResult;
    /**
     * Shared by every instance and built on first construction. privateCall uses it directly, so a
     * RetrofitApi must be constructed first.
     */
    public static BLVService service;

    public RetrofitApi() {
        getRetrofitService();
    }

    /***
     * Creates an instance of Retrofit Service Interface that is needed to complete network requests
     */
    private static BLVService getRetrofitService() {
        if (service == null) {

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.feedreader.example")
                    .addConverterFactory(getGsonConverter())
                    .client(getOkHttpClient())
                    .build();

            service = retrofit.create(BLVService.class);
        }
        return service;
    }

    /***
     * Creates an instance of Converter Factory that is needed to make network requests formatted as JSON
     */
    private static Converter.Factory getGsonConverter() {
        return GsonConverterFactory.create();
    }

    public static OkHttpClient getOkHttpClient() {
        // OkHttp runs application interceptors in the order added, so the auth interceptor comes
        // before any the debugger adds.
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder().addInterceptor(new BLVAuthInterceptor());

        // Lets the debugger add its own interceptors
        Debugger.initOKHttpIntercepter(okBuilder);

        return okBuilder.build();
    }

    /***
     * Runs the request, trying up to maxRetry times when it fails.
     * The result is null when there is no connection or every try failed.
     */
    public RetrofitApi call(String command, Map<String, ?> bodyTree, Map<String, String> queryTree, int HTTPMethod, boolean createNewHash) {

        // Without a connection no request is made and the result is null.
        if (NetworkUtility.hasConnection(Api.context)) {
            String newCommand = urlCommandCleanUp(command);
            int retryCount = 0;
            // maxRetry defaults to 1, a single try. With 0 or less nothing is sent. With 3, up to
            // three tries with two 500 ms waits between them.
            while (retryCount < maxRetry) {
                try {
                    // Each retry re-signs with a fresh timestamp, because privateCall recomputes
                    // the hash.
                    jsonStringResult = privateCall(newCommand, (Map<String, Object>) bodyTree, queryTree, HTTPMethod, createNewHash);
                    return this;

                } catch (Exception e) {
                    // No wait follows the last failed try.
                    int currentNumberOfRetries = ++retryCount;
                    if (currentNumberOfRetries < maxRetry)
                        SystemClock.sleep(500);
                }
            }
        }

        jsonStringResult = null;
        return this;
    }

    /**
     * "v2/feed" becomes "/v2/feed". Null and empty are returned unchanged.
     */
    private String urlCommandCleanUp(String command) {
        if (command != null && !command.isEmpty())
            if (!command.startsWith("/"))
                command = "/" + command;
        return command;
    }

    /**
     * Null when there is no result or the text is not a JSON object.
     */
    public JSONObject getJsonResult() {
        JSONObject result = null;
        try {
            result = new JSONObject(jsonStringResult);
        } catch (Exception ex) {
        }
        return result;
    }

    public String getStringResult() {
        return jsonStringResult;
    }

    /**
     * Null when there is no result or the text is not a JSON array.
     */
    public JSONArray getJsonArrayResult() {
        JSONArray result = null;
        try {
            result = new JSONArray(jsonStringResult);
        } catch (Exception ex) {
        }

        return result;
    }

    /***
     * Call Retrofit Service to complete the http request and get result data set at the server
     * HTTPMethod: 1 = GET, 3 = POST, 0 = DELETE, 2 = PUT, 4 = multipart file upload, other = JSON body in ["data"]
     */
    private String privateCall(String command, Map<String, Object> bodyTree, Map<String, String> queryTree, int HTTPMethod, boolean createNewHash) throws Exception {

        // If createNewHash is true and there is no token,
        // we sign the request with a new hash and time stamp
        if (createNewHash) {
            String currentTimeStamp = Api.getTimeStamp();
            // Signs only when there is no token, and getToken() must not return null.
            if (BloglovinUser.getToken().equalsIgnoreCase("")) {
                String user = BloglovinUser.getUser().id;
                String apiKey = BloglovinUser.getUser().apiKey;
                String hash = "";
                // GET sends no body, so its hash uses an empty params string. Other methods hash
                // the bodyTree params. The hash covers the path, not the query.
                if (HTTPMethod != 1)
                    hash = Api.getHash(apiKey, user, Api.context.getString(R.string.bloglovin_android_app_id), command, Api.getNewParamsString(bodyTree), currentTimeStamp);
                else
                    hash = Api.getHash(apiKey, user, Api.context.getString(R.string.bloglovin_android_app_id), command, "", currentTimeStamp);
                // Writes into the caller's map, which must be mutable. Reusing the map carries
                // these keys into later calls.
                queryTree.put("hash", hash);
                queryTree.put("timestamp", currentTimeStamp);
                queryTree.put("user", user);
            }
        }

        // Added on every call, after signing, and overwrites any caller value for these keys.
        queryTree.put("app_id", Api.context.getString(R.string.bloglovin_android_app_id));
        queryTree.put("dw", "10");
        queryTree.put("versionNumber", String.valueOf(240));
        String postUrl = "https://api.feedreader.example" + command;
        Call call;
        Call<ResponseBody> remoteCall = null;
        if (HTTPMethod == 1) {
            remoteCall = service.privateGetCall(postUrl, queryTree);
        } else if (HTTPMethod == 3) {
            remoteCall = service.privatePostCall(postUrl, bodyTree, queryTree);
        } else if (HTTPMethod == 0) {
            remoteCall = service.privateDeleteCall(postUrl, queryTree);
        } else if (HTTPMethod == 2) {
            remoteCall = service.privatePutCall(postUrl, bodyTree, queryTree);
        } else if (HTTPMethod == 4) {
            // bodyTree["avatar"] must hold a file path String. The part name is "avatar" only for
            // /v2/users/avatar, matched after the slash prefix is added.
            String filePath = (String) bodyTree.get("avatar");
            String partName = command.equalsIgnoreCase("/v2/users/avatar") ? "avatar" : "files[]";
            File file = new File(filePath);

            Log.d("File size", "" + file.length());

            okhttp3.MediaType MEDIA_TYPE_JPEG = okhttp3.MediaType.parse("image/jpeg");
            // The file is always labelled image/jpeg, whatever it contains.
            RequestBody requestFile = RequestBody.create(MEDIA_TYPE_JPEG, file);

            MultipartBody.Part body = MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
            remoteCall = service.privateAvatarCall(postUrl, body, queryTree);
        } else {
            //applying json string which is located in ["data"]...
            String jsonString = (String) bodyTree.get("data");
            okhttp3.MediaType MEDIA_TYPE = okhttp3.MediaType.parse("application/json");
            RequestBody requestFile = RequestBody.create(MEDIA_TYPE, jsonString);
            remoteCall = service.privateDataCall(postUrl, requestFile, queryTree);

        }

        call = remoteCall;
        Response response = call.execute();
        // Retrofit gives a null body for non-2xx responses. The error text is thrown so call()
        // treats it as a failed try.
        ResponseBody body = (ResponseBody) response.body();

        // If body is null which mean error
        // so we pull error body from response
        // then throw exception to the callback method

        if (body == null) {
            String errorBody = ((ResponseBody) response.errorBody()).string();
            throw new Exception(postUrl + " " + errorBody);
        }
        // string() reads the whole body and closes it.
        String json = body.string();
        return json;
    }

    /**
     * Takes effect only for later call() invocations on this instance.
     */
    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }
}
