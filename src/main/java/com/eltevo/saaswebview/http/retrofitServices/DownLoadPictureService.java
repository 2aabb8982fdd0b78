/*
 * Retrofit GET to a call-time URL, returning the raw picture body.
 */
package com.eltevo.saaswebview.http.retrofitServices;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DownLoadPictureService {
    @GET
    Call<ResponseBody> downLoadPic(@Url String url);
}
