/*
 * Builds Rx requests to the API. call adds a leading slash to the path; privateCall then
 * optionally signs it, adds fixed query parameters, picks an RxBLVService endpoint from the
 * integer method code and returns the Observable unsubscribed. The service lives in a static field
 * made on first construction and shared by every instance after that. privateCall writes into the
 * caller's queryTree, so that map must be mutable. Unlike RetrofitApi.call, there is no connection
 * check or retry here.
 */
package se.yo.android.bloglovincore.model.api.retrofit.util;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.retrofit.service.RxBLVService;
import se.yo.android.bloglovincore.singleton.BloglovinUser;

public class RxRetrofitApi {

    /**
     * Shared by all instances; built on first construction and reused after that.
     */
    public static RxBLVService service;

    public RxRetrofitApi() {
        getRetrofitService();
    }

    /***
     * Creates an instance of Retrofit Service Interface that is needed to complete network requests
     */
    private static RxBLVService getRetrofitService() {
        if (service == null) {
            // The base URL only satisfies the builder, since every endpoint takes a full URL. The
            // RxJava adapter lets endpoints return Observables, and the client comes from
            // RetrofitApi so both get the same interceptors.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.feedreader.example")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(getGsonConverter())
                    .client(RetrofitApi.getOkHttpClient())
                    .build();

            service = retrofit.create(RxBLVService.class);
        }
        return service;
    }

    /***
     * Creates an instance of Converter Factory that is needed to make network requests formatted as JSON
     */
    private static Converter.Factory getGsonConverter() {
        return GsonConverterFactory.create();
    }

    /**
     * An HTTP failure reaches the subscriber as an error instead of being thrown here.
     */
    public Observable<ResponseBody> call(String command, Map<String, Object> bodyTree, Map<String, String> queryTree, int HTTPMethod, boolean createNewHash) {
        String newCommand = urlCommandCleanUp(command);
        return privateCall(newCommand, bodyTree, queryTree, HTTPMethod, createNewHash);
    }

    /**
     * Turns 'v2/feed' into '/v2/feed'; null and empty strings are returned unchanged.
     */
    private String urlCommandCleanUp(String command) {
        if (command != null && !command.isEmpty())
            if (!command.startsWith("/"))
                command = "/" + command;
        return command;
    }

    /***
     * Call Retrofit Service to complete the http request and get result data set at the server
     * HTTPMethod: 1 = GET, 3 = POST, 0 = DELETE, 2 = PUT, 4 = multipart file upload, other = JSON body in ["data"]
     */
    private Observable<ResponseBody> privateCall(String command, Map<String, Object> bodyTree, Map<String, String> queryTree, int HTTPMethod, boolean createNewHash) {
        // If createNewHash is true and there is no token,
        // we sign the request with a new hash and time stamp
        if (createNewHash) {
            // The same timestamp is both hashed and sent, and signing happens only when the user's
            // token is empty.
            String currentTimeStamp = Api.getTimeStamp();
            if (BloglovinUser.getToken().equalsIgnoreCase("")) {
                String user = BloglovinUser.getUser().id;
                String apiKey = BloglovinUser.getUser().apiKey;
                String hash = "";
                // GET has no body, so an empty parameter string is hashed in its place.
                if (HTTPMethod != 1)
                    hash = Api.getHash(apiKey, user, Api.context.getString(R.string.bloglovin_android_app_id), command, Api.getNewParamsString(bodyTree), currentTimeStamp);
                else
                    hash = Api.getHash(apiKey, user, Api.context.getString(R.string.bloglovin_android_app_id), command, "", currentTimeStamp);
                queryTree.put("hash", hash);
                queryTree.put("timestamp", currentTimeStamp);
                queryTree.put("user", user);
            }
        }

        // Added to every request, replacing any entries of the same name from the caller.
        queryTree.put("app_id", Api.context.getString(R.string.bloglovin_android_app_id));
        queryTree.put("dw", "10");
        queryTree.put("versionNumber", String.valueOf(240));
        String postUrl = "https://api.feedreader.example" + command;
        Observable<ResponseBody> remoteCall = null;
        if (HTTPMethod == 1) {
            remoteCall = service.privateGetCall(postUrl, queryTree);
        } else if (HTTPMethod == 3) {
            remoteCall = service.privatePostCall(postUrl, bodyTree, queryTree);
        } else if (HTTPMethod == 0) {
            remoteCall = service.privateDeleteCall(postUrl, queryTree);
        } else if (HTTPMethod == 2) {
            remoteCall = service.privatePutCall(postUrl, bodyTree, queryTree);
        } else if (HTTPMethod == 4) {
            // bodyTree must hold the file path as a String under 'avatar'; the file is read when
            // the request is sent.
            String filePath = (String) bodyTree.get("avatar");
            File file = new File(filePath);

            // Declares a wildcard image type, where RetrofitApi declares image/jpeg.
            okhttp3.MediaType MEDIA_TYPE_IMAGE = okhttp3.MediaType.parse("image/*");
            RequestBody requestFile = RequestBody.create(MEDIA_TYPE_IMAGE, file);

            // Only the path '/v2/users/avatar', ignoring case, names the part 'avatar'; every
            // other upload uses 'files[]'.
            String partName = command.equalsIgnoreCase("/v2/users/avatar") ? "avatar" : "files[]";
            MultipartBody.Part body = MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
            remoteCall = service.privateAvatarCall(postUrl, body, queryTree);
        } else {
            //applying json string which is located in ["data"]...
            String jsonString = (String) bodyTree.get("data");
            // Otherwise bodyTree must carry ready JSON text as a String under 'data', which is
            // posted unchanged.
            okhttp3.MediaType MEDIA_TYPE = okhttp3.MediaType.parse("application/json");
            RequestBody requestFile = RequestBody.create(MEDIA_TYPE, jsonString);
            remoteCall = service.privateDataCall(postUrl, requestFile, queryTree);
        }

        // Nothing has been sent yet; the request runs on subscription.
        return remoteCall;
    }
}
