/*
 * Bridges web-page requests to native file work: each public method takes a JSON string of
 * arguments, reads its fields with org.json, and either returns a ServiceResult at once or reports
 * later through an AsyncServiceResult bound to the current context, callback id and web view.
 * Downloads run through the SaasDownLoadUtils singleton and, once finished, are recorded through
 * FileDao so that exists, open and remove can later find the file by its id. Uploads build a
 * Retrofit call whose request body reports byte progress to the same callback that receives the
 * server reply. Progress and outcome travel as an UpLoadPictureInfo whose code and state go 0 for
 * start, 1 for progress, 2 for success and 3 for failure, with execute(false) used for start and
 * progress and execute(true) for success and failure.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.eltevo.saaswebview.activity.BaseActivity;
import com.eltevo.saaswebview.activity.WebActivity;
import com.eltevo.saaswebview.component.JsExecNativeFunction;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.dao.FileDao;
import com.eltevo.saaswebview.dataInfo.DownLoadFileInfo;
import com.eltevo.saaswebview.dataInfo.FileUrlInfo;
import com.eltevo.saaswebview.dataInfo.GetLocalImageInfo;
import com.eltevo.saaswebview.dataInfo.UpLoadPictureInfo;
import com.eltevo.saaswebview.http.retrofitServices.UploadFieService;
import com.eltevo.saaswebview.utiletool.downloadUtils.RetrofitCallback;
import com.eltevo.saaswebview.utiletool.downloadUtils.SaasDownLoadUtils;
import com.eltevo.saaswebview.utiletool.downloadUtils.UploadFileRequestBody;
import com.eltevo.saaswebview.utiletool.otherUtils.OpenFile;
import com.eltevo.saaswebview.utiletool.permissionUtils.SaasPermissonUtils;
import com.eltevo.saaswebview.utiletool.viewUtils.DownLoadNotification;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FileService extends Service {
    /**
     * 下载文件
     */
    public void download(String args) {
        // The permission request is only raised here; the method goes straight on to start the
        // download without waiting for the user's answer, using request code 8.
        Log.i("FileDownLoadTest", "download: " + args);
        if (!SaasPermissonUtils.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            SaasPermissonUtils.requestPermissions(getContext(), "请提供外部存储权限", 8,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
        JSONObject obj;
        try {
            // downloadURL and fileName are required: getString throws JSONException when either is
            // missing, which lands in the catch at the end, so nothing is started and nothing is
            // sent back to the page.
            obj = new JSONObject(args);
            String url = obj.getString("downloadURL");
            String fileName = obj.getString("fileName");

            String extendData = null;
            String categoryCode = null;
            String id = null;
            // isFinishedOpen defaults to true, so the file is opened after download unless the
            // caller passes false; a JSON null also keeps the default because isNull is checked
            // before reading.
            Boolean isFinishedOpen = true;
            if (!obj.isNull("extendData")) {
                extendData = obj.getString("extendData");
            }
            if (!obj.isNull("categoryCode")) {
                categoryCode = obj.getString("categoryCode");
            }
            if (!obj.isNull("id")) {
                id = obj.getString("id");
            }

            if (!obj.isNull("isFinishedOpen")) {
                isFinishedOpen = obj.getBoolean("isFinishedOpen");
            }
            // Final copies are needed because the anonymous listener below captures these locals.
            final Boolean finalIsFinishedOpen = isFinishedOpen;
            final String finalId = id;
            final String finalCategoryCode = categoryCode;
            final String finalExtendData = extendData;

            // One result and one loadPicture object are shared by every listener callback and
            // changed in place, so each callback overwrites the fields left by the previous one
            // before sending them.
            final AsyncServiceResult result = new AsyncServiceResult();
            result.setContext(getContext());
            result.setCallbackID(getCallbackId());
            result.setWebView(getWebView());
            final com.eltevo.saaswebview.dataInfo.UpLoadPictureInfo loadPicture = new UpLoadPictureInfo();


            final SaasDownLoadUtils utils = SaasDownLoadUtils.getInstance();
            // The listener is set before the download starts, which may finish at once.
            utils.setDownLoadStateListener(new SaasDownLoadUtils.OnDownloadChangeListener() {
                @Override
                public void onStart(boolean isStartDownloading) {
                    // The start state is always sent first; when isStartDownloading is false the
                    // same object is then switched to the failure state and sent with true, so the
                    // page sees state 0 followed by state 3.
                    Log.i("jerryTest", "onStart: " + isStartDownloading);
                    loadPicture.setCode("0");
                    loadPicture.setMessage("开始下载");
                    loadPicture.setProgressPercentage(0.0);
                    loadPicture.setState(0);
                    result.setData(loadPicture);
                    result.execute(false);

                    if (!isStartDownloading) {
                        loadPicture.setCode("3");
                        loadPicture.setMessage("下载失败");
                        loadPicture.setProgressPercentage(0.0);
                        loadPicture.setState(3);
                        result.setData(loadPicture);
                        result.execute(true);
                        Content("downloading files failed");
                    }
                }

                @Override
                public void onDownloading(int pencent) {
                    // A new DownLoadNotification is built on every progress tick and given the
                    // same percentage twice, once for the custom progress view and once through
                    // setNotify.
                    DownLoadNotification mNotification = new DownLoadNotification(getContext());
                    mNotification.showCustomProgressNotify(pencent, "正在下载", "下载文件");
                    mNotification.setNotify(pencent);

                    loadPicture.setCode("1");
                    loadPicture.setMessage("下载中");
                    // The whole-number percentage is passed as is, while start and finish use 0.0
                    // and 1.0; at 40 percent the page receives 40, not 0.4.
                    loadPicture.setProgressPercentage(pencent);
                    loadPicture.setState(1);
                    result.setData(loadPicture);
                    result.execute(false);
                    Log.d("OkHttpDownLoad", "下载的字节=" + pencent);
                }

                @Override
                public void onFinish(String downFilePath) {
                    // Success is reported with an empty result string before the file is opened or
                    // its record saved, so the page hears of success even if those later steps
                    // throw.
                    loadPicture.setCode("2");
                    loadPicture.setMessage("下载成功");
                    loadPicture.setProgressPercentage(1.0);
                    loadPicture.setState(2);
                    loadPicture.setResult("");
                    result.setData(loadPicture);
                    result.execute(true);


                    //下载成功后直接打开文件的功能
                    if (finalIsFinishedOpen) {
                        // OpenFile.openFile builds the viewing intent from the downloaded path,
                        // and it is started on the service's context.
                        Intent intent = OpenFile.openFile(downFilePath);
                        getContext().startActivity(intent);
                    }

                    // The record ties the caller's id to the downloaded path, name, category and
                    // extra data; id stays null when the caller gave none, and exists, open and
                    // remove look files up only by this id.
                    FileDao dao = new FileDao(getContext());
                    DownLoadFileInfo fileInfo = new DownLoadFileInfo(
                            finalId, downFilePath, fileName, finalCategoryCode, finalExtendData
                    );
                    dao.addFileInfo(fileInfo);

                }
            });
            // downLoadFiles is called after the listener is installed, and the toast is shown once
            // that call returns.
            utils.downLoadFiles(url, fileName);
            Toast.makeText(getContext(), fileName + "正在加载", Toast.LENGTH_SHORT).show();

        } catch (
                JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the collected file list as the asynchronous answer for the current callback id, using
     * execute with no argument.
     */
    private void getFilsPath(ArrayList<FileUrlInfo> list) {
        AsyncServiceResult serviceResult = new AsyncServiceResult();
        serviceResult.setContext(getContext());
        serviceResult.setCallbackID(getCallbackId());
        serviceResult.setWebView(getWebView());
        serviceResult.setData(list);
        serviceResult.execute();
    }

    /**
     * 获取文件路径
     */
    public ServiceResult getFiles(String args) {
        // Works only when the context is a WebActivity: it opens the file chooser for at most
        // maxTotal files and registers a listener that the activity calls later with a result code
        // and intent; in any other context nothing is chosen and only End() is returned.
        Log.i("getFiles", "获取文件: " + args);
        // The list is created once per call and captured by the listener; entries are only
        // appended, never cleared, across listener calls.
        final ArrayList<FileUrlInfo> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(args);
            int filsNum = obj.getInt("maxTotal");
            Context context = getContext();
            if (context instanceof WebActivity) {
                JsExecNativeFunction.chooseFiles((BaseActivity) context, filsNum);
                WebActivity activity = (WebActivity) getContext();
                activity.setData(new WebActivity.GetActivityResultListner() {
                    @Override
                    public void getResultCode(int resultCode, Intent data) {
                        // GET_FILES_REQUEST and 8998 are handled the same way: each path in the
                        // "files" string list becomes a FileUrlInfo with the path as URI and its
                        // size from File.length(), which is 0 for a path with no file.
                        if (resultCode == WebActivity.GET_FILES_REQUEST) {
                            if (data != null) {
                                ArrayList<String> filePath = data.getStringArrayListExtra("files");
                                for (int i = 0; i < filePath.size(); i++) {

                                    Log.i("FileDownLoadTest", "getFiles22: " + filePath.get(i));
                                    String filsPath = filePath.get(i);
                                    File file = new File(filsPath);
                                    FileUrlInfo info = new FileUrlInfo();
                                    info.setFileSize(file.length());
                                    info.setFileURI(filsPath);
                                    list.add(info);
                                }
                                Log.i("FileDownLoadTest", "getFiles: " + list.size());
                                getFilsPath(list);
                            }
                        } else if (resultCode == 8998) {
                            if (data != null) {
                                ArrayList<String> pathList = data.getStringArrayListExtra("files");
                                for (int i = 0; i < pathList.size(); i++) {
                                    Log.i("FileDownLoadTest", "getFiles22: " + pathList.get(i));
                                    String filsPath = pathList.get(i);
                                    File file = new File(filsPath);
                                    FileUrlInfo info = new FileUrlInfo();
                                    info.setFileSize(file.length());
                                    info.setFileURI(filsPath);
                                    list.add(info);
                                }
                                Log.i("FileDownLoadTest", "getFiles: " + list.size());
                                getFilsPath(list);
                            }
                        }
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("FileDownLoadTest", "getFiles: wtf");
        // End() returns at once; the chosen files reach the page later through getFilsPath.
        return End();
    }

    /**
     * Parse errors are not caught here but thrown to the caller, unlike the other methods in this
     * class.
     */
    public void uploadFile(String args) throws Exception {
        Log.i("FileDownLoadTest", "uploadFile: " + args);
        JSONObject obj = new JSONObject(args);
        String fileURI = null;
        String uploadURL = null;
        if (!obj.isNull("fileURI")) {
            fileURI = obj.getString("fileURI");

        }
        if (!obj.isNull("uploadURL")) {
            uploadURL = obj.getString("uploadURL");
            Log.i("FileDownLoadTest", "uploadFile: here");
        }
        // result and loadPicture are shared by the start message below and by all three callbacks,
        // which overwrite the same fields.
        final AsyncServiceResult result = new AsyncServiceResult();
        result.setContext(getContext());
        Log.i("FileDownLoadTest", "uploadFile: " + fileURI + "][" + uploadURL);
        Log.d("xlftest", "上传文件的callbackid=" + getCallbackId());
        result.setCallbackID(getCallbackId());
        result.setWebView(getWebView());
        final UpLoadPictureInfo loadPicture = new UpLoadPictureInfo();
        RetrofitCallback<ResponseBody> callBack = (new RetrofitCallback<ResponseBody>() {

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i("OkHttpUpload", "onResponse: " + response.message());
                try {
                    // The response body is read once as a string and passed back as the result; an
                    // IOException while reading is turned into the failure state through
                    // onFailure.
                    String responseResult = response.body().string();
                    Log.i("OkHttpUpload", "onSuccess: " + responseResult + "");

                    //上传执行的回调
                    loadPicture.setCode("2");
                    loadPicture.setMessage("上传成功");
                    loadPicture.setProgressPercentage(1.0);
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
            public void onLoading(long bytesWritten, long contentLength) {
                Log.i("OkHttpUpload", "onLoading: " + bytesWritten + "   " + contentLength);
                // Percentage from bytes: 250 of 1000 bytes gives 250*100/1000 = 25; multiplying
                // before dividing keeps integer division from rounding every partial value down to
                // 0, and long arithmetic keeps large files from overflowing.
                int pencent = (int) ((bytesWritten * 100) / contentLength);

                loadPicture.setCode("1");
                loadPicture.setMessage("上传中");
                loadPicture.setProgressPercentage(pencent);
                loadPicture.setState(1);
                result.setData(loadPicture);
                result.execute(false);
                Log.d("OkHttpUpload", "上传的字节=" + pencent);


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("OkHttpUpload", "onFailure: " + t);
                //上传失败的回调
                loadPicture.setCode("3");
                loadPicture.setMessage("上传失败");
                loadPicture.setProgressPercentage(0.0);
                loadPicture.setState(3);
                result.setData(loadPicture);
                result.execute(true);
            }
        });

        // Retrofit requires a base URL ending in "/", which fixSpritWithRetrofit supplies; only
        // the connect timeout is set to 5 seconds, the read and write timeouts keep OkHttp's
        // defaults.
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(fixSpritWithRetrofit())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .connectTimeout(5000, TimeUnit.MILLISECONDS) //连接超时的
                        .build())
                .build();
        UploadFieService uploadFieService = retrofit.create(UploadFieService.class);

        File file = new File(fileURI);
        // 创建 RequestBody，用于封装构建RequestBody
        UploadFileRequestBody<ResponseBody> fileRequestBody = new UploadFileRequestBody<>(file, callBack);

        // MultipartBody.Part  和后端约定好Key，这里的name是key
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);
        Call<ResponseBody> call = uploadFieService.upload(uploadURL, body);
        //开始上传
        loadPicture.setCode("0");
        loadPicture.setMessage("开始上传");
        loadPicture.setProgressPercentage(0.0);
        loadPicture.setState(0);
        result.setData(loadPicture);
        result.execute(false);
        Log.d("OkHttpUpload", "开始上传");
        // enqueue runs the call asynchronously, so the method returns before any callback fires.
        call.enqueue(callBack);
    }

    /**
     * 该文件的下载信息是否存在
     */
    public ServiceResult exists(String args) {
        // Returns true only when an id is given and the DAO finds a record for it; a missing id,
        // bad JSON or any exception from the DAO all give false.
        Log.i("FileDownLoadTest", "exists: " + args);
        JSONObject obj = null;
        try {
            obj = new JSONObject(args);
            if (!obj.isNull("id")) {
                String id = obj.getString("id");
                FileDao dao = new FileDao(getContext());
                boolean isExist = dao.checkFileiSExists(id);
                return Content(isExist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Content(false);
    }


    /**
     * open 打开本地文件
     */
    public void open(String args) {
        // Looks up the stored path for the id and opens it; without an id nothing happens.
        Log.i("FileDownLoadTest", "open: " + args);
        try {
            JSONObject obj = new JSONObject(args);
            if (!obj.isNull("id")) {
                String id = obj.getString("id");
                FileDao dao = new FileDao(getContext());
                String filePath = dao.selectFilePathByFileId(id);
                final Intent intent = OpenFile.openFile(filePath);

                getContext().startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示本地文件
     */
    public void show(String args) {
        // Opens the given localPath directly, without consulting the download records.
        Log.i("FileDownLoadTest", "show: " + args);
        try {
            JSONObject obj = new JSONObject(args);
            if (!obj.isNull("localPath")) {
                String filePath = obj.getString("localPath");
                final Intent intent = OpenFile.openFile(filePath);

                getContext().startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     */
    public void remove(String args) {
        // Deletes the file on disk only when the stored path points to an existing regular file,
        // then deletes the record; both log lines are written whether or not delete() returned
        // true.
        Log.i("FileDownLoadTest", "remove: " + args);
        try {
            JSONObject obj = new JSONObject(args);
            if (!obj.isNull("id")) {
                String id = obj.getString("id");

                FileDao dao = new FileDao(getContext());
                String filePath = dao.selectFilePathByFileId(id);
                File file = new File(filePath);
                // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
                Log.i("FileDownLoadTest", "remove: 删除文件成功");
                // A separate FileDao instance is used for deleting the record.
                FileDao dao2 = new FileDao(getContext());
                dao2.deleteFileInfo(id);
                Log.i("FileDownLoadTest", "remove: 删除文件数据库信息成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A base of x/api becomes x/api/, and one already ending in "/" is kept unchanged.
     */
    private String fixSpritWithRetrofit() {
        return AppContext.getInstance().getBaseUrl().endsWith("/") ?
                AppContext.getInstance().getBaseUrl() : AppContext.getInstance().getBaseUrl() + "/";
    }

    /**
     * 获取本地的图片，并且转换成base64的信息
     */
    public ServiceResult getLocalImgData(String args) {
        // Order of checks: a bad extension returns 501, a missing file returns a text message,
        // otherwise the image is decoded, encoded and sent asynchronously with its path, name and
        // size while Empty() is returned at once; with no imgURI nothing is sent.
        Log.i("getLocalImgData", "getLocalImgData: " + args);
        JSONObject obj = null;
        try {
            obj = new JSONObject(args);
            if (!obj.isNull("imgURI")) {

                String imagePath = obj.getString("imgURI");
                // The suffix test is case-sensitive and does not look for a dot, so photo.PNG
                // fails with 501 while a name ending in "xpng" passes.
                if (!checkEndName(imagePath)) {
                    return Content(501);//请提供有效图片格式
                }
                File file = new File(imagePath);
                long fileSize = 0;
                String fileName;
                if (file.exists()) {
                    fileSize = file.length();
                    fileName = file.getName();
                } else {
                    return Content("not found pic with this imagePath");
                }

                String completeBaseData = null;
                // All four accepted endings get the same JPEG data-URL prefix, matching the JPEG
                // re-encoding done in generateImageToString.
                if (imagePath.endsWith("png"))
                    completeBaseData = "data:image/jpeg;base64,";
                else if (imagePath.endsWith("jpeg"))
                    completeBaseData = "data:image/jpeg;base64,";
                else if (imagePath.endsWith("jpg"))
                    completeBaseData = "data:image/jpeg;base64,";
                else if (imagePath.endsWith("gif"))
                    completeBaseData = "data:image/jpeg;base64,";

                // decodeFile returns null when the file cannot be decoded, in which case
                // generateImageToString returns null and the base data sent is null.
                Bitmap bLocal = BitmapFactory.decodeFile(imagePath);
                String base64 = generateImageToString(bLocal, completeBaseData);

                Log.i("getLocalImgData", "getLocalImgData: " + fileSize + "\n" + fileName + "\n" + base64);


                GetLocalImageInfo info = new GetLocalImageInfo();
                info.setUri(imagePath);
                info.setName(fileName);
                info.setSize(fileSize);
                info.setBaseData(base64);
                AsyncServiceResult serviceResult = new AsyncServiceResult();
                serviceResult.setContext(getContext());
                serviceResult.setCallbackID(getCallbackId());
                serviceResult.setWebView(getWebView());
                serviceResult.setData(info);
                serviceResult.execute();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Empty();
    }

    /**
     * 判断图片格式是否符合要求
     */
    private boolean checkEndName(String imgURI) {
        // Returns true when the path ends in png, jpg, jpeg or gif, compared exactly as written.
        return imgURI.endsWith("png") ||
                imgURI.endsWith("jpg") ||
                imgURI.endsWith("jpeg") ||
                imgURI.endsWith("gif");
    }

    /**
     * BitMap图片转BASE64
     */
    private String generateImageToString(Bitmap bitmap, String urlHead) {
        // The result is urlHead followed by the Base64 of the bitmap re-encoded as JPEG at quality
        // 30; Base64.DEFAULT inserts line breaks into long output, an IOException leaves only the
        // prefix, and a null bitmap gives null.
        StringBuilder builder = new StringBuilder();
        builder.append(urlHead);
        String result = null;
        ByteArrayOutputStream baos = null;
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // written bytes afterwards and the second close in finally is harmless.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                builder.append(Base64.encodeToString(bitmapBytes, Base64.DEFAULT));
                //转码base64，给前端拿的是要base64解码
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            result = builder.toString();
        }
        return result;
    }
}
