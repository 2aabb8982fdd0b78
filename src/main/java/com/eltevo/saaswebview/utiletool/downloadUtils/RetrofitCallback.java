package com.eltevo.saaswebview.utiletool.downloadUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that also hears an upload's progress (UploadFileRequestBody). A reply that
 * is not 2xx counts as a failure.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onFailure(call, new IOException(response.code() + " " + response.message()));
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    /** Bytes sent so far, of contentLength. */
    public abstract void onLoading(long bytesWritten, long contentLength);
}
