package se.yo.android.bloglovincore.api.retrofit.service;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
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

    // Do a get call by inserting the name value pairs in a map as query params.
    @GET
    Call<ResponseBody> privateGetCall(
            @Url final String ended_url,
            @QueryMap final Map<String, String> query
    );

    // Do post call by inserting the name value pairs into a map as form encoded.
    @FormUrlEncoded
    @POST
    Call<ResponseBody> privatePostCall(
            @Url final String url,
            @FieldMap final Map<String, Object> body,
            @QueryMap final Map<String, String> query
    );


    /**
     * A DELETE request carries only query parameters and no body.
     */
    @DELETE
    Call<ResponseBody> privateDeleteCall(
            @Url final String url,
            @QueryMap final Map<String, String> query
    );

    /**
     * Form-encoded like the POST call. Map values are sent as their string form.
     */
    @FormUrlEncoded
    @PUT
    Call<ResponseBody> privatePutCall(
            @Url final String url,
            @FieldMap final Map<String, Object> body,
            @QueryMap final Map<String, String> query
    );

    /**
     * Uploads one multipart part. Retrofit sets the Content-Type with the boundary of the body it
     * builds.
     */
    @Multipart
    @POST
    Call<ResponseBody> privateAvatarCall(
            @Url final String url,
            @Part MultipartBody.Part file,
            @QueryMap final Map<String, String> query
    );
}
