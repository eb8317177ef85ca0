/*
 * Declares the blocking endpoints that RetrofitApi calls. Each method takes the full request URL
 * through @Url, which replaces the builder's base URL, and appends a query map to it. Each one
 * hands back the raw ResponseBody without converting it.
 */
package se.yo.android.bloglovincore.model.api.retrofit.service;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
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

public interface BLVService {
    @GET
    Call<ResponseBody> privateGetCall(@Url String url, @QueryMap() Map<String, String> queryTree);

    @POST
    Call<ResponseBody> privateDataCall(@Url String url, @Body RequestBody data, @QueryMap() Map<String, String> queryTree);

    /**
     * Sends bodyTree as form fields, with Retrofit turning each value into a string.
     */
    @POST
    @FormUrlEncoded
    Call<ResponseBody> privatePostCall(@Url String url, @FieldMap() Map<String, Object> bodyTree, @QueryMap() Map<String, String> queryTree);

    @DELETE
    Call<ResponseBody> privateDeleteCall(@Url String url, @QueryMap() Map<String, String> queryTree);

    @PUT
    @FormUrlEncoded
    Call<ResponseBody> privatePutCall(@Url String url, @FieldMap() Map<String, Object> bodyTree, @QueryMap() Map<String, String> queryTree);

    /**
     * Sends one multipart part, already built by the caller with its own form name.
     */
    @Multipart
    @POST
    Call<ResponseBody> privateAvatarCall(@Url String url, @Part MultipartBody.Part image, @QueryMap() Map<String, String> queryTree);

}
