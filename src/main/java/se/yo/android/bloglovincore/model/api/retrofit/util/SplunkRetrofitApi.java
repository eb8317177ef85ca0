package se.yo.android.bloglovincore.model.api.retrofit.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.retrofit.service.SplunkService;
import se.yo.android.bloglovincore.utility.network.NetworkUtility;

/**
 * Fire-and-forget: requests block the calling thread, responses are ignored and failures are
 * swallowed.
 */
public class SplunkRetrofitApi {
    public SplunkService service;


    /**
     * Builds a new Retrofit for each instance. Retrofit rejects a base URL whose path does not end
     * in "/".
     */
    public SplunkRetrofitApi() {
        Retrofit retrofit = getRetrofit();
        service = retrofit.create(SplunkService.class);
    }

    /**
     * Creates an instance of Retrofit
     * that is needed to complete network requests
     */
    private static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(Api.context.getResources().getString(R.string.splunk_url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(RetrofitApi.getOkHttpClient())
                .build();
    }

    /***
     * Send information to splunk if the device has network connection
     * @param body the JSON body sent to splunk
     */
    public void call(JSONObject body) {
        // Without a connection the event is dropped, not queued.
        if (NetworkUtility.hasConnection(Api.context)) {
            try {
                privateCall(body);
            } catch (Exception e) {
            }
        }
    }

    /***
     * Posts to a pixel url if the device has network connection
     * @param pixel the pixel url
     */
    public void callPixel(String pixel) {
        if (NetworkUtility.hasConnection(Api.context)) {
            try {
                privateCall(pixel);
            } catch (Exception e) {
            }
        }
    }

    private void privateCall(String pixel) throws Exception {
        // Retrofit refuses a null @Body, so the pixel is posted with an empty one.
        Call call = service.privatePostCall(pixel, RequestBody.create(null, new byte[0]));
        call.execute();
    }

    private void privateCall(JSONObject body) throws Exception {
        // Posts to the same URL used as the base URL.
        String postUrl = Api.context.getString(R.string.splunk_url);
        okhttp3.MediaType MEDIA_TYPE = okhttp3.MediaType.parse("application/json");
        RequestBody requestFile = RequestBody.create(MEDIA_TYPE, body.toString());
        Call<ResponseBody> call = service.privatePostCall(postUrl, requestFile);

        ResponseBody responseBody = call.execute().body();
        if (responseBody != null) {
            responseBody.close();
        }
    }
}
