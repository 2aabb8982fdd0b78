/*
 * Retrofit POST to a call-time URL whose map entries are appended to the URL as query parameters.
 */
package com.eltevo.saaswebview.http.retrofitServices;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface PostLoginWithQueryService {
    @POST
    Call<ResponseBody> login(@Url String subUrl, @QueryMap Map<String, String> party);
}
