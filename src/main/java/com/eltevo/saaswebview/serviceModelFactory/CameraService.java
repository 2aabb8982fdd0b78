/*
 * Exposes camera-related operations to the web page: picking or taking a picture, uploading an
 * image with optional JPEG recompression, and scanning a QR code. Each public method returns End()
 * straight away and delivers its real answer later through an AsyncServiceResult built from this
 * service's context, web view and callback ID. getPicture and scanQR register a listener on the
 * WebActivity that is handed an activity request code and intent. uploadFile reports start,
 * progress, success and failure to the same callback, passing false for intermediate states and
 * true for final ones.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.activity.WebActivity;
import com.eltevo.saaswebview.component.JsExecNativeFunction;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.dataInfo.PictureUrl;
import com.eltevo.saaswebview.dataInfo.ScanZxingItem;
import com.eltevo.saaswebview.http.retrofitServices.UploadFieService;
import com.eltevo.saaswebview.serviceModelFactory.dealExceptions.ServiceException;
import com.eltevo.saaswebview.serviceModelFactory.dealExceptions.UpLoadPicture;
import com.eltevo.saaswebview.utiletool.downloadUtils.RetrofitCallback;
import com.eltevo.saaswebview.utiletool.downloadUtils.UploadFileRequestBody;
import com.eltevo.saaswebview.view.CameraOrPictureDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CameraService extends Service {


    /**
     * 上传图片或视频
     * @param strParams "{imgURI:'图片或者视频的前缀',uploadURL:'上传地址',compressionRatio:'压缩比率' [0-1]}"
     * @throws ServiceException
     */
    public ServiceResult uploadPicture(String strParams) throws ServiceException {
        Log.d("camTest","进入上传图片的服务");
        /**{"imgURI":"/Pictures/JPEG_20170421100502.jpg","uploadURL":"/onlineOffice/fileUpload","compressionRatio":0.5}*/
        String imguri;
        String uploadurl;
        JSONObject obj;
        // A parse error, a missing imgURI or uploadURL, or an exception while preparing the upload
        // all land in the catch below. Failures during the network transfer itself arrive through
        // the upload callback instead.
        try {
            obj = new JSONObject(strParams);
            imguri = obj.getString("imgURI");
            uploadurl = obj.getString("uploadURL");
            // The value goes through String.valueOf, so a JSON number and a numeric string both
            // work, e.g. 0.5 or "0.5". When the key is absent or null the ratio is 1, which
            // uploads the original file.
            if (!obj.isNull("compressionRatio")){
                float percent = Float.valueOf(String.valueOf(obj.get("compressionRatio")));
                uploadFile(imguri,uploadurl,percent);
            }else {
                uploadFile(imguri,uploadurl,1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Builds the same state 3 payload the upload callback uses for failure, and
            // execute(true) makes it the final answer.
            AsyncServiceResult failResult = new AsyncServiceResult();
            failResult.setContext(getContext());
            failResult.setCallbackID(getCallbackId());
            failResult.setWebView(getWebView());
            UpLoadPicture failPicture = new UpLoadPicture();
            failPicture.setCode("3");
            failPicture.setMessage("上传失败");
            failPicture.setProgressPercentage(0);
            failPicture.setState(3);
            failResult.setData(failPicture);
            failResult.execute(true);
        }
        // Returns at once; upload states reach the page only through the async results.
        return this.End();
    }


    /**
    * 获取图片路径
     * @param strParams "{ compressionRatio:0.5} / {compressionRatio:1}"
     * @throws ServiceException
     */
    public ServiceResult getPicture(String strParams) throws ServiceException {
        // Stays 1, meaning no compression, when the key is missing or strParams fails to parse,
        // since the exception is only printed.
        float ratio = 1;
        try{
            JSONObject obj = new JSONObject(strParams);
            if (!obj.isNull("compressionRatio")){
                ratio = Float.valueOf(String.valueOf(obj.get("compressionRatio")));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // The listener is installed only when the context is a WebActivity. Otherwise the dialog
        // still opens, but nothing in this method sends a result back.
        if (getContext() instanceof WebActivity) {
            final float finalCompressionRatio = ratio;
            ((WebActivity) getContext()).setData(new WebActivity.GetActivityResultListner() {
                @Override
                public void getResultCode(int code, Intent data) {
                    // Only the gallery and camera request codes are handled. A null intent is
                    // treated as a cancel and nothing is sent, so the page's callback gets no
                    // reply.
                    if (code==WebActivity.GET_PICTURE_REQUEST||code==WebActivity.OPEN_CAMERA){
                        if (data!=null){
                            String url=data.getStringExtra("picturePath");
                            // picSize falls back to 0 when the extra is missing.
                            Long size = data.getLongExtra("picSize",0);
                            AsyncServiceResult result=new AsyncServiceResult();
                            result.setContext(getContext());
                            Log.d("camTest","得到图片路径的callbackid="+getCallbackId());
                            result.setCallbackID(getCallbackId());
                            result.setWebView(getWebView());
                            PictureUrl item=new PictureUrl();
                            item.setImgURI(url);
                            item.setCompressionRatio(finalCompressionRatio);
                            // The reported size is an estimate that scales the original size
                            // linearly by the ratio, e.g. 2,000,000 bytes at 0.5 gives 1,000,000.
                            // The real JPEG output is not measured here.
                            if (finalCompressionRatio!=1){
                                item.setFileSize((long) (size*finalCompressionRatio));
                            }else {
                                item.setFileSize(size);
                            }
                            Log.d("camTest","url="+item.getImgURI());
                            result.setData(item);
                            result.execute();
                        }
                        else {
                            Log.i("debugTest", "getResultCode: 取消操作了，无返回值");
                        }
                    }
                }
            });
        }
        Log.d("camTest","进入获取图片路径的服务");
        // The chooser dialog is anchored to the bottom of the window and lifted by 20 pixels.
        CameraOrPictureDialog dialog = new CameraOrPictureDialog(getContext(), R.style.custom_dialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
        return this.End();
    }
    /**
     * 文件上传
     */
    private void uploadFile(String filepath, String uploadPath, float percent) throws Exception {
        // One result and one UpLoadPicture are reused for every state of this upload, so each
        // execute sends the current state: 0 start, 1 uploading, 2 success, 3 failure. The code
        // string always mirrors the state.
        final AsyncServiceResult result = new AsyncServiceResult();
        result.setContext(getContext());

        Log.d("OkHttpUpload","上传文件的callbackid="+getCallbackId());
        result.setCallbackID(getCallbackId());
        result.setWebView(getWebView());

        final UpLoadPicture loadPicture=new UpLoadPicture();
        // A single-element array lets the anonymous callback see the temp file assigned further
        // down. It stays null when no compressed copy was made, so the user's original is never
        // deleted.
        final File[] compressedFile = new File[1];
        RetrofitCallback<ResponseBody> callBack = new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i("OkHttpUpload", "onResponse: " + response.message());
                // The compressed temp copy is removed on success as well as on failure.
                if (compressedFile[0] != null) compressedFile[0].delete();
                String responseResult = null;
                try {
                    // If reading the body throws, this same callback's onFailure reports state 3.
                    responseResult = response.body().string();
                    Log.i("OkHttpUpload", "onSuccess: " + responseResult);
                    loadPicture.setCode("2");
                    loadPicture.setMessage("上传成功");
                    loadPicture.setProgressPercentage(1);
                    loadPicture.setState(2);
                    loadPicture.setResult(responseResult);
                    result.setData(loadPicture);
                    result.execute(true);
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onLoading(long current, long total) {
                Log.i("OkHttpUpload", "onLoading: " + current + "   " + total);
                // The product is formed in long arithmetic before the cast, e.g. 512 of 2048 bytes
                // gives 25. Multiplying before dividing keeps partial progress from truncating to
                // 0.
                int pencent = (int)(100 * current / total);
                loadPicture.setCode("1");
                loadPicture.setMessage("上传中");
                loadPicture.setProgressPercentage(pencent);
                loadPicture.setState(1);
                result.setData(loadPicture);
                // false keeps the callback usable, so later progress and the final result can
                // still reach it.
                result.execute(false);
                Log.d("OkHttpUpload","上传的字节="+pencent);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("OkHttpUpload", "onFailure: " + t);
                if (compressedFile[0] != null) compressedFile[0].delete();
                loadPicture.setCode("3");
                loadPicture.setMessage("上传失败");
                loadPicture.setProgressPercentage(0);
                loadPicture.setState(3);
                result.setData(loadPicture);
                result.execute(true);
            }
        };
        // Connect timeout in milliseconds. A new Retrofit instance and OkHttp client are built for
        // every upload.
        int CONNECT_TIME_OUT = 5000;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(fixSpritWithRetrofit())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().
                        connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                        .build())
                .build();
        UploadFieService uploadFieService = retrofit.create(UploadFieService.class);
        File file = null;
        // Any ratio other than 1 triggers recompression. If decoding or writing fails,
        // getCompressPicture returns the input path, and the equality check then leaves
        // compressedFile empty.
        if (percent!=1) {
            String pathZip = getCompressPicture(filepath,percent);
            file = new File(pathZip);
            if (!pathZip.equals(filepath)) compressedFile[0] = file;
        }else {
            file = new File(filepath);
        }
        // Wrapping the file together with the callback is what feeds onLoading its byte counts.
        // The part is sent under the form field name file with the file's own name.
        RequestBody requestBody = new UploadFileRequestBody<>(file, callBack);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Call<ResponseBody> call = uploadFieService.upload(uploadPath, body);
        loadPicture.setCode("0");
        loadPicture.setMessage("开始上传");
        loadPicture.setProgressPercentage(0);
        loadPicture.setState(0);
        result.setData(loadPicture);
        // State 0 is sent before enqueueing, so the page sees the start before any progress.
        result.execute(false);
        Log.d("OkHttpUpload","开始上传");
        // enqueue runs the request asynchronously and returns at once; everything after this point
        // comes through callBack.
        call.enqueue(callBack);
    }


    /**
     *  使用二维码扫描
     */
    public ServiceResult scanQR(String paramList) {
        Context c = this.getContext();
        // item is filled in only inside the listener, so the log below runs before any scan
        // completes and prints its initial content.
        final ScanZxingItem item=new ScanZxingItem();
        if (c instanceof  WebActivity){
            // The scanner is launched first and the listener set right after; the scan text is
            // read only when the result is handed to that listener.
            JsExecNativeFunction.getZxingDate((WebActivity)c);

            WebActivity activity=(WebActivity) this.getContext();
            activity.setData(new WebActivity.GetActivityResultListner() {
                @Override
                public void getResultCode(int code, Intent data) {
                    // Only the QR request code is handled. A missing intent or extras bundle sends
                    // nothing to the callback.
                    if (code==WebActivity.QRCODE_REQUEST) {
                        if (data!=null) {
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                String key = bundle.getString("QrResult");
                                Log.i("qrCode", "onActivityResult得到的数据: " + key);
                                Log.i("debugTest", "finish: " + data);
                                item.setSuccess(true);
                                // The scanned text is stored through setContext and sent with
                                // success true. No failure result is sent from this listener.
                                item.setContext(key);
                                getQcCode(item);
                            }
                        }else {
                            Log.i("debugTest", "getResultCode: 是空的");

                        }
                    }
                }
            });
        }
        else {
            Log.i("debugTest", "scanQR: 没在activity中调用");
        }

        Log.i("debugTest", "scanQR: "+item.getContext());
        return this.End();
    }

    /**
     * Uses the no-argument execute, so the scan is delivered as a final result.
     */
    private void getQcCode(ScanZxingItem item) {
        AsyncServiceResult result=new AsyncServiceResult();
        result.setContext(getContext());
        result.setWebView(getWebView());
        result.setCallbackID(getCallbackId());
        result.setData(item);
        result.execute();
    }

    /**
     * Retrofit requires a base URL that ends in a slash, so one is appended when missing and left
     * alone when already present.
     */
    private String fixSpritWithRetrofit(){
        String apiRoot="";
        if (AppContext.getInstance().getBaseUrl().endsWith("/")){
            apiRoot=AppContext.getInstance().getBaseUrl();
        }
        else
            apiRoot=AppContext.getInstance().getBaseUrl()+"/";
        return apiRoot;
    }

    /**
     * Decodes the whole image into a Bitmap and re-encodes it as JPEG at quality percent times
     * 100, truncated, e.g. 0.5 gives 50. Only quality changes, not the pixel dimensions.
     */
    private String getCompressPicture(String filepath, float percent) {

            Log.i("debugTest", "getCompressPicture: " + filepath);
            Bitmap bitmap = BitmapFactory.decodeFile(filepath);
            // 压缩失败时返回原路径
            String path = filepath;
            if (bitmap != null) {
                ByteArrayOutputStream baos = null;
                try {
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, (int)(percent * 100), baos);
                    // Output goes to a tempPic folder in app-private storage under a random UUID
                    // name, so separate uploads do not overwrite each other's files.
                    String localPath = getContext().getFilesDir().getAbsolutePath() + File.separator + "tempPic";
                    File fp = new File(localPath);
                    if (!fp.exists()) {
                        fp.mkdirs();
                    }
                    File file = new File(localPath, generateFileName() + ".jpg");
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(baos.toByteArray());
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    Log.i("debugTest", "getCompressPicture: " + file.getPath());
                    path = file.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finally {
                    //关闭输出流
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // A file BitmapFactory cannot decode, such as a video, is uploaded unchanged.
                return filepath;
            }

        return path;
    }

    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }
}
