/*
 * Retrofit interface for onboarding requests: a GET with query parameters and a form-encoded POST
 * with fields and query, both taking their URL at call time, plus a fixed GET for onboarding
 * blogs.
 */
package se.yo.android.bloglovincore.api.retrofit.service;

import com.squareup.okhttp.ResponseBody;

import java.util.Map;
import java.util.TreeMap;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;
import retrofit.http.Url;

public interface OnBoardingService {
  /**
   * TreeMap arguments send their parameters sorted by key.
   */
  @GET
  Call<ResponseBody> privateGetCall(@Url String endpoint,
                                    @QueryMap TreeMap<String, String> query_tree);
  @FormUrlEncoded
  @POST
  Call<ResponseBody> privatePostCall(@Url String endpoint,
                                     @FieldMap TreeMap<String, Object> body_tree,
                                     @QueryMap TreeMap<String, String> query_tree);

  @GET("/v2/onboarding_blogs")
  Call<ResponseBody> getOnBoardingBlogs(@QueryMap Map<String, String> options);
}
