/*
 * Retrofit POST to a call-time URL, sending every map entry as a form-urlencoded field in the
 * request body.
 */
package com.eltevo.saaswebview.http.retrofitServices;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PostLoginService {
    @FormUrlEncoded
    @POST
    Call<ResponseBody> login(@Url String subUrl, @FieldMap Map<String, String> party);
}
