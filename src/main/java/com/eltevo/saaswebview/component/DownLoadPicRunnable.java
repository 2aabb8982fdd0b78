/*
 * Downloads an image at full size through Glide, writes it under a folder named after the app in
 * external storage, and reports the outcome to an IDownLoadPicCallBack. run blocks on Glide's
 * get(), so it belongs on a background thread. Any failure while loading or saving ends in
 * onDownLoadFailed. Success passes the Bitmap to the Bitmap overload.
 */
package com.eltevo.saaswebview.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.eltevo.saaswebview.context.AppContext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 下载图片的类
 *
 */
public class DownLoadPicRunnable implements Runnable {

    private AppContext app;
    private String url;
    private Context context;
    private IDownLoadPicCallBack callBack;
    private String name;

    public DownLoadPicRunnable(Context context, String picUrl, String name, IDownLoadPicCallBack callBack) {
        this.app = AppContext.getInstance();
        this.context = context;
        this.url = picUrl;
        this.callBack = callBack;
        this.name = name;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            // SIZE_ORIGINAL for both dimensions asks Glide for the source size rather than a
            // scaled one, and get() waits for the load to finish.
            bitmap = Glide.with(context).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

            if (bitmap != null) {
                saveBitmap(bitmap, Environment.getExternalStorageDirectory().getPath() + "/" + app.getAppName());
            }

        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            // The callback depends on whether a bitmap was obtained and saved. A failed save
            // reports failure.
            if (bitmap != null) {
                callBack.onDownLoadSuccess(bitmap);
            } else {
                callBack.onDownLoadFailed();
            }
        }
    }

    /**
     * 保存bitmap到SD卡的指定目录下
     */
    private void saveBitmap(Bitmap bitmap, String save) {
        File file = new File(save);
        if (!file.exists()) {
            // mkdir creates only the last path element, so the external storage root must already
            // exist.
            file.mkdir();
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(save + "/" + name + ".png");
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown unchecked so the error reaches run's catch instead of being swallowed here.
            throw new RuntimeException(e);
        }
    }
}
