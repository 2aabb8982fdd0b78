/*
 * Callbacks for a picture download: success with a Bitmap or a File, or failure.
 */
package com.eltevo.saaswebview.component;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 下载图片回调
 *
 */
public interface IDownLoadPicCallBack {
    void onDownLoadSuccess(Bitmap bitmap);
    void onDownLoadSuccess(File file);
    void onDownLoadFailed();
}
