/*
 * Posts analytics data to the Splunk endpoint named in resources, either as a JSON object or as an
 * empty POST to a pixel URL. Each instance builds its own Retrofit service over the OkHttp client
 * from RetrofitApi. Both public methods return silently when offline and discard any exception, so
 * callers get neither a result nor an error.
 */
package se.yo.android.bloglovincore.api.retrofit.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.retrofit.service.SplunkService;
import se.yo.android.bloglovincore.utility.network.NetworkUtility;

public class SplunkRetrofitApi {
    public SplunkService service;

    public SplunkRetrofitApi() {
        Retrofit retrofit = getRetrofit();
        service = retrofit.create(SplunkService.class);
    }

    private static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(Api.context.getResources().getString(R.string.splunk_url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(RetrofitApi.getOkHttpClient())
                .build();
    }

    // General call method to make any splunk call.
    public void call(JSONObject jsonString) {
        if (!NetworkUtility.hasConnection(Api.context)) {
            return;
        }
        try {
            privateCall(jsonString);
        } catch (Exception ex) {

        }
    }

    public void callPixel(String url) {
        if (!NetworkUtility.hasConnection(Api.context)) {
            return;
        }
        try {
            privateCall(url);
        } catch (Exception ex) {

        }
    }

    // Make the splunk pixel request to the splunk-pixel-url.
    private void privateCall(String splunkPixelUrl) throws Exception {
        // The pixel request carries an empty body with no media type, while the service still
        // sends its fixed JSON Content-Type header.
        Call<ResponseBody> call = service.privatePostCall(splunkPixelUrl, RequestBody.create(null, new byte[0]));
        call.execute();
    }

    // Make a call to splunk endpoint to send out our data. Data is "application/json" encoded string.
    private void privateCall(JSONObject jsonString) throws Exception {
        // Posts to the same URL that serves as the Retrofit base URL.
        String url = Api.context.getString(R.string.splunk_url);
        okhttp3.MediaType jsonType = MediaType.parse("application/json");
        okhttp3.RequestBody body = RequestBody.create(jsonType, jsonString.toString());
        Call<ResponseBody> call = service.privatePostCall(url, body);
        retrofit2.Response<ResponseBody> response = call.execute();
        // Closing the body releases the underlying connection; the response content itself is not
        // used.
        if (response.body() != null) {
            response.body().close();
        }
    }

}
