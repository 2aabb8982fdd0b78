/*
 * Streams a file to OkHttp as an octet-stream body in 8192-byte reads. After each chunk, writeTo
 * passes the running byte count to the callback's onLoading, with the file's length as the total,
 * so a caller can show upload progress.
 */
package com.eltevo.saaswebview.utiletool.downloadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file as a request body that tells its callback how much of it has been sent.
 */
public class UploadFileRequestBody<T> extends RequestBody {
    private static final int SEGMENT = 8192;
    private final File file;
    private final RetrofitCallback<T> callback;

    public UploadFileRequestBody(File file, RetrofitCallback<T> callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        byte[] buffer = new byte[SEGMENT];
        // try-with-resources closes the file even when the sink throws mid-upload.
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                // With full reads, a 20000-byte file reports 8192, 16384 and 20000, each against
                // 20000; an empty file writes nothing and reports nothing.
                callback.onLoading(written, total);
            }
        }
    }
}
