/*
 * Single Rx endpoint that posts a prebuilt body to a full URL given per call, with a JSON
 * Content-Type header.
 */
package se.yo.android.bloglovincore.model.api.retrofit.service;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface RxSplunkService {
    @POST
    @Headers("Content-Type: application/json")
    Observable<ResponseBody> privatePostCall(@Url String url, @Body RequestBody data);

}
