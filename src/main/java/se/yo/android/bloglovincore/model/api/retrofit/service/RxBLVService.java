/*
 * Mirrors BLVService endpoint for endpoint but returns rx Observables, so it works only on a
 * Retrofit built with an RxJava call adapter, as RxRetrofitApi does. Each request is made when its
 * Observable is subscribed, not when the method is called.
 */
package se.yo.android.bloglovincore.model.api.retrofit.service;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface RxBLVService {
    @GET
    Observable<ResponseBody> privateGetCall(@Url String url, @QueryMap() Map<String, String> queryTree);

    /**
     * Sends the caller's RequestBody as it is, with whatever media type it was created with.
     */
    @POST
    Observable<ResponseBody> privateDataCall(@Url String url, @Body RequestBody data, @QueryMap() Map<String, String> queryTree);

    @POST
    @FormUrlEncoded
    Observable<ResponseBody> privatePostCall(@Url String url, @FieldMap() Map<String, Object> bodyTree, @QueryMap() Map<String, String> queryTree);

    @DELETE
    Observable<ResponseBody> privateDeleteCall(@Url String url, @QueryMap() Map<String, String> queryTree);

    @PUT
    @FormUrlEncoded
    Observable<ResponseBody> privatePutCall(@Url String url, @FieldMap() Map<String, Object> bodyTree, @QueryMap() Map<String, String> queryTree);

    @Multipart
    @POST
    Observable<ResponseBody> privateAvatarCall(@Url String url, @Part MultipartBody.Part image, @QueryMap() Map<String, String> queryTree);

}
