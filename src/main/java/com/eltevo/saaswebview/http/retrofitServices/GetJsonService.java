/*
 * Retrofit GET to a call-time URL whose body is converted to a JSONObject.
 */
package com.eltevo.saaswebview.http.retrofitServices;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GetJsonService {
    @GET
    Call<JSONObject> getMainJson(@Url String url);

}
