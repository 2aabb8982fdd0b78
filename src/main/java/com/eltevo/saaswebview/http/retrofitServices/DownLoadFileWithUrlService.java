/*
 * Retrofit GET to a call-time URL sending the given Cookie header; @Streaming reads the body as a
 * stream rather than buffering it.
 */
package com.eltevo.saaswebview.http.retrofitServices;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownLoadFileWithUrlService {
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl, @Header("Cookie")String cookie);
}
