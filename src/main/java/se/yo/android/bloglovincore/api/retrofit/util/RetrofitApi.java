/*
 * Sends requests to the Bloglovin API through one lazily built Retrofit service held in a static
 * field, and keeps the raw text of the last response on the instance. Constructing an instance
 * builds the service if needed, so an object must exist before call runs, and Api.context must
 * already be set. call checks connectivity and hands off to privateCall. privateCall signs the
 * request, adds default query params, flattens list params, picks the HTTP verb and returns the
 * body text or throws. Callers then read the result as a string, JSON object or JSON array.
 */
package se.yo.android.bloglovincore.api.retrofit.util;

import android.net.Uri;
import android.os.SystemClock;

import java.io.File;
import java.util.List;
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

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.retrofit.service.BLVService;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.network.NetworkUtility;

public class RetrofitApi {

    /**
     * Text of the last response body, or null when offline or when the request threw; the three
     * getters all read it.
     */
    private String jsonStringResult;

    // Retrofit service that contains network calls.
    public static BLVService service;

    public RetrofitApi() {
        getRetrofitService();
    }

    // Handles retrofit and http logic.
    private static BLVService getRetrofitService() {
        // Built once per process; later constructors reuse the same static service and its client.
        if (service == null) {
            // Build the retrofit service with out custom interceptor.
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Api.context.getResources().getString(R.string.api_base_url))
                    .addConverterFactory(getGsonConverter())
                    .client(getOkHttpClient())
                    .build();
            service = retrofit.create(BLVService.class);
            return service;
        } else {
            return service;
        }
    }

    // Get converted from Gson string to out internal services.
    // Should exchanged for service relative converters.
    private static Converter.Factory getGsonConverter() {
        return GsonConverterFactory.create();
    }

    // Get the okhttp client builder and add our authentication interceptor.
    // Needed for authorization to out api.
    public static OkHttpClient getOkHttpClient() {
        // Builds a new client on each call; SplunkRetrofitApi also uses it, so both services go
        // through BLVAuthInterceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        BLVAuthInterceptor interceptor = new BLVAuthInterceptor();
        builder.addInterceptor(interceptor);
        return builder.build();
    }


    // Public call method that handles the retrofit call in a method that contains error handling and retry logic.
    public RetrofitApi call(final String command, final Map<String, Object> paramTree, Map<String, String> queryTree, Api.HTTPMethod method, boolean isPrivateCall) {
        // Being offline returns before any request, leaving a null result for the getters.
        if (!NetworkUtility.hasConnection(Api.context)) {
            jsonStringResult = null;
            return this;
        }
        // With one attempt the loop runs once: a failure sets attemps to 1, which is not below 1,
        // so the 500 ms sleep is skipped and the result becomes null.
        int maximumNumberOfAttempts = 1;
        int attemps = 0;
        for (int i = 0; i < maximumNumberOfAttempts; i++) {
            try {
                jsonStringResult = privateCall(command, paramTree, queryTree, method, isPrivateCall);
                return this;
            } catch (Exception e) {
                attemps++;
                if (attemps < maximumNumberOfAttempts) {
                    SystemClock.sleep(500);
                }
            }
        }
        jsonStringResult = null;
        return this;
    }

    /**
     * Returns null instead of throwing when the stored text cannot be parsed as a JSON object.
     */
    public JSONObject getJsonResult() {
        try {
            return new JSONObject(jsonStringResult);
        } catch (Exception e) {
            return null;
        }
    }

    public String getStringResult() {
        return jsonStringResult;
    }

    public JSONArray getJsonArrayResult() {
        try {
            return new JSONArray(jsonStringResult);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Changes the caller's maps: signing and default entries go into queryTree, and list values in
     * paramTree are replaced by indexed keys, so reused maps carry these entries into later calls.
     */
    private String privateCall(final String endedUrl, final Map<String, Object> paramTree, Map<String, String> queryTree, final Api.HTTPMethod method, boolean shouldCreateNewHash) throws Exception {
        if (shouldCreateNewHash) {
            String timestamp = Api.getTimeStamp();
            // Only sign the request with a hash when there is no token.
            if ((BloglovinUser.getToken().equalsIgnoreCase(""))) {
                String user = BloglovinUser.getUser().getUserId();
                String apiKey = BloglovinUser.getUser().apiKey;
                String hash;

                if (method == Api.HTTPMethod.GET) {
                    hash = Api.getHash(apiKey, user, Api.context.getString(R.string.bloglovin_app_id), endedUrl, "", timestamp);
                } else {
                    // The hash covers the params as passed in, before the list flattening below
                    // rewrites blog_ids and emails.
                    String s = Api.getNewParamsString(paramTree);
                    hash = Api.getHash(apiKey, user, Api.context.getString(R.string.bloglovin_app_id), endedUrl, s, timestamp);
                }

                queryTree.put("hash", hash);
                queryTree.put("timestamp", timestamp);
                queryTree.put("user", user);
            }
        }

        // Add the default params to the query.
        queryTree.put("app_id", Api.context.getString(R.string.bloglovin_app_id));
        queryTree.put("dw", "10");
        queryTree.put("versionNumber", String.valueOf(159));

        // The full URL is passed through @Url, so the base URL is prefixed here rather than taken
        // from the Retrofit builder.
        String url = Api.context.getString(R.string.api_base_url) + endedUrl;
        Call<ResponseBody> call;

        // Flatten list values into indexed form fields.
        List<String> old = (List<String>) paramTree.get("blog_ids");
        // For example blog_ids of [4, 9] becomes blog_ids[0]=4 and blog_ids[1]=9; list values
        // under other keys are left as they are.
        if (old != null) {
            paramTree.remove("blog_ids");
            String f = "blog_ids[%d]";
            for (int k = 0; k < old.size(); k++) {
                paramTree.put(String.format(f, k), old.get(k));
            }
        }

        List<String> oldEmails = (List<String>) paramTree.get("emails");
        if (oldEmails != null) {
            paramTree.remove("emails");
            String f = "emails[%d]";
            for (int g = 0; g < oldEmails.size(); g++) {
                paramTree.put(String.format(f, g), oldEmails.get(g));
            }
        }

        if (method == Api.HTTPMethod.GET) {
            call = service.privateGetCall(url, queryTree);
        } else if (method == Api.HTTPMethod.POST) {
            call = service.privatePostCall(url, paramTree, queryTree);
        } else if (method == Api.HTTPMethod.DELETE) {
            call = service.privateDeleteCall(url, queryTree);
        } else if (method == Api.HTTPMethod.PUT) {
            call = service.privatePutCall(url, paramTree, queryTree);
        } else {
            // upload avatar directly with file
            Uri obj = (Uri) paramTree.get("avatar");
            // Any method other than GET, POST, DELETE or PUT lands here, so paramTree must hold a
            // Uri under avatar; its path is sent as a JPEG part named avatar.
            File file = new File(obj.getPath());
            MediaType mediaType = MediaType.parse("image/jpeg");

            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("avatar", "avatar", RequestBody.create(mediaType, file));
            call = service.privateAvatarCall(url, body, queryTree);
        }
        Response<ResponseBody> response = call.execute();
        ResponseBody load = response.body();

        // Retrofit gives a null body for non-2xx responses; the error body text goes into the
        // exception, which call catches and turns into a null result.
        if (load == null) {
            String errorString = response.errorBody().string();
            throw new Exception(url + " " + errorString);
        } else {
            return load.string();
        }
    }
}
