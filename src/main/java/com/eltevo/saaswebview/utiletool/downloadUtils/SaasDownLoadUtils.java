/*
 * Downloads a file by URL through Retrofit, sends the WebView cookie of the login host with the
 * request, and streams the body into a per-app folder on external storage while reporting progress
 * to one listener. A caller takes the singleton, optionally sets the listener, then calls
 * downLoadFiles. The listener is a single field on the singleton, so concurrent downloads report
 * to whichever listener was set last. The cookie lookup runs on a new thread, and the response is
 * handled and written to disk on a one-thread pool built per call, not on the caller's thread.
 */
package com.eltevo.saaswebview.utiletool.downloadUtils;

import android.os.Environment;
import android.util.Log;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.dataInfo.SettingManager;
import com.eltevo.saaswebview.http.retrofitServices.DownLoadFileWithUrlService;
import com.eltevo.saaswebview.storage.PropertiesUtil;
import com.eltevo.saaswebview.utiletool.ContextUtils;
import com.tencent.smtt.sdk.CookieManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 文件下载工具类
 * 将文件下载下来，保存在某个路径下面文件中
 */
public class SaasDownLoadUtils {


    /**
     * Shared by every download; while it is null, events are dropped silently.
     */
    private OnDownloadChangeListener onDownloadChangeListener;

    //retrofit 的基础 url (setting.properties download.base.url; each download passes its own absolute url)
    private static String BaseUrl = new PropertiesUtil(ContextUtils.getContext()).getDownloadBaseUrl();

    private static SaasDownLoadUtils instance;

    private SaasDownLoadUtils() {

    }

    public static SaasDownLoadUtils getInstance() {
        // Double-checked locking takes the lock only while the instance has not yet been created.
        if (instance == null) {
            synchronized (SaasDownLoadUtils.class) {
                if (instance == null) {
                    instance = new SaasDownLoadUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 文件进行下载，下载完成需要写指定路径，方便后期打开
     *
     * @param downLoadFileName 下载文件保存的名字
     */
    public void downLoadFiles(final String downUrl, final String downLoadFileName) {

        // A fresh single-thread pool per call serves as the Retrofit callback executor, so
        // onResponse and the disk write run on it. BaseUrl was read when the class first loaded,
        // so ContextUtils.init must have run before then, or getContext throws.
        final ExecutorService executorService = Executors.newFixedThreadPool(1);
        //构造retrofit
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BaseUrl)
                //将字段反序列化
                .addConverterFactory(GsonConverterFactory.create())
                //定义回调执行器,返回结果
                .callbackExecutor(executorService)
                .build();

        //请求接口
        final DownLoadFileWithUrlService downLoadService = retrofit.create(DownLoadFileWithUrlService.class);

        //实际操作  转为子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取当前的单例
                AppContext appContext = AppContext.getInstance();
                //获取cookie
                String host = "";
                try {
                    // Prefers the login URL held by AppContext and otherwise reads it from
                    // SettingManager; only the host part is needed to find cookies.
                    if (appContext.getLoginUrl() != null && !"".equals(appContext.getLoginUrl())) {
                        URI uri = new URI(AppContext.getInstance().getLoginUrl());
                        host = uri.getHost();
                    } else {
                        SettingManager settingManager = new SettingManager(appContext.getContext());
                        URI mGoLoginUri = new URI(settingManager.getLoginUrl());
                        host = mGoLoginUri.getHost();
                    }

                } catch (Exception e) {
                    // A malformed URL leaves host as the empty string, and the cookie lookup then
                    // runs with that.
                    e.printStackTrace();
                }
                String cookieStr = CookieManager.getInstance().getCookie(host);
                Log.i("FileDownLoadTest", "host:" + host);
                // downloadFile receives the full download URL and the cookie string; enqueue runs
                // the call asynchronously and delivers the result to the callback on the pool
                // above.
                Call<ResponseBody> responseBodyCall = downLoadService.downloadFile(downUrl, cookieStr);
                responseBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // onStart(true) fires for 2xx status codes before any bytes are written.
                        // Other status codes, network failures and a failed write send
                        // onStart(false).
                        if (response.isSuccessful()) {
                            if (onDownloadChangeListener != null) {
                                onDownloadChangeListener.onStart(true);
                            }
                            Log.i("jerryTest", "有文件");
                            //获取文流，进行保存
                            ResponseBody body = response.body();
                            Log.i("jerryTest", "onResponse: " + body.contentLength());
                            //保存在指定的路径文件中
                            boolean isSaveFile = writeDownLoadFileToDisk(body, downLoadFileName);

                            // The result is only logged; the listener has already been told of
                            // success or failure inside the write.
                            Log.i("jerryTest", "onResponse: " + isSaveFile);
                        } else {
                            //下载失败，
                            if (onDownloadChangeListener != null) {
                                onDownloadChangeListener.onStart(false);
                            }
                            Log.i("jerryTest", "onResponse: 下载失败");
                        }
                        // Shutting down after the single callback lets the pool's thread end, and
                        // the pool is never reused.
                        executorService.shutdown();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("jerryTest", "error" + t);
                        if (onDownloadChangeListener != null) {
                            onDownloadChangeListener.onStart(false);
                        }
                        executorService.shutdown();
                    }
                });
            }
        }).start();
    }

    /**
     * 保存文件到一个指定的路径
     *
     * @param body             请求返回体，文件流
     * @param downLoadFileName 流文件的名字
     */
    private boolean writeDownLoadFileToDisk(ResponseBody body, String downLoadFileName) {
        // Returns true only if every byte was copied and both streams closed without error. Along
        // the way, the listener gets onDownloading on each percent change and onFinish with the
        // path, or onStart(false) on an IOException.
        boolean isSaveSucceed = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File downLoadApk;
        try {

            // On emulated external storage the folder, named after the app, sits at the storage
            // root; otherwise it sits under the app-specific external files directory.
            File downLoadDir;
            //SD卡用户自定义的
            if (Environment.isExternalStorageEmulated()) {
                downLoadDir = new File(Environment.getExternalStorageDirectory()
                        + File.separator
                        + AppContext.getInstance().getAppName());
            } else {
                //自定义+考虑到应用卸载的时候，同时删除存在的一些文件
                downLoadDir = new File(ContextUtils.getContext().getExternalFilesDir(null)
                        + File.separator
                        + AppContext.getInstance().getAppName());
            }
            downLoadApk = new File(downLoadDir, downLoadFileName);
            //文件必须位于下载目录之内
            String downLoadDirPath = downLoadDir.getCanonicalPath();
            // Example: the name "a.apk" resolves to the folder's a.apk and passes. "../a.apk"
            // resolves outside the folder, and "" resolves to the folder itself; both throw and
            // end in onStart(false).
            if (!downLoadApk.getCanonicalPath().startsWith(downLoadDirPath + File.separator)) {
                throw new IOException("invalid file name: " + downLoadFileName);
            }
            byte[] fileReader = new byte[4096];

            // contentLength is -1 when the server sends no length; the percent then stays 0 and no
            // onDownloading events fire.
            long fileSize = body.contentLength();
            long fileSizedDownload = 0;
            //判断文件存不存在
            if (!downLoadApk.exists()) {
                //不存在的话，创建所需的文件夹
                downLoadApk.mkdirs();
                //文件本身被建成了文件夹，删掉它
                if (downLoadApk.isDirectory()) {
                    // The mkdirs above also created the download folder and any missing parents,
                    // which FileOutputStream needs; only the leaf directory standing in for the
                    // file is removed here.
                    downLoadApk.delete();
                }
            }
            Log.i("jerryTest", "writeDownLoadFileToDisk: " + downLoadApk + "\n" + downLoadApk.getPath());
            inputStream = body.byteStream();
            // Opening without append truncates an existing file of the same name, so a second
            // download replaces it.
            outputStream = new FileOutputStream(downLoadApk);
            int currentPencent = 0;
            while (true) {
                //读取流
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                //将下载内容写到文件中
                outputStream.write(fileReader, 0, read);
                //更新已经下载的内容
                fileSizedDownload += read;
                //计算当前的下载百分比,
                int pencent = fileSize > 0 ? (int) (fileSizedDownload * 100 / fileSize) : currentPencent;
                //下载进度百分比发生变化
                if (currentPencent != pencent) {
                    // Events fire only when the whole-number percent changes, and the long
                    // arithmetic keeps bytes times 100 from overflowing. Example: with fileSize
                    // 10000, the percent is 40 after 4096 bytes, 81 after 8192, and 100 after
                    // 10000, and each of these changes fires one event.
                    currentPencent = pencent;
                    if (onDownloadChangeListener != null) {
                        onDownloadChangeListener.onDownloading(currentPencent);
                    }
                    Log.d("jerryTest", "file download: " + currentPencent + "%");
                }
            }
            //清空缓存
            outputStream.flush();
            isSaveSucceed = true;
            Log.i("jerryTest", "writeDownLoadFileToDisk: " + downLoadApk.getPath());
            if (onDownloadChangeListener != null) {
                onDownloadChangeListener.onFinish(downLoadApk.getPath());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (onDownloadChangeListener != null) {
                onDownloadChangeListener.onStart(false);
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                // A failing close turns the result false even when the copy loop finished.
                isSaveSucceed = false;
            }
        }
        return isSaveSucceed;
    }

    //下载状态监听
    public interface OnDownloadChangeListener {
        //进行下载的时候，获取是否请求成功，告知前台
        void onStart(boolean succeed);

        //进入下载状态，获取进度
        void onDownloading(int downloading);

        //下载完成，绝对路径
        void onFinish(String path);
    }

    /**
     * 手动设置下载监听
     */
    public void setDownLoadStateListener(OnDownloadChangeListener onDownloadChangeListener) {
        // Replaces any earlier listener; passing null stops events.
        this.onDownloadChangeListener = onDownloadChangeListener;
    }
}
