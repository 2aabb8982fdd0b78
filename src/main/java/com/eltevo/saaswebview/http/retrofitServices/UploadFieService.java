/*
 * Retrofit multipart POST to a call-time URL carrying a single prebuilt file part, returning the
 * raw response body.
 */
package com.eltevo.saaswebview.http.retrofitServices;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface UploadFieService {
    @Multipart
    @POST
    Call<ResponseBody>upload(@Url String urll, @Part MultipartBody.Part file);
}
