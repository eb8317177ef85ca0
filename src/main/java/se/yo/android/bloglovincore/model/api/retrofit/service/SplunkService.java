/*
 * Blocking counterpart of RxSplunkService: one POST of a prebuilt body to a full URL given per
 * call, sent with a JSON Content-Type header.
 */
package se.yo.android.bloglovincore.model.api.retrofit.service;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * This is the Splunk Retrofit service interface.
 */

public interface SplunkService {
    @POST
    @Headers("Content-Type: application/json")
    Call<ResponseBody> privatePostCall(@Url String url, @Body RequestBody data);
}
