/*
 * Declares one POST that sends a prebuilt body to any full URL, always with a fixed JSON
 * Content-Type header.
 */
package se.yo.android.bloglovincore.api.retrofit.service;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SplunkService {
    @POST
    @Headers("Content-Type: application/json")
    Call<ResponseBody> privatePostCall(@Url final String url, @Body final RequestBody body);

}
